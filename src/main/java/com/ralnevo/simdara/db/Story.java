/*
 * ORM row for a success story. MotivationalQuote extends it, so both tables share these columns
 * and getters. The ORM fills the package-private fields by column name, and ordering is held only
 * for the ORM because no accessor exposes it.
 */
package com.ralnevo.simdara.db;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Row of the "story" table: a testimony with its owner and an optional video.
 */
@Table(name = "story")
public class Story {

    /**
     * A boxed Long, so unlike the int ordering it can be null.
     */
    @Column(name = "id") Long id;
    @Column(name = "title") String title;
    @Column(name = "description") String description;
    @Column(name = "image") String image;
    @Column(name = "video") String video;
    @Column(name = "ownerName") String ownerName;
    @Column(name = "ownerPosition") String ownerPosition;
    @Column(name = "ownerImage") String ownerImage;
    @Column(name = "ordering") int ordering;

    public Story() {
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getVideo() {
        return video;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getOwnerPosition() {
        return ownerPosition;
    }

    public String getOwnerImage() {
        return ownerImage;
    }
}
