/*
 * Implements the short-link client on a Spring RestTemplate; the constructor installs its
 * converters, interceptor and timeout factory. shortLinks posts the body, expands the key and
 * returns the parsed body. On a Spring exception it either hands the exception to the error
 * handler and returns null, or rethrows it when no handler is set.
 */
package com.ralnevo.server.google;

import android.content.Context;

import com.ralnevo.server.CustomFormHttpMessageConverter;
import com.ralnevo.server.RequestTimeoutFactory_;
import com.ralnevo.server.param.ParamDynamicLink;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.rest.spring.api.RestErrorHandler;
import org.springframework.core.NestedRuntimeException;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;
import org.springframework.web.client.RestTemplate;

public final class Api_ implements Api {

    /**
     * Values stored here are only read back through getHeader; nothing in this class adds them to
     * requests.
     */
    private HashMap<String, String> shared = new HashMap<String, String>();
    /**
     * Computed by BackendSetting.url from the service root and "fdl/", not taken from the
     * interface's rootUrl attribute.
     */
    private String rootUrl = com.ralnevo.server.BackendSetting.url("https://firebasedynamiclinks.googleapis.com/", "fdl/");
    private RestTemplate restTemplate = new RestTemplate();
    private RestErrorHandler restErrorHandler;

    public Api_(Context context) {
        // Clearing first drops RestTemplate's default converters, so only these three are tried,
        // in this order.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new CustomFormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new GsonHttpMessageConverter());
        restTemplate.getMessageConverters().add(new StringHttpMessageConverter());
        // A fresh list is set before adding, so this interceptor is the only one.
        restTemplate.setInterceptors(new ArrayList<>());
        restTemplate.getInterceptors().add(HttpInterceptor_.getInstance_(context));
        restTemplate.setRequestFactory(RequestTimeoutFactory_.getInstance_(context));
    }

    @Override
    public void setHeader(String name, String value) {
        shared.put(name, value);
    }

    @Override
    public String getHeader(String headerName) {
        return shared.get(headerName);
    }

    @Override
    public void setRestErrorHandler(RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public Response shortLinks(String api_key, ParamDynamicLink p) {
        try {
            HttpEntity<ParamDynamicLink> httpEntity;
            httpEntity = new HttpEntity<>(p);
            Map<String, Object> uriVariables = new HashMap<>();
            uriVariables.put("api_key", api_key);
            String url = rootUrl + "v1/shortLinks?key={api_key}";
            ResponseEntity<Response> resp;
            resp = restTemplate.exchange(url, HttpMethod.POST, httpEntity, Response.class, uriVariables);
            return resp.getBody();
        } catch (NestedRuntimeException e) {
            if (restErrorHandler != null) {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            } else {
                throw e;
            }
        }
    }

}
