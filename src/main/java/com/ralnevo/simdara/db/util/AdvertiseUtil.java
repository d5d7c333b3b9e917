/*
 * Reads advertise rows through raw Sugar ORM queries, returning either every row or a single row
 * for the splash screen.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Advertise;
import com.orm.SugarRecord;

import java.util.List;

public class AdvertiseUtil {
    public static Advertise getSplashscreen(){
        // The query has no ORDER BY, so SQLite decides which row comes first.
        Advertise adv=SugarRecord.findObjectWithQuery(Advertise.class,"select * from advertise limit 1");
        return adv;
    }

    public static List<Advertise> get(){
        return SugarRecord.findObjectsWithQuery(Advertise.class,"select * from advertise");
    }
}
