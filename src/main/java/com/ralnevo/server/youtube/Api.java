/*
 * Describes the YouTube endpoints as an annotated REST interface: an oEmbed lookup returning a
 * Response, a video info query returning raw text, and header accessors. Api_ implements it with a
 * RestTemplate built from these annotation values.
 */
package com.ralnevo.server.youtube;

import com.ralnevo.server.CustomFormHttpMessageConverter;
import com.ralnevo.server.RequestTimeoutFactory;

import org.androidannotations.rest.spring.annotations.Get;
import org.androidannotations.rest.spring.annotations.Path;
import org.androidannotations.rest.spring.annotations.Post;
import org.androidannotations.rest.spring.annotations.Rest;
import org.androidannotations.rest.spring.api.RestClientErrorHandling;
import org.springframework.http.converter.StringHttpMessageConverter;
import org.springframework.http.converter.json.GsonHttpMessageConverter;

/**
 * Converter order matters because the first converter able to handle a type is used, so form
 * writing is tried before Gson and plain strings.
 */
@Rest(rootUrl = "https://www.youtube.com/", converters =
{
		CustomFormHttpMessageConverter.class, GsonHttpMessageConverter.class,
		StringHttpMessageConverter.class
}, requestFactory = RequestTimeoutFactory.class, interceptors = HttpInterceptor.class)
public interface Api extends RestClientErrorHandling {

	@Post("oembed?url=https://www.youtube.com/watch?v={videoId}&format=json")
	Response getInfor(@Path String videoId);
	
	@Get("get_video_info?video_id={videoId}&el=embedded&ps=default&eurl=&gl=US&hl=en")
	String getVideoInfo(@Path String videoId);

	String getHeader(String headerName);

	void setHeader(String headerName, String headerValue);

}
