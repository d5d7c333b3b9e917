/*
 * Represents one row of the event table for the ORM and carries it between Android components as a
 * Parcelable, while serving as both a FeatureItem and a FavoriteItem. Beyond plain accessors, it
 * decides which price to show: getSalePrice asks hasPromotionPrice, which checks the current
 * membership through MembershipUtil and, failing that, the promotion price and its expiry against
 * the system clock. writeToParcel and the Parcel constructor must list fields in the same order.
 * Favorites are ordered by modifiedFavorite and features by orderingFeature.
 */
package com.ralnevo.simdara.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.simdara.ui.favorite.FavoriteItem;
import com.ralnevo.simdara.ui.home.Feature.FeatureItem;
import com.orm.dsl.Column;
import com.orm.dsl.Table;

@Table(name = "event")
public class Event implements Parcelable, FeatureItem, FavoriteItem {

    /**
     * Boxed Long so a row without an id can hold null; it is parcelled with writeValue and
     * readValue so that null is preserved.
     */
    @Column(name = "id") Long id;
    @Column(name = "title") String title;
    @Column(name = "image") String image;
    @Column(name = "description") String description;
    @Column(name = "isFeatured") int isFeatured;
    @Column(name = "createdDate") long createdDate;
    @Column(name = "modifiedDate") long modifiedDate;
    /**
     * isFavorite and isRegistered are int columns; getIsFavorite is exposed through FavoriteItem,
     * while isRegistered is only read and written through its own accessors.
     */
    @Column(name = "isFavorite") int isFavorite;
    @Column(name = "isRegistered") int isRegistered;
    @Column(name = "orderingFeature") int orderingFeature;
    /**
     * Doubles as the favorite ordering key: getOrderingFavorite returns this same value.
     */
    @Column(name = "modifiedFavorite") long modifiedFavorite;
    @Column(name = "startDate") long startDate;

    /**
     * Returns promotionPrice whenever hasPromotionPrice is true, otherwise price. Example with no
     * membership, price 100 and promotionPrice 80: if promotionPriceExpiredDate is later than now
     * the result is 80; once that moment has passed, or if promotionPrice is 0, the result is 100.
     */
    public float getSalePrice() {
        return hasPromotionPrice() ? promotionPrice : price;
    }

    /**
     * True as soon as MembershipUtil.getMembership() returns non-null, without looking at the
     * promotion fields, so a member is given promotionPrice even when it is 0 or its expiry has
     * passed. Otherwise the promotion must be positive and its expiry still ahead of
     * System.currentTimeMillis(). Because of the clock check, the same object can give a different
     * answer on a later call.
     */
    public boolean hasPromotionPrice(){
        return MembershipUtil.getMembership() != null || (promotionPrice > 0 && promotionPriceExpiredDate > System.currentTimeMillis());
    }

    /**
     * Columns declared below the pricing methods are mapped by their annotations just like those
     * above; their position in the class affects nothing except that the parcel methods list them
     * explicitly.
     */
    @Column(name = "endDate") long endDate;
    @Column(name = "titleEN") String titleEN;

    @Column(name = "location") String location;
    @Column(name = "promoImage") String promoImage;
    @Column(name = "promoImageThumbnail") String promoImageThumbnail;
    @Column(name = "promoVideo") String promoVideo;
    @Column(name = "photos") String photos;
    @Column(name = "thumbnailPhotos") String thumbnailPhotos;
    @Column(name = "numbSold") int numbSold;
    /**
     * price and promotionPrice are floats, so amounts are held as binary approximations, and
     * getSalePrice returns one of them unchanged.
     */
    @Column(name = "price") float price;
    @Column(name = "promotionPrice") float promotionPrice;
    /**
     * Compared with System.currentTimeMillis() in hasPromotionPrice, so it must hold epoch
     * milliseconds; a value of 0 means the promotion counts as expired for non-members.
     */
    @Column(name = "promotionPriceExpiredDate") long promotionPriceExpiredDate;
    @Column(name = "coachId") long coachId;
    @Column(name = "hasPaid") int hasPaid;

    public int getNumbSold() {
        return numbSold;
    }

    public void setNumbSold(int numbSold) {
        this.numbSold = numbSold;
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

    public String getLocation() {
        return location;
    }

    @Column(name = "paidDate") long paidDate;
    @Override
    public String getTag() {
        return null;
    }

    @Override
    public long getOrderingFavorite() {
        return modifiedFavorite;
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

        public String getDescription() {
                return description;
        }

        public void setDescription(String description) {
        this.description = description;
    }

        public int getIsFeatured() {
                return isFeatured;
        }

        public void setIsFeatured(int isFeatured) {
        this.isFeatured = isFeatured;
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

        public int getIsRegistered() {
                return isRegistered;
        }

        public void setIsRegistered(int isRegistered) {
        this.isRegistered = isRegistered;
    }

    @Override
    public int getOrderingFeature() {
        return orderingFeature;
    }

    public void setOrderingFeature(int orderingFeature) {
        this.orderingFeature = orderingFeature;
    }

    public long getModifiedFavorite() {
        return modifiedFavorite;
    }

    public void setModifiedFavorite(long modifiedFavorite) {
        this.modifiedFavorite = modifiedFavorite;
    }

        public long getStartDate() {
                return startDate;
        }

        public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

        public long getEndDate() {
                return endDate;
        }

        public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

        public String getTitleEN() {
                return titleEN;
        }

        public void setTitleEN(String titleEN) {
        this.titleEN = titleEN;
    }


    public void setLocation(String location) {
        this.location = location;
    }

    public String getPromoImage() {
        return promoImage;
    }

    public void setPromoImage(String promoImage) {
        this.promoImage = promoImage;
    }

    public String getPromoImageThumbnail() {
        return promoImageThumbnail;
    }

    public void setPromoImageThumbnail(String promoImageThumbnail) {
        this.promoImageThumbnail = promoImageThumbnail;
    }

    public String getPromoVideo() {
        return promoVideo;
    }

    public void setPromoVideo(String promoVideo) {
        this.promoVideo = promoVideo;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getThumbnailPhotos() {
        return thumbnailPhotos;
    }

    public void setThumbnailPhotos(String thumbnailPhotos) {
        this.thumbnailPhotos = thumbnailPhotos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every write must be mirrored by a read at the same position in the Parcel constructor,
        // since Parcel stores values positionally; changing one list without the other makes each
        // later field read the wrong bytes.
        dest.writeValue(this.id);
        dest.writeString(this.title);
        dest.writeString(this.image);
        dest.writeString(this.description);
        dest.writeInt(this.isFeatured);
        dest.writeLong(this.createdDate);
        dest.writeLong(this.modifiedDate);
        dest.writeInt(this.isFavorite);
        dest.writeInt(this.isRegistered);
        dest.writeInt(this.orderingFeature);
        dest.writeLong(this.modifiedFavorite);
        dest.writeLong(this.startDate);
        dest.writeLong(this.endDate);
        dest.writeString(this.titleEN);
        dest.writeString(this.location);
        dest.writeString(this.promoImage);
        dest.writeString(this.promoImageThumbnail);
        dest.writeString(this.promoVideo);
        dest.writeString(this.photos);
        dest.writeString(this.thumbnailPhotos);
        dest.writeInt(this.numbSold);
        dest.writeFloat(this.price);
        dest.writeFloat(this.promotionPrice);
        dest.writeLong(this.promotionPriceExpiredDate);
        dest.writeLong(this.coachId);
        dest.writeInt(this.hasPaid);
    }

    public Event() {
    }

    protected Event(Parcel in) {
        // readValue gives back the boxed object written by writeValue, null included, so the cast
        // to Long keeps a missing id missing.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.image = in.readString();
        this.description = in.readString();
        this.isFeatured = in.readInt();
        this.createdDate = in.readLong();
        this.modifiedDate = in.readLong();
        this.isFavorite = in.readInt();
        this.isRegistered = in.readInt();
        this.orderingFeature = in.readInt();
        this.modifiedFavorite = in.readLong();
        this.startDate = in.readLong();
        this.endDate = in.readLong();
        this.titleEN = in.readString();
        this.location = in.readString();
        this.promoImage = in.readString();
        this.promoImageThumbnail = in.readString();
        this.promoVideo = in.readString();
        this.photos = in.readString();
        this.thumbnailPhotos = in.readString();
        this.numbSold = in.readInt();
        this.price = in.readFloat();
        this.promotionPrice = in.readFloat();
        this.promotionPriceExpiredDate = in.readLong();
        this.coachId = in.readLong();
        this.hasPaid = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild an Event from a Parcel and
     * to allocate typed arrays.
     */
    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel source) {
            return new Event(source);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public int getType() {
        // Fixed type code for this class; Lesson reports 2 and Document 3 in these files.
        return 1;
    }

    @Override
    public Object getObject() {
        return this;
    }
}
