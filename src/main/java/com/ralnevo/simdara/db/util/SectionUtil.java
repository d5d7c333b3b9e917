/*
 * Loads section rows through SugarRecord, either all of them or the rows of one lesson sorted by
 * ascending ordering.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Section;
import com.orm.SugarRecord;

import java.util.List;

public class SectionUtil {
    public static List<Section> getSectionByLessonId(long lessonId){
        return SugarRecord.findObjectsWithQuery(Section.class, "select * from section where lessonId=" + lessonId + " order by ordering");
    }
    public static List<Section> get(){
        return SugarRecord.findObjectsWithQuery(Section.class, "select * from section");
    }
}
