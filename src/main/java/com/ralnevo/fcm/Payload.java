/*
 * Holds the fields of a push message. It is filled by Gson from the FCM data map or from the
 * notification body, then sent to the splash screen as a Parcelable extra. The Parcel constructor
 * and writeToParcel must use the same order: five longs, then two strings.
 */
package com.ralnevo.fcm;

import android.os.Parcel;
import android.os.Parcelable;

public class Payload implements Parcelable {

    /**
     * Gson matches these fields to JSON keys by name; any id whose key is absent stays 0, and type
     * and msg stay null.
     */
    long eventId;
    long documentId;
    long lessonId;
    long motivationId;
    long promotionId;
    String type;
    String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The messaging service compares type, ignoring case, with the literal "dailyAff" to give
     * those notifications a fixed id.
     */
    public static final String TYPE_TEST = "test";
    public static final String TYPE_MOTIVATION = "motivation";
    public static final String TYPE_REMINDER = "reminder";
    public static final String TYPE_EXPIRE = "expire";
    public static final String TYPE_PROMOTION = "promotion";
    public static final String TYPE_DOCUMENT = "document";
    public static final String TYPE_EVENT = "event";
    public static final String TYPE_LESSON = "lesson";
    public static final String TYPE_DAILY_AFF = "dailyAff";
    public static final String TYPE_NEWS = "news";

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    /**
     * Android uses this to rebuild a Payload when the splash screen reads the extra back.
     */
    public static final Creator<Payload> CREATOR = new Creator<Payload>() {
        @Override
        public Payload createFromParcel(Parcel in) {
            return new Payload(in);
        }

        @Override
        public Payload[] newArray(int size) {
            return new Payload[size];
        }
    };

    public static Creator<Payload> getCREATOR() {
        return CREATOR;
    }

    public long getMotivationId() {
        return motivationId;
    }

    public void setMotivationId(long motivationId) {
        this.motivationId = motivationId;
    }

    /**
     * Used when a message has only a notification part; Gson can also create instances through it.
     */
    public Payload() { }

    /**
     * Reads exactly the order writeToParcel writes. Swapping two longs would silently swap the
     * ids, and a new field must be added to both methods at the same position.
     */
    protected Payload(Parcel in) {
        eventId = in.readLong();
        documentId = in.readLong();
        lessonId = in.readLong();
        motivationId = in.readLong();
        promotionId = in.readLong();
        type = in.readString();
        msg = in.readString();
    }

    public long getEventId() {
        return eventId;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public long getDocumentId() {
        return documentId;
    }

    public void setDocumentId(long documentId) {
        this.documentId = documentId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    @Override
    public int describeContents() {
        // 0 because a Payload holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags are not used. type and msg may be null, and Parcel's string methods carry null
        // through so it reads back as null.
        dest.writeLong(eventId);
        dest.writeLong(documentId);
        dest.writeLong(lessonId);
        dest.writeLong(motivationId);
        dest.writeLong(promotionId);
        dest.writeString(type);
        dest.writeString(msg);
    }

}
