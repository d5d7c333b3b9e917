/*
 * Reads and clears membership rows, comparing expiredDate in epoch milliseconds against
 * strftime('%s','now')*1000.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Membership;
import com.orm.SugarRecord;

import java.util.List;

public class MembershipUtil {
    public static Membership getMembership(){

        // Takes only the row with the latest expiredDate and returns it if that time has not
        // passed. If that latest row has expired, there is no result, even though other rows
        // exist.
        String condition = "select * from (select * from membership order by expiredDate desc " +
                "limit 1) where expiredDate >= (strftime('%s','now')*1000)";

        return SugarRecord.findObjectWithQuery(Membership.class,condition);
    }

    public static Membership getMembership1WeekRemains(){

        // Takes the row with the smallest expiredDate and returns it when that date falls within
        // seven days from now; an already expired row also qualifies.
        String condition = "select * " +
                "from " +
                "(select * from membership " +
                "order by expiredDate " +
                "limit 1) " +
                "where expiredDate<=(strftime('%s','now','7 day')*1000)";

        return SugarRecord.findObjectWithQuery(Membership.class,condition);
    }

    public static void deleteAll(){
        SugarRecord.executeQuery("delete from membership");
    }

    public static List<Membership> get(){

        return SugarRecord.findObjectsWithQuery(Membership.class, "select * from membership");
    }
}
