/*
 * Abstract hook that turns a YouTube Api and a parameter map into a Response.
 */
package com.ralnevo.server.youtube;

import org.springframework.util.MultiValueMap;

public abstract class ApiCaller {

	public abstract Response callApi(Api googleApi, MultiValueMap<String, Object> map);
}
