package com.ralnevo.server.google;

/**
 * Reply of the dynamic-link shortener, read by Gson.
 */
public class Response {
    String shortLink;

    public String getShortLink() {
        return shortLink;
    }
}
