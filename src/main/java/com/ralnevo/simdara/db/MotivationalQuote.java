package com.ralnevo.simdara.db;

import com.orm.dsl.Table;

/**
 * Row of the "MotivationalQuote" table; same columns as a story.
 */
@Table(name = "MotivationalQuote")
public class MotivationalQuote extends Story {

    public MotivationalQuote() {
    }
}
