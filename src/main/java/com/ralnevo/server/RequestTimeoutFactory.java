/*
 * Request factory for the REST client whose post-injection hook sets both the connect timeout and
 * the read timeout to 8000 milliseconds.
 */
package com.ralnevo.server;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.EBean;
import org.springframework.http.client.SimpleClientHttpRequestFactory;

@EBean
public class RequestTimeoutFactory extends SimpleClientHttpRequestFactory {

    @AfterInject
    void afterinject(){
        setReadTimeout(8000); // read timeout to 8 s
        setConnectTimeout(8000); // connect timeout to 8 s
    }

}
