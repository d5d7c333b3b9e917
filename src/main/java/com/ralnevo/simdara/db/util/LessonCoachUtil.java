/*
 * Loads every LessonCoach row with a single raw query, in no set order.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.LessonCoach;
import com.orm.SugarRecord;

import java.util.List;

public class LessonCoachUtil {
    public static List<LessonCoach> getAll() {
        return SugarRecord.findObjectsWithQuery(LessonCoach.class, "select * from LessonCoach");
    }
}
