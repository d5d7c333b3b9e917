/*
 * Collects the string keys and numeric constants shared across the app in one class, with no
 * behavior of its own.
 */
package com.ralnevo.simdara.db;

public class Key {
    /**
     * The string and long fields not marked final can be reassigned at runtime, so every reader
     * sees the value last stored; only CODE, BUY_WHAT, BUY_MEMBER, BUY_LESSON and
     * LESSON_STORE_EMPTY_ID are compile-time constants.
     */
    public static String TOKEN = "token";
    public static String USAGE_CONDITION = "usage_condition";
    public static String LAST_UPDATE_NOTIFICATION = "notif_last_updated";
    public static String ONLINE_COACHING_ENABLED = "app_settings_online_coaching";
    public final static String CODE = "code";
    public static String DOCUMENT_CONTACTS = "document_contacts";
    public static String GUIDE_TRAINING = "guide_training";
    public static String PHONE_NUMBER = "phone_number";
    public static String BANK_ACCOUNT_INFO = "bank_accounts";
    public static final String BUY_WHAT = "buyWhat";
    /**
     * BUY_MEMBER (0) and BUY_LESSON (1) are the two values defined alongside the BUY_WHAT key.
     */
    public static final int BUY_MEMBER = 0;
    public static final int BUY_LESSON = 1;
    public static String GUIDE_MEMBERSHIP = "guide_membership";
    public static String MEMBERSHIP_CONTACTS = "membership_contacts";
    public static String MEMBERSHIP_ENABLED = "app_settings_membership";
    public static final long LESSON_STORE_EMPTY_ID = 6253219122511872L;
    public static String ABOUT = "about";
    public static String LAST_UPDATE_DATE = "last_updated_date";
    public static long USAGE_CONDITION_MODIFIED_DATE_VIEWED_ID = 100;
    public static String MOTIVATIONID = "motivationId";
    public static String LAST_UPDATE_DATE_GLOBAL = "global_last_updated_date";
    public static String USAGE_CONDITION_MODIFIED_DATE = "usage_condition_modified_date";
    public static String USAGE_CONDITION_MODIFIED_DATE_VIEWED = "usage_condition_modified_date_viewed";
}
