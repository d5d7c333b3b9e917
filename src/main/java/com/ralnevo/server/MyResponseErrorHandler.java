/*
 * Spring response error handler that counts a null response, or any status outside the 2xx series,
 * as an error. For errors it only logs the status code and the body read as UTF-8 text. It throws
 * nothing, so the caller's request goes on after handleError returns.
 */
package com.ralnevo.server;

import android.content.Context;

import com.ralnevo.tools.Debug;
import com.google.common.base.Charsets;
import com.google.common.io.CharStreams;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.web.client.ResponseErrorHandler;

@EBean
public class MyResponseErrorHandler implements ResponseErrorHandler {
    @RootContext
    Context context;

    @Override
    public boolean hasError(ClientHttpResponse response) throws IOException {
        Debug.log(new Exception(), "hasError(): "+response);
        if(response == null)
            return true;

        // The series is taken from the hundreds digit, so 200 and 204 pass while 301, 404 and 500
        // all count as errors.
        if(response.getStatusCode().series() != HttpStatus.Series.SUCCESSFUL){
            return true;
        }else{
            return false;
        }
    }

    @Override
    public void handleError(ClientHttpResponse response) throws IOException {

        if(response == null){
            Debug.log(new Exception(), "handleError(): null");
            return;
        }

        // The body is always decoded as UTF-8, whatever charset the response headers name.
        Reader reader = new InputStreamReader(response.getBody(), Charsets.UTF_8);
        final String body= CharStreams.toString(reader);

        Debug.log(new Exception(), "handleError(): code="+response.getStatusCode()+", body="+body);

        Debug.log(new Exception(), "handleError(): You can execute error body here if it be able to parse json.");
    }
}
