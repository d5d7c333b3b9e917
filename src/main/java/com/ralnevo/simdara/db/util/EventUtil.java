/*
 * Reads and updates event rows through raw Sugar ORM queries. startDate is compared against the
 * current time in epoch milliseconds so that only events that have not yet started are kept.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Event;
import com.orm.SugarRecord;

import java.util.List;

public class EventUtil {

    public static List<Event> getEventFeature() {
        // julianday('now') minus 2440587.5, the Julian day of the Unix epoch, gives days since
        // 1970, and multiplying by 86400000 gives milliseconds. The query keeps events flagged
        // isFeatured=1 that start at or after that instant.
        String condition = "select * from event where isFeatured=1 and startDate >= (SELECT CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER))";
        return SugarRecord.findObjectsWithQuery(Event.class, condition);
    }

    public static List<Event> getEventFavorite() {
        String condition = "select * from event where isFavorite=1";
        return SugarRecord.findObjectsWithQuery(Event.class, condition);
    }


    public static List<Event> get() {
        String condition = "select * from event";
        return SugarRecord.findObjectsWithQuery(Event.class, condition);
    }

    public static List<Event> getEvents(){

        // Uses the same current-time cutoff but without the featured filter, listing the soonest
        // start first.
        String condition = "select * from event "+
                " where startDate >= (SELECT CAST((julianday('now') - 2440587.5)*86400000 AS INTEGER))"
                +" order by startDate";
        return SugarRecord.findObjectsWithQuery(Event.class, condition);

    }

    public static void unFavoriteEvent(long id){
        SugarRecord.executeQuery("update event set isFavorite=0 where id="+id);
    }
    public static Event getEventById(long id){

        String condition="select * from event where id="+id;
        Event event=SugarRecord.findObjectWithQuery(Event.class,condition);
        return event;
    }

}
