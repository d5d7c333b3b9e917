/*
 * Lists MotivationalQuote rows, either by descending ordering or in no set order.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.MotivationalQuote;
import com.orm.SugarRecord;

import java.util.List;

public class MotivationQuoteUtil {

    public  static List<MotivationalQuote> getMotivationQuotes(){
        // Higher ordering values come first, so ordering 5 precedes ordering 2.
        return SugarRecord.findObjectsWithQuery(MotivationalQuote.class,"select * from MotivationalQuote order by ordering desc");
    }
    public static List<MotivationalQuote> get() {
        return SugarRecord.findObjectsWithQuery(MotivationalQuote.class,"select * from MotivationalQuote");
    }
}
