/*
 * Reads story rows through SugarRecord, sorted by ascending ordering for display, or unsorted in
 * get().
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Story;
import com.orm.SugarRecord;

import java.util.List;

public class StoryUtil {
    public static List<Story> getStories(){
        return SugarRecord.findObjectsWithQuery(Story.class, "select * from story order by ordering");
    }
    public static List<Story> get(){
        return SugarRecord.findObjectsWithQuery(Story.class, "select * from story");
    }
}
