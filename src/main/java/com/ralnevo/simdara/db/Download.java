/*
 * ORM row for a queued download, whose package-private fields the ORM fills by column name.
 * Getters and setters cover id, name and url, while status has no accessor in this class.
 */
package com.ralnevo.simdara.db;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Row of the "download" table: a queued file download. status 0 means waiting.
 */
@Table(name = "download")
public class Download {

    @Column(name = "id") Long id;
    @Column(name = "name") String name;
    @Column(name = "url") String url;
    @Column(name = "status") int status;

    public Download() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
