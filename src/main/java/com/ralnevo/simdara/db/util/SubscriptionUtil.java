/*
 * Lists every subscription row through SugarRecord, shortest duration first.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Subscription;
import com.orm.SugarRecord;

import java.util.List;

public class SubscriptionUtil {
    public static List<Subscription> getAll(){
        return SugarRecord.findObjectsWithQuery(Subscription.class, "select * from Subscription order by duration asc");
    }
}
