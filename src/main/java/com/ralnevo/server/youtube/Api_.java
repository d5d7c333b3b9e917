/*
 * Implements the YouTube Api on a Spring RestTemplate. The constructor installs converters, an
 * interceptor and a request factory for the given context. Each endpoint method expands the
 * videoId placeholder into a path appended to rootUrl, runs exchange and returns the body. A
 * NestedRuntimeException propagates unless a handler was given to setRestErrorHandler; in that
 * case the handler receives it and the method returns null.
 */
package com.ralnevo.server.youtube;

public final class Api_ implements Api {

    private org.androidannotations.rest.spring.api.RestErrorHandler restErrorHandler;
    private java.util.HashMap<String, String> availableHeaders = new java.util.HashMap<String, String>();
    /**
     * BackendSetting.url receives the public YouTube root and a relative segment. Endpoint paths
     * are concatenated straight onto the result, so it needs a trailing slash or the paths run
     * together.
     */
    private String rootUrl = com.ralnevo.server.BackendSetting.url("https://www.youtube.com/", "youtube/");
    private org.springframework.web.client.RestTemplate restTemplate = new org.springframework.web.client.RestTemplate();

    public Api_(android.content.Context context) {
        // Clearing first drops the RestTemplate's default converters, leaving exactly these three
        // in this order.
        restTemplate.getMessageConverters().clear();
        restTemplate.getMessageConverters().add(new com.ralnevo.server.CustomFormHttpMessageConverter());
        restTemplate.getMessageConverters().add(new org.springframework.http.converter.json.GsonHttpMessageConverter());
        restTemplate.getMessageConverters().add(new org.springframework.http.converter.StringHttpMessageConverter());
        // A fresh list is set before adding, so the HttpInterceptor_ built for this context is the
        // only interceptor.
        restTemplate.setInterceptors(new java.util.ArrayList<org.springframework.http.client.ClientHttpRequestInterceptor>());
        restTemplate.getInterceptors().add(HttpInterceptor_.getInstance_(context));
        restTemplate.setRequestFactory(com.ralnevo.server.RequestTimeoutFactory_.getInstance_(context));
    }

    @Override
    public String getHeader(String headerName) {
        return availableHeaders.get(headerName);
    }

    @Override
    public void setHeader(String headerName, String headerValue) {
        availableHeaders.put(headerName, headerValue);
    }

    @Override
    public void setRestErrorHandler(org.androidannotations.rest.spring.api.RestErrorHandler restErrorHandler) {
        this.restErrorHandler = restErrorHandler;
    }

    @Override
    public String getVideoInfo(String videoId) {
        org.springframework.util.MultiValueMap<String, Object> _params = null;
        // _params is null, so the GET is sent with no entity at all.
        org.springframework.http.HttpEntity<?> _httpEntity = _params != null ? new org.springframework.http.HttpEntity<Object>(_params) : null;
        java.util.HashMap<String, Object> urlVariables = new java.util.HashMap<String, Object>();
        urlVariables.put("videoId", videoId);
        try {
            // Example of expansion: videoId "abc" gives rootUrl +
            // "get_video_info?video_id=abc&el=embedded&ps=default&eurl=&gl=US&hl=en".
            return restTemplate.exchange(rootUrl + "get_video_info?video_id={videoId}&el=embedded&ps=default&eurl=&gl=US&hl=en", org.springframework.http.HttpMethod.GET, _httpEntity, java.lang.String.class, urlVariables).getBody();
        } catch (org.springframework.core.NestedRuntimeException e) {
            // Without a handler the exception reaches the caller. With one, the caller gets null
            // instead, so callers must check for null.
            if (restErrorHandler == null) {
                throw e;
            } else {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            }
        }
    }

    @Override
    public Response getInfor(String videoId) {
        org.springframework.util.MultiValueMap<String, Object> _params = new org.springframework.util.LinkedMultiValueMap<String, Object>();
        // An empty LinkedMultiValueMap becomes the POST body, so the request carries an empty
        // form-style entity rather than none.
        org.springframework.http.HttpEntity<?> _httpEntity = _params != null ? new org.springframework.http.HttpEntity<Object>(_params) : null;
        java.util.HashMap<String, Object> urlVariables = new java.util.HashMap<String, Object>();
        urlVariables.put("videoId", videoId);
        try {
            return restTemplate.exchange(rootUrl + "oembed?url=https://www.youtube.com/watch?v={videoId}&format=json", org.springframework.http.HttpMethod.POST, _httpEntity, Response.class, urlVariables).getBody();
        } catch (org.springframework.core.NestedRuntimeException e) {
            if (restErrorHandler == null) {
                throw e;
            } else {
                restErrorHandler.onRestClientExceptionThrown(e);
                return null;
            }
        }
    }
}
