/*
 * Reads and writes named settings kept as rows of the option table, each row a name and a string
 * value, through SugarRecord queries. Each getter selects by name and, when no row matches,
 * returns a fallback (0, -1, "" or null) without inserting anything. Numeric getters parse the
 * stored string, so a row holding non-numeric text makes them throw NumberFormatException.
 * getValueInt, setValueInt, deleteValueInt and getStringByKey pass the name through escapeQuotes;
 * the other methods put Key constants into the SQL as they are.
 */
package com.ralnevo.simdara.db.util;

import com.ralnevo.simdara.db.Key;
import com.ralnevo.simdara.db.Option;
import com.orm.SugarRecord;

import java.util.List;

public class OptionUtil {

    // Doubles single quotes so a value can sit inside a quoted SQL literal.
    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Parses the matching row's value as an int and returns 0 when no row has that name, so a
     * missing row and a stored 0 look the same to callers. A null or non-integer value makes
     * parseInt throw.
     */
    public static int getValueInt(String name) {
        Option option = SugarRecord.findObjectWithQuery(Option.class,
                "SELECT * FROM option WHERE name='" + escapeQuotes(name) + "'");
        if (option != null) {
            return Integer.parseInt(option.getValue());
        }

        return 0;
    }

    /**
     * Works as an upsert in two statements: the lookup decides between an UPDATE of every row with
     * that name and an INSERT of a new row. The int is written as a quoted string, so 5 is stored
     * as '5', which getValueInt parses back to 5.
     */
    public static void setValueInt(String name, int value) {
        Option option = SugarRecord.findObjectWithQuery(Option.class,
                "SELECT * FROM option WHERE name='" + escapeQuotes(name) + "'");
        if (option != null) {
            SugarRecord.executeQuery("update option set value='"
                    + value + "' where name='" + escapeQuotes(name) + "'");
        } else {
            SugarRecord.executeQuery("INSERT INTO option (name,value) values ('" + escapeQuotes(name) + "','" + value + "')");
        }
    }

    /**
     * Removes every row with that name; getValueInt then returns 0 for it.
     */
    public static void deleteValueInt(String name) {
        SugarRecord.executeQuery("DELETE FROM option WHERE name='" + escapeQuotes(name) + "'");
    }

    /**
     * Parses the stored value as a long; returns 0 when the row is missing.
     */
    public static long getLastUpdateNotification() {
        final String lastUpdateNotification = Key.LAST_UPDATE_NOTIFICATION;
        Option option = SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + lastUpdateNotification + "'");
        if (option != null) {
            return Long.parseLong(option.getValue());
        }
        return 0;
    }
    /**
     * Changes an existing row only and saves the loaded entity. When the row is missing nothing is
     * written, so getLastUpdateNotification keeps returning 0, not 1.
     */
    public static void resetLastUpdateNotification() {
        final String key = Key.LAST_UPDATE_NOTIFICATION;
        Option option = SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
        if (option != null) {
            option.setValue("1");
            SugarRecord.save(option);
        }
    }

    /**
     * Returns the row itself, or null when it is missing, leaving parsing and the fallback to the
     * caller.
     */
    public static Option getLastUpdate() {
        final String lastUpdate = Key.LAST_UPDATE_DATE;
        return SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + lastUpdate + "'");
    }
    /**
     * A fixed id is set before save, so every call saves under that same id rather than adding a
     * new row. The time is stored as its decimal text: 1700 is stored as "1700".
     */
    public static void setUsageConditionViewed(long time){
        Option option = new Option();
        option.setId(Key.USAGE_CONDITION_MODIFIED_DATE_VIEWED_ID);
        option.setName(Key.USAGE_CONDITION_MODIFIED_DATE_VIEWED);
        option.setValue(time+"");
        SugarRecord.save(option);
    }
    /**
     * Writes -1, the same value getLastUpdateCoditionViewed returns for a missing row, so after
     * this readers can't tell a reset row from an absent one. Only a row that already exists is
     * changed.
     */
    public static void resetLastUpdateCoditionViewedToZero() {
        SugarRecord.executeQuery("update option set value='-1' where name='"+ Key.USAGE_CONDITION_MODIFIED_DATE_VIEWED +"'");
    }
    /**
     * Parses the stored long; -1 means the row is missing.
     */
    public static long getLastUpdateCoditionViewed() {
        final String key = Key.USAGE_CONDITION_MODIFIED_DATE_VIEWED;
        Option option = SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
        if (option != null) {
            return Long.parseLong(option.getValue());
        }
        return -1;
    }
    /**
     * Same lookup as getLastUpdate, but for the global key.
     */
    public static Option getLastUpdateGlobal() {
        final String lastUpdate = Key.LAST_UPDATE_DATE_GLOBAL;
        return SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + lastUpdate + "'");
    }

    public static Option getMembershipEnabled() {
        final String key = Key.MEMBERSHIP_ENABLED;
        return SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
    }

    public static Option getOnlineCoachingEnabled() {
        final String key = Key.ONLINE_COACHING_ENABLED;
        return SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
    }

    /**
     * Returns the token row itself; getTokenString gives just its value.
     */
    public static Option getToken() {
        final String key = Key.TOKEN;
        return SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
    }
    public static Option getAbout() {
        final String key = Key.ABOUT;
        return SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
    }
    public static Option getGuideMembership() {
        final String key = Key.GUIDE_MEMBERSHIP;
        return SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
    }
    public static Option getGuidTraining() {
        final String key = Key.GUIDE_TRAINING;
        return SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
    }

    /**
     * Returns "" both when the row is missing and after clearToken has blanked it.
     */
    public static String getTokenString() {
        final String key = Key.TOKEN;
        Option option = SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
        if (option != null) {
            return option.getValue();
        }

        return "";
    }
    /**
     * Generic string lookup whose key is escaped. Returns "" when no row matches; a row whose
     * value is null is returned as null.
     */
    public static String getStringByKey(String key) {
        Option optionVersion = SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + escapeQuotes(key) + "'");
        if (optionVersion != null) {
            String version = optionVersion.getValue();
            return version;
        }else
            return "";
    }

    /**
     * Blanks the value but keeps the row, so getToken still returns a non-null Option afterwards.
     */
    public static void clearToken() {
        SugarRecord.executeQuery("update option set value='' where name='" + Key.TOKEN + "'");
    }
    /**
     * Writes a fixed constant into an existing row; when the row is missing no row is inserted.
     */
    public static void resetLastUpdate() {
        SugarRecord.executeQuery("update option set value='1483228800000' where name='" + Key.LAST_UPDATE_DATE + "'");
    }

    /**
     * Returns "" when the row is missing.
     */
    public static String getMembershipContacts() {
        final String key = Key.MEMBERSHIP_CONTACTS;
        Option option = SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
        if (option != null) {
            return option.getValue();
        }

        return "";
    }

    public static String getDocumentContacts() {
        final String key = Key.DOCUMENT_CONTACTS;
        Option option = SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
        if (option != null) {
            return option.getValue();
        }

        return "";
    }

    /**
     * Returns every row in no set order; get() runs the same query.
     */
    public static List<Option> getOptions() {
        return SugarRecord.findObjectsWithQuery(Option.class, "Select * from option ");
    }
    public static List<Option> get() {
        return SugarRecord.findObjectsWithQuery(Option.class, "Select * from option ");
    }
    /**
     * Returns "" when the row is missing.
     */
    public static String getUsageCondition(){
        final String key = Key.USAGE_CONDITION;
        Option echarge = SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
        if (echarge != null) {
            return echarge.getValue();
        }

        return "";
    }
    /**
     * Parses the stored long; returns 0 when the row is missing.
     */
    public static long getUsageConditionModified(){
        final String key = Key.USAGE_CONDITION_MODIFIED_DATE;
        Option option = SugarRecord.findObjectWithQuery(Option.class, "Select * from option where name='" + key + "'");
        if (option != null) {
            return Long.parseLong(option.getValue());
        }

        return 0;
    }
}
