/*
 * REST client for the dynamic-links short-link service. Requests pass through the form, Gson and
 * string converters and the shared interceptor, and are created by the timeout request factory.
 * The client also stores named header values and takes an error handler through
 * RestClientErrorHandling.
 */
package com.ralnevo.server.google;

import com.ralnevo.server.CustomFormHttpMessageConverter;
import com.ralnevo.server.RequestTimeoutFactory;
import com.ralnevo.server.param.ParamDynamicLink;

import org.androidannotations.rest.spring.annotations.Body;
import org.androidannotations.rest.spring.annotations.Path;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

@Rest(rootUrl = "https://firebasedynamiclinks.googleapis.com/",
        converters = {
                CustomFormHttpMessageConverter.class,
                GsonHttpMessageConverter.class,
                StringHttpMessageConverter.class
        }, interceptors = {
        HttpInterceptor.class
}, requestFactory = RequestTimeoutFactory.class)
public interface Api extends RestClientErrorHandling {

    // api_key fills the key placeholder in the query. The ParamDynamicLink body is written by the
    // first listed converter that accepts it.
    @Post("v1/shortLinks?key={api_key}")
    Response shortLinks(@Path String api_key, @Body ParamDynamicLink p);

    void setHeader(String name, String value);

    String getHeader(String headerName);
}
