/*
 * Holds one sponsor row, mapped to the sponsor table through Sugar ORM column annotations, and
 * offers it to the home screen's feature list through FeatureItem and to other Android components
 * as a Parcelable. Unlike a promotion, it keeps its modified date as a number, and it adds
 * contacts text plus integer featured and featured-ordering values. Images are stored as a JSON
 * array string whose first entry getImage returns. The parcel constructor must read all twelve
 * fields in the order writeToParcel writes them.
 */
package com.ralnevo.simdara.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevo.simdara.ui.home.Feature.FeatureItem;
import com.google.gson.Gson;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "sponsor")
public class Sponsor implements Parcelable, FeatureItem {


    public String getContacts() {
        return contacts;
    }

    public void setContacts(String contacts) {
        this.contacts = contacts;
    }

    public Sponsor() {

    }

    @Override
    public int getType() {
        return 5;
    }

    @Override
    public int getOrderingFeature() {
        return 0;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public Object getObject() {
        return this;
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

    @Override
    public String getImage() {



        String[] lstImages = new Gson().fromJson(images,String[].class);

        if (lstImages!=null && lstImages.length>0){
            if (lstImages.length>0){
                return lstImages[0];
            }
        }

        return "";
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrdering() {
        return ordering;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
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

    public int getIsFeatured() {
        return isFeatured;
    }

    public void setIsFeatured(int isFeatured) {
        this.isFeatured = isFeatured;
    }


    /**
     * Lets Android rebuild a single sponsor or an array of them from parcels, going through the
     * protected constructor.
     */
    public static final Creator<Sponsor> CREATOR = new Creator<Sponsor>() {
        @Override
        public Sponsor createFromParcel(Parcel source) {
            return new Sponsor(source);
        }

        @Override
        public Sponsor[] newArray(int size) {
            return new Sponsor[size];
        }
    };

    @Column(name = "id")
    Long id;
    @Column(name = "title")
    String title;
    @Column(name = "ordering")
    int ordering;
    @Column(name = "description")
    String description;
    @Column(name = "images")
    String images;
    @Column(name = "thumbnails")
    String thumbnails;
    @Column(name = "expiredDate")
    String expiredDate;
    @Column(name = "createdDate")
    long createdDate;
    /**
     * A long here, whereas Promotion stores a column of the same name as text.
     */
    @Column(name = "modifiedDate")
    long modifiedDate;
    @Column(name="contacts")
    String contacts;
    @Column(name = "isFeatured")
    int isFeatured;
    @Column(name = "orderingFeature")
    int orderingFeature;

    public void setOrderingFeature(int orderingFeature) {
        this.orderingFeature = orderingFeature;
    }

    /**
     * Reads the twelve values back in write order, with the two dates as longs and the last two
     * fields as ints. Any mismatch in order or type with writeToParcel shifts every field after
     * it.
     */
    protected Sponsor(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.ordering = in.readInt();
        this.description = in.readString();
        this.images = in.readString();
        this.thumbnails = in.readString();
        this.expiredDate = in.readString();
        this.createdDate = in.readLong();
        this.modifiedDate = in.readLong();
        this.contacts = in.readString();
        this.isFeatured = in.readInt();
        this.orderingFeature = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes id with writeValue so that a null id survives. All other fields use typed writes that
     * match the constructor's reads one for one.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.ordering);
        dest.writeString(this.description);
        dest.writeString(this.images);
        dest.writeString(this.thumbnails);
        dest.writeString(this.expiredDate);
        dest.writeLong(this.createdDate);
        dest.writeLong(this.modifiedDate);
        dest.writeString(this.contacts);
        dest.writeInt(this.isFeatured);
        dest.writeInt(this.orderingFeature);
    }
}
