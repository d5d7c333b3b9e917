/*
 * Holds one row of the lesson table for the ORM and carries it between Android components as a
 * Parcelable, serving as both a FeatureItem and a FavoriteItem. Apart from accessors, it computes
 * the sale price from the membership state alone. It also keeps two non-column fields, tag and
 * categoryType, that travel through the Parcel but are not stored by the ORM. writeToParcel and
 * the Parcel constructor must keep the same field order, including those two trailing fields, and
 * favorites are ordered by modifiedFavorite.
 */
package com.ralnevo.simdara.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.simdara.ui.favorite.FavoriteItem;
import com.ralnevo.simdara.ui.home.Feature.FeatureItem;
import com.orm.dsl.Column;
import com.orm.dsl.Ignore;
import com.orm.dsl.Table;

@Table(name = "lesson")
public class Lesson implements Parcelable, FeatureItem, FavoriteItem {

    /**
     * Boxed Long so a row without an id can hold null; it is parcelled with writeValue and
     * readValue so that null is preserved.
     */
    @Column(name = "id") Long id;
    @Column(name = "title") String title;
    @Column(name = "description") String description;
    @Column(name = "image") String image;
    @Column(name = "thumbnail") String thumbnail;
    @Column(name = "categoryId") long categoryId;
    @Column(name = "isFeatured") int isFeatured;
    @Column(name = "isFree") int isFree;
    @Column(name = "createdDate") long createdDate;
    @Column(name = "modifiedDate") long modifiedDate;
    @Column(name = "isFavorite") int isFavorite;
    @Column(name = "orderingFeature") int orderingFeature;
    /**
     * Serves as the favorite ordering key: getOrderingFavorite and getModifiedFavorite both return
     * it.
     */
    @Column(name = "modifiedFavorite") long modifiedFavorite;
    @Column(name = "titleEN") String titleEN;
    @Column(name = "numbSold") int numbSold;
    @Column(name = "releasedDate") long releasedDate;
    @Column(name = "newReleasedExpiredDate") long newReleasedExpiredDate;
    @Column(name = "price") float price;
    @Column(name = "promotionPrice") float promotionPrice;
    /**
     * hasPromotionPrice here does not consult this expiry, so within this class it is only stored,
     * returned and parcelled.
     */
    @Column(name = "promotionPriceExpiredDate") long promotionPriceExpiredDate;
    @Column(name = "coachId") long coachId;
    @Column(name = "hasPaid") int hasPaid;
    @Column(name = "paidDate") long paidDate;
    /**
     * newly and seen are int columns passed through unchanged; nothing in this class derives them
     * from releasedDate or newReleasedExpiredDate.
     */
    @Column(name = "newly") int newly;
    @Column(name = "seen") int seen;

    /**
     * Returns promotionPrice for a member and price otherwise. Example with price 100 and
     * promotionPrice 80: the result is 80 when a membership is present and 100 when it is not;
     * with promotionPrice 0 a member gets 0.
     */
    public float getSalePrice() {
        return hasPromotionPrice() ? promotionPrice : price;
    }

    public boolean hasPromotionPrice() {
        // Depends only on whether MembershipUtil.getMembership() is non-null; promotionPrice and
        // promotionPriceExpiredDate play no part, unlike in Event.hasPromotionPrice, so the answer
        // changes only when the membership does.
        return MembershipUtil.getMembership() != null;
    }

    @Override
    public String toString() {
        return "{" + title + "," + paidDate + "," + modifiedDate + "}";
    }

    @Ignore String tag;
    @Ignore String categoryType;

    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategoryType() {
        return categoryType;
    }

    public void setCategoryType(String categoryType) {
        this.categoryType = categoryType;
    }

    public String getTitleEN() {
        return titleEN;
    }

    public void setTitleEN(String titleEN) {
        this.titleEN = titleEN;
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

        public String getDescription() {
                return description;
        }

        public void setDescription(String description) {
        this.description = description;
    }

    @Override
        public String getImage() {
                return image;
        }

        public void setImage(String image) {
        this.image = image;
    }

        public String getThumbnail() {
                return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

        public long getCategoryId() {
                return categoryId;
        }

        public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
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

    @Override
        public int getIsFavorite() {
                return isFavorite;
        }

        public void setIsFavorite(int isFavorite) {
        this.isFavorite = isFavorite;
    }

    @Override
    public long getOrderingFavorite() {
        return modifiedFavorite;
    }

    public long getModifiedFavorite() {
        return modifiedFavorite;
    }

    public void setModifiedFavorite(long modifiedFavorite) {
        this.modifiedFavorite = modifiedFavorite;
    }

    public int getNumbSold() {
        return numbSold;
    }

    public void setNumbSold(int numbSold) {
        this.numbSold = numbSold;
    }

    public long getReleasedDate() {
        return releasedDate;
    }

    public void setReleasedDate(long releasedDate) {
        this.releasedDate = releasedDate;
    }

    public long getNewReleasedExpiredDate() {
        return newReleasedExpiredDate;
    }

    public void setNewReleasedExpiredDate(long newReleasedExpiredDate) {
        this.newReleasedExpiredDate = newReleasedExpiredDate;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public float getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(float promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public long getPromotionPriceExpiredDate() {
        return promotionPriceExpiredDate;
    }

    public void setPromotionPriceExpiredDate(long promotionPriceExpiredDate) {
        this.promotionPriceExpiredDate = promotionPriceExpiredDate;
    }

    public long getCoachId() {
        return coachId;
    }

    public void setCoachId(long coachId) {
        this.coachId = coachId;
    }

    public int getHasPaid() {
        return hasPaid;
    }

    public void setHasPaid(int hasPaid) {
        this.hasPaid = hasPaid;
    }

    public long getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(long paidDate) {
        this.paidDate = paidDate;
    }

    public int getNewly() {
        return newly;
    }

    public void setNewly(int newly) {
        this.newly = newly;
    }

    public int getSeen() {
        return seen;
    }

    public void setSeen(int seen) {
        this.seen = seen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write must be mirrored by a read at the same position in the Parcel constructor,
        // ending with tag and categoryType; changing one list without the other makes each later
        // field read the wrong value.
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.image);
        dest.writeString(this.thumbnail);
        dest.writeLong(this.categoryId);
        dest.writeInt(this.isFeatured);
        dest.writeInt(this.isFree);
        dest.writeLong(this.createdDate);
        dest.writeLong(this.modifiedDate);
        dest.writeInt(this.isFavorite);
        dest.writeInt(this.orderingFeature);
        dest.writeLong(this.modifiedFavorite);
        dest.writeString(this.titleEN);
        dest.writeInt(this.numbSold);
        dest.writeLong(this.releasedDate);
        dest.writeLong(this.newReleasedExpiredDate);
        dest.writeFloat(this.price);
        dest.writeFloat(this.promotionPrice);
        dest.writeLong(this.promotionPriceExpiredDate);
        dest.writeLong(this.coachId);
        dest.writeInt(this.hasPaid);
        dest.writeLong(this.paidDate);
        dest.writeInt(this.newly);
        dest.writeInt(this.seen);
        dest.writeString(this.tag);
        dest.writeString(this.categoryType);
    }

    public Lesson() {
    }

    protected Lesson(Parcel in) {
        // readValue gives back the boxed object written by writeValue, null included, so the cast
        // to Long keeps a missing id missing.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.description = in.readString();
        this.image = in.readString();
        this.thumbnail = in.readString();
        this.categoryId = in.readLong();
        this.isFeatured = in.readInt();
        this.isFree = in.readInt();
        this.createdDate = in.readLong();
        this.modifiedDate = in.readLong();
        this.isFavorite = in.readInt();
        this.orderingFeature = in.readInt();
        this.modifiedFavorite = in.readLong();
        this.titleEN = in.readString();
        this.numbSold = in.readInt();
        this.releasedDate = in.readLong();
        this.newReleasedExpiredDate = in.readLong();
        this.price = in.readFloat();
        this.promotionPrice = in.readFloat();
        this.promotionPriceExpiredDate = in.readLong();
        this.coachId = in.readLong();
        this.hasPaid = in.readInt();
        this.paidDate = in.readLong();
        this.newly = in.readInt();
        this.seen = in.readInt();
        this.tag = in.readString();
        this.categoryType = in.readString();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild a Lesson from a Parcel and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<Lesson> CREATOR = new Parcelable.Creator<Lesson>() {
        @Override
        public Lesson createFromParcel(Parcel source) {
            return new Lesson(source);
        }

        @Override
        public Lesson[] newArray(int size) {
            return new Lesson[size];
        }
    };

    @Override
    public int getType() {
        // Fixed type code for this class; Event reports 1 and Document 3 in these files.
        return 2;
    }

    @Override
    public Object getObject() {
        return this;
    }

}
