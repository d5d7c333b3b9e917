/*
 * Adjusts each request sent through a RestTemplate it is added to: it forces the connection to
 * close, asks for gzip, sets a JSON Content-Type and logs the URI. It then executes the request
 * and returns the response as is.
 */
package com.ralnevo.server.youtube;

import android.content.Context;

import com.ralnevo.tools.Debug;

import java.io.IOException;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;

@EBean
public class HttpInterceptor implements ClientHttpRequestInterceptor {
	@RootContext
	Context context;

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {

		// This sets a JVM-wide system property on every request, so it affects all
		// HttpURLConnection use in the process, not only this client.
		System.setProperty("http.keepAlive", "false");
		request.getHeaders().set("Connection", "Close");
		request.getHeaders().set("Accept-Encoding", "gzip");
		// set replaces any Content-Type a converter already wrote, including on form bodies.
		request.getHeaders().set("Content-Type", "application/json; charset=UTF-8");
		
		String uri= request.getURI().toString();
		Debug.log(new Exception(),uri);
		
		// perform actual request
		ClientHttpResponse response = execution.execute(request, body);
		return response;
	}

}
