/*
 * Queries sponsor rows through SugarRecord: all rows, one by id, the featured ones, or those whose
 * expiry date has not passed.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Sponsor;
import com.orm.SugarRecord;

import java.util.List;

public class SponsorUtil {
    /**
     * Unlike promotions there is no +1 day: a sponsor expiring on the 10th passes through the 10th
     * and drops out on the 11th, as judged by SQLite's DATE('now'), which is in UTC.
     */
    public static List<Sponsor> getCurrentlyActive(){
        return SugarRecord.findObjectsWithQuery(Sponsor.class, "SELECT * FROM sponsor WHERE DATE(expiredDate)>=DATE('now') ORDER BY ordering DESC");
    }
    public static List<Sponsor> getAll(){
        return SugarRecord.findObjectsWithQuery(Sponsor.class, "SELECT * FROM sponsor");
    }
    /**
     * Returns the first row with that id, or null when there is none.
     */
    public static Sponsor get(long id){
        List<Sponsor> promotionList = SugarRecord.findObjectsWithQuery(Sponsor.class, "SELECT * FROM sponsor WHERE id = "+ id);
        if(promotionList != null && promotionList.size() > 0){
            return promotionList.get(0);
        }else {
            return null;
        }
    }
    /**
     * Featured rows have isFeatured stored as 1 and come back in ascending orderingFeature.
     */
    public static List<Sponsor> getSponsorFeature(){
        return SugarRecord.findObjectsWithQuery(Sponsor.class, "select * from sponsor where isFeatured=1 order by orderingFeature");
    }
}
