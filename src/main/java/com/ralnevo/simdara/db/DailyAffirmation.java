package com.ralnevo.simdara.db;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Row of the "DailyAffirmation" table: the affirmation text and its image.
 */
@Table(name = "DailyAffirmation")
public class DailyAffirmation {

    @Column(name = "id") Long id;
    @Column(name = "description") String description;
    @Column(name = "image") String image;

    public DailyAffirmation() {
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
