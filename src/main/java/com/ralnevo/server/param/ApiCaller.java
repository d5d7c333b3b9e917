/*
 * Abstract hook: given an Api and a multi-value parameter map, produce a Response.
 */
package com.ralnevo.server.param;

import com.ralnevo.server.Api;
import com.ralnevo.server.Response;

import org.springframework.util.MultiValueMap;

public abstract class ApiCaller {

	public abstract Response callApi(Api googleApi, MultiValueMap<String, Object> map);
}
