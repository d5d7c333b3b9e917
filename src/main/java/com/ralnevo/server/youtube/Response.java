package com.ralnevo.server.youtube;

/**
 * Reply of YouTube's oEmbed request, read by Gson; thumbnail_url is named as in its JSON.
 */
public class Response {
    String title;
    String thumbnail_url;

    public String getTitle() {
        return title;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
