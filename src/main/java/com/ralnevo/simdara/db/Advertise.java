package com.ralnevo.simdara.db;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Row of the "advertise" table: a full-screen image and what a tap on it opens.
 */
@Table(name = "advertise")
public class Advertise {

    /**
     * openType of an advert that opens a YouTube channel (the last path segment of url).
     */
    public static final String YOUTUBE = "youtube";

    @Column(name = "id") Long id;
    @Column(name = "image") String image;
    @Column(name = "url") String url;
    @Column(name = "openType") String openType;

    public Advertise() {
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getOpenType() {
        return openType;
    }
}
