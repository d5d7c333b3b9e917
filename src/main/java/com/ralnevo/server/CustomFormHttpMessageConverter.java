/*
 * Form converter whose part converters are replaced by byte array, UTF-8 string and resource
 * converters, in that order, so string parts are written as UTF-8.
 */
package com.ralnevo.server;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.springframework.http.converter.ByteArrayHttpMessageConverter;
import org.springframework.http.converter.FormHttpMessageConverter;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.ResourceHttpMessageConverter;
import org.springframework.http.converter.StringHttpMessageConverter;

public class CustomFormHttpMessageConverter extends
		FormHttpMessageConverter {
	public CustomFormHttpMessageConverter() {
		List<HttpMessageConverter<?>> converters = new ArrayList<HttpMessageConverter<?>>();
		converters.add(new ByteArrayHttpMessageConverter());
		StringHttpMessageConverter stringHttpMessageConverter = new StringHttpMessageConverter(
				Charset.forName("UTF-8"));
		// Stops the string converter from adding an Accept-Charset header that lists every
		// available charset to each string part.
		stringHttpMessageConverter.setWriteAcceptCharset(false);
		converters.add(stringHttpMessageConverter);
		converters.add(new ResourceHttpMessageConverter());
		setPartConverters(converters);
	}
}
