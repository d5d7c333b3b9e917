/*
 * Runs around every short-link request. It forces connection-close, gzip and JSON content headers
 * and logs the URL without its query. It then executes the request, logs the response body object,
 * and returns the response unchanged.
 */
package com.ralnevo.server.google;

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
        // This is a JVM-wide system property, so keep-alive is turned off for every
        // HttpURLConnection in the process, not only for this client.
        System.setProperty("http.keepAlive", "false");
        request.getHeaders().set("Connection", "Close");
        request.getHeaders().set("Accept-Encoding", "gzip");
        request.getHeaders().set("Content-Type", "application/json; charset=UTF-8");
        String url = request.getURI().toString();
        // the query carries the api key, keep it out of the log
        int queryStart = url.indexOf('?');
        // For example, a URL ending in v1/shortLinks?key=K is logged as ending in v1/shortLinks. A
        // URL with no ? gives -1 and is logged whole.
        if (queryStart >= 0) {
            url = url.substring(0, queryStart);
        }
        Debug.log(new Exception(), url);
        ClientHttpResponse resp = execution.execute(request, body);
        Debug.log(new Exception(), resp.getBody().toString());
        return resp;
    }
}
