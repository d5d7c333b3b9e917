/*
 * Reads and marks notifications, using createdDate as the viewed flag: writing -1 marks a row as
 * viewed, and any value above -1 counts as unviewed. Rows can be marked by id, by several ids at
 * once, or, for news items, by message text.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Notification;
import com.orm.SugarRecord;

import java.util.List;

import javax.annotation.Nonnull;

public class NotificationUtil {
    public static List<Notification> getAll(){
        return SugarRecord.findObjectsWithQuery(Notification.class,"select * from notification ORDER BY deliveryDate DESC");
    }

    public static void deleteAll(){
        SugarRecord.deleteAll(Notification.class);
    }

    public static List<Notification> getUnviewed(){
        return SugarRecord.findObjectsWithQuery(Notification.class, "select * from Notification WHERE createdDate > -1");
    }

    public static long countUnviewed(){
        return SugarRecord.count(Notification.class, "createdDate > ?", new String[]{"-1"});
    }

    public static void updateToViewedNews(String title){
        // Marks the news notifications whose message equals the given title, which is passed as a
        // bound argument.
        SugarRecord.executeQuery("update Notification set createdDate='-1' WHERE type='news' AND message=?", title);
    }

    public static int countAll() {
        long count = SugarRecord.count(Notification.class);
        // Casts the long count to int, which stays exact only up to Integer.MAX_VALUE rows.
        return (int)count;
    }

    public static void updateViewedById(long id) {

        SugarRecord.executeQuery("update Notification set createdDate=-1 "
                        +"WHERE ID = ?"
                , String.valueOf(id));
    }

    public static void updateViewedByIds(@Nonnull Long... ids) {
        // Builds one ? per id with commas between them, so ids 4 and 9 give "WHERE ID IN (?,?)"
        // with the args "4" and "9". An empty array skips the query, because an empty IN list
        // would not be valid SQL.
        int count = ids.length;
        if (count > 0) {
            StringBuilder whereCriteria = new StringBuilder();
            String[] args = new String[count];
            for (int i = 0; i < count; ++i) {
                if (i > 0) whereCriteria.append(',');
                whereCriteria.append('?');
                args[i] = String.valueOf(ids[i]);
            }
            SugarRecord.executeQuery(
                    "UPDATE Notification SET createdDate=-1 "
                            + "WHERE ID IN (" + whereCriteria.toString() + ")"
                    , args
            );
        }
    }
}
