/*
 * Loads every DailyAffirmation row with one raw Sugar ORM query, in no set order.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.DailyAffirmation;
import com.orm.SugarRecord;

import java.util.List;

public class DailyAffirmationUtil {

    public static List<DailyAffirmation> getAll() {
        return SugarRecord.findObjectsWithQuery(DailyAffirmation.class,"select * from DailyAffirmation");
    }
}
