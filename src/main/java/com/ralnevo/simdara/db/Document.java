/*
 * Maps one row of the document table to a Java object through the ORM's column annotations, and
 * lets that row be passed between Android components as a Parcelable. Fields are read and written
 * through plain accessors. writeToParcel and the Parcel constructor form a pair that must keep the
 * same field order. As a FeatureItem it exposes its id, title, image, feature ordering and
 * modified date, plus a fixed type code, itself as the payload and no tag.
 */
package com.ralnevo.simdara.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevo.simdara.ui.home.Feature.FeatureItem;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "document")
public class Document implements Parcelable, FeatureItem {

    /**
     * Boxed Long so a row without an id can hold null; writeToParcel uses writeValue for it so
     * that null survives the round trip, which writeLong could not do.
     */
    @Column(name = "id") Long id;
    @Column(name = "title") String title;
    @Column(name = "titleEN") String titleEN;
    @Column(name = "image") String image;
    @Column(name = "introVideo") String introVideo;
    /**
     * isFeatured, isFree and hasPaid are int columns rather than booleans, so their accessors pass
     * the raw stored number through unchanged.
     */
    @Column(name = "isFeatured") int isFeatured;
    @Column(name = "isFree") int isFree;
    @Column(name = "downloadedUrl") String downloadedUrl;
    @Column(name = "lessonId") long lessonId;
    @Column(name = "createdDate") long createdDate;
    @Column(name = "modifiedDate") long modifiedDate;
    @Column(name = "hasPaid") int hasPaid;
    @Column(name = "orderingFeature") int orderingFeature;


    public String getTitleEN() {
        return titleEN;
    }

    public void setTitleEN(String titleEN) {
        this.titleEN = titleEN;
    }

    public String getIntroVideo() {
        return introVideo;
    }

    public void setIntroVideo(String introVideo) {
        this.introVideo = introVideo;
    }

    @Override
    public int getOrderingFeature() {
        return orderingFeature;
    }

    public void setOrderingFeature(int orderingFeature) {
        this.orderingFeature = orderingFeature;
    }

    @Override
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

        @Override
        public String getTitle() {
                return title;
        }

        public void setTitle(String title) {
        this.title = title;
    }

    @Override
        public String getImage() {
                return image;
        }

        public void setImage(String image) {
        this.image = image;
    }

        public int getIsFeatured() {
                return isFeatured;
        }

        public void setIsFeatured(int isFeatured) {
        this.isFeatured = isFeatured;
    }

        public int getIsFree() {
                return isFree;
        }

        public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

        public String getDownloadedUrl() {
                return downloadedUrl;
        }

        public void setDownloadedUrl(String downloadedUrl) {
        this.downloadedUrl = downloadedUrl;
    }

        public long getLessonId() {
                return lessonId;
        }

        public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

        public long getCreatedDate() {
                return createdDate;
        }

        public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    @Override
    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public int getHasPaid() {
        return hasPaid;
    }

    public void setHasPaid(int hasPaid) {
        this.hasPaid = hasPaid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here is matched by a read at the same position in the Parcel constructor;
        // adding, removing or reordering a field on one side only shifts every later field into
        // the wrong member.
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeString(this.titleEN);
        dest.writeString(this.image);
        dest.writeInt(this.isFeatured);
        dest.writeInt(this.isFree);
        dest.writeString(this.downloadedUrl);
        dest.writeLong(this.lessonId);
        dest.writeLong(this.createdDate);
        dest.writeLong(this.modifiedDate);
        dest.writeInt(this.hasPaid);
        dest.writeInt(this.orderingFeature);
    }

    public Document() {
    }

    protected Document(Parcel in) {
        // readValue returns the boxed object that writeValue stored, including null, so the cast
        // to Long keeps an absent id absent.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.titleEN = in.readString();
        this.image = in.readString();
        this.isFeatured = in.readInt();
        this.isFree = in.readInt();
        this.downloadedUrl = in.readString();
        this.lessonId = in.readLong();
        this.createdDate = in.readLong();
        this.modifiedDate = in.readLong();
        this.hasPaid = in.readInt();
        this.orderingFeature = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild a Document from a Parcel;
     * renaming or removing it breaks unparcelling.
     */
    public static final Parcelable.Creator<Document> CREATOR = new Parcelable.Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel source) {
            return new Document(source);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    @Override
    public int getType() {
        // Fixed type code for this class; within these files Event reports 1 and Lesson 2, so the
        // three classes give distinct values.
        return 3;
    }

    @Override
    public Object getObject() {
        // Returns the instance itself, so the FeatureItem and its payload are the same object.
        return this;
    }

    @Override
    public String getTag() {
        // Documents carry no tag; of the three classes here only Lesson returns a stored one.
        return null;
    }
}
