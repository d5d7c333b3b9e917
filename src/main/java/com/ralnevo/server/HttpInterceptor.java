/*
 * Spring request interceptor for the template it is attached to. It turns off HTTP keep-alive,
 * sets close, gzip and JSON content-type headers, logs the URL without its query string, then
 * passes the request on unchanged. A static helper separately reads one line of text from a URL.
 */
package com.ralnevo.server;

import android.content.Context;

import com.ralnevo.tools.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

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

	/**
	 * Returns only the first line of the response, or null if the stream is empty. It waits up to
	 * 5000 ms to connect and 5000 ms per read, and decodes with the platform default charset.
	 */
	public static String getReadContentFromUrl(String link) throws IOException {
		URL url = new URL(link);
		URLConnection conn = url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		BufferedReader in = new BufferedReader(new InputStreamReader(
				conn.getInputStream()));
		try {
			return in.readLine();
		} finally {
			// Closing the reader also closes the connection's input stream, whether readLine
			// succeeded or threw.
			in.close();
		}
	}

	@Override
	public ClientHttpResponse intercept(HttpRequest request, byte[] body,
			ClientHttpRequestExecution execution) throws IOException {

		ClientHttpResponse result = null;
		// A JVM-wide system property, so it affects every URLConnection opened afterwards in the
		// process, not just this request.
		System.setProperty("http.keepAlive", "false");
		request.getHeaders().set("Connection", "Close");
		request.getHeaders().set("Accept-Encoding", "gzip");
		// set replaces any Content-Type chosen when the body was written, including the form type
		// used for empty form maps.
		request.getHeaders().set("Content-Type", "application/json; charset=UTF-8");

		String url = request.getURI().toString();
		// The query string carries access tokens and PIN codes, so it is not logged
		int queryStart = url.indexOf('?');
		// indexOf returns -1 when there is no '?', and then the whole URL is logged; for a/b?c=d
		// only a/b is kept.
		if (queryStart >= 0) {
			url = url.substring(0, queryStart);
		}
		Debug.log(new Exception(), url);
		// Exceptions from the rest of the chain are not caught here, so they reach RestTemplate
		// unchanged.
		result = execution.execute(request, body);
		return result;
	}
}
