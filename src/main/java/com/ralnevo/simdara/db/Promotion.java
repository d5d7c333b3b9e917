/*
 * Holds one promotion row, mapped to the promotion table through Sugar ORM column annotations, and
 * hands it to the home screen's feature list through the FeatureItem methods and to other Android
 * components as a Parcelable. Images are kept as a JSON array string, and getImage returns only
 * its first entry. The modified date is kept as text, which getModifiedDate turns into a number.
 * Parceling works only because the protected constructor reads the fields in exactly the order
 * writeToParcel writes them.
 */
package com.ralnevo.simdara.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevo.simdara.ui.home.Feature.FeatureItem;
import com.google.gson.Gson;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "promotion")
public class Promotion implements Parcelable, FeatureItem {


    @Override
    public Long getId() {
        return id;
    }
    @Override
    public int getType() {
        return 6;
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

    public void setId(Long id) {
        this.id = id;
    }
    @Override
    public String getTitle() {
        return title;
    }
    /**
     * Parses the images JSON with Gson into a String array and returns its first element. For
     * example, "[\"a.png\",\"b.png\"]" gives "a.png", while "[]" or a null images field gives an
     * empty string. Text that is not a JSON array makes Gson throw.
     */
    @Override
    public String getImage() {

        String imagesIn = getImages();

        Gson gson=new Gson();

        String allImages[] = gson.fromJson(imagesIn,String[].class);

        if (allImages!=null && allImages.length>0){
            return allImages[0];
        }

        return "";
    }
    /**
     * Parses the stored text as a long, so "1500" yields 1500. Null or empty text yields 0, and
     * text that is not a whole number throws NumberFormatException.
     */
    @Override
    public long getModifiedDate() {
        if (modifiedDate != null && modifiedDate.length() > 0) {
            return Long.parseLong(this.modifiedDate);
        }
        return 0;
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

    /**
     * The raw text behind getModifiedDate, returned without parsing.
     */
    public String getModifiedDateStr() {
        return modifiedDate;
    }

    public void setModifiedDate(String modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public Promotion() {

    }

    /**
     * Lets Android rebuild a single promotion or an array of them from a Parcel, going through the
     * protected constructor.
     */
    public static final Creator<Promotion> CREATOR = new Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return new Promotion(source);
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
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
    @Column(name = "modifiedDate")
    String modifiedDate;

    /**
     * Reads nine values in the same order and with the same types that writeToParcel wrote them.
     * Adding, removing or reordering a field in one method but not the other would shift every
     * later read.
     */
    protected Promotion(Parcel in) {
        // readValue pairs with writeValue, so a null id comes back as null rather than failing the
        // way a primitive read would.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.ordering = in.readInt();
        this.description = in.readString();
        this.images = in.readString();
        this.thumbnails = in.readString();
        this.expiredDate = in.readString();
        this.createdDate = in.readLong();
        this.modifiedDate = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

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
        dest.writeString(this.modifiedDate);
    }
}
