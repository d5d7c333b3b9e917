/*
 * Queries promotion rows through SugarRecord: all of them, one by id, or only those not yet
 * expired, sorted by descending ordering.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Promotion;
import com.orm.SugarRecord;

import java.util.List;

public class PromotionUtil {
    /**
     * The +1 day keeps a promotion listed through the day after its expiry date. With expiredDate
     * on the 10th, the shifted date is the 11th, so the row still passes on the 11th and drops out
     * on the 12th.
     */
    public static List<Promotion> getPromotion(){
        return SugarRecord.findObjectsWithQuery(Promotion.class, "SELECT * FROM promotion WHERE DATE(expiredDate,'+1 day')>=DATE('now') ORDER BY ordering DESC");
    }
    public static List<Promotion> get(){
        return SugarRecord.findObjectsWithQuery(Promotion.class, "SELECT * FROM promotion");
    }
    /**
     * Returns the first row with that id, or null when there is none.
     */
    public static Promotion getPromotion(long id){
        List<Promotion> promotionList = SugarRecord.findObjectsWithQuery(Promotion.class, "SELECT * FROM promotion WHERE id = "+ id);
        if(promotionList != null && promotionList.size() > 0){
            return promotionList.get(0);
        }else {
            return null;
        }
    }
}
