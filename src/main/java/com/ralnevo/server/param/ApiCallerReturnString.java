/*
 * The same abstract hook shape as the server ApiCaller, but typed to the google package's Api and
 * Response.
 */
package com.ralnevo.server.param;

import com.ralnevo.server.google.Api;
import com.ralnevo.server.google.Response;

import org.springframework.util.MultiValueMap;

public abstract class ApiCallerReturnString {

	public abstract Response callApi(Api googleApi, MultiValueMap<String, Object> map);
}
