/*
 * Fetches single LessonCoach rows with raw queries; getCaochById matches the id it receives
 * against the id column.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.LessonCoach;
import com.orm.SugarRecord;

public class CoachUtil {
    public static LessonCoach getCaochById(long id){

        String condition="Select * from LessonCoach where id="+id;
        return SugarRecord.findObjectWithQuery(LessonCoach.class,condition);
    }

    public static LessonCoach getCaochById_(long id){

        String condition="Select * from LessonCoach limit 1";

        return SugarRecord.findObjectWithQuery(LessonCoach.class,condition);
    }
}
