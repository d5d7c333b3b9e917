/*
 * ORM row for one video of a lesson that is also Parcelable, so it can be passed between screens.
 * lessonId links it to its lesson, and isFree and ordering are plain ints returned as stored.
 * writeToParcel and the Parcel constructor move the seven fields in one fixed order, and CREATOR
 * rebuilds instances.
 */
package com.ralnevo.simdara.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Row of the "section" table: one video of a lesson, in ascending ordering.
 */
@Table(name = "section")
public class Section implements Parcelable {

    @Column(name = "id") Long id;
    @Column(name = "lessonId") long lessonId;
    @Column(name = "title") String title;
    @Column(name = "image") String image;
    @Column(name = "video") String video;
    /**
     * Stored as an int column rather than a boolean, and getIsFree hands back the raw value.
     */
    @Column(name = "isFree") int isFree;
    @Column(name = "ordering") int ordering;

    public Section() {
    }

    public Long getId() {
        return id;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getIsFree() {
        return isFree;
    }

    public int getOrdering() {
        return ordering;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue keeps a null id. The primitive fields use fixed-width writes that must be
        // read back with the matching readLong and readInt.
        dest.writeValue(this.id);
        dest.writeLong(this.lessonId);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.video);
        dest.writeInt(this.isFree);
        dest.writeInt(this.ordering);
    }

    protected Section(Parcel in) {
        // Reads in the order writeToParcel wrote: id, lessonId, title, image, video, isFree,
        // ordering. A mismatch shifts every later field.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.lessonId = in.readLong();
        this.title = in.readString();
        this.image = in.readString();
        this.video = in.readString();
        this.isFree = in.readInt();
        this.ordering = in.readInt();
    }

    /**
     * Android reads this static field to create sections from a Parcel and arrays of them.
     */
    public static final Parcelable.Creator<Section> CREATOR = new Parcelable.Creator<Section>() {
        @Override
        public Section createFromParcel(Parcel source) {
            return new Section(source);
        }

        @Override
        public Section[] newArray(int size) {
            return new Section[size];
        }
    };
}
