/*
 * ORM row for a membership offer that is Parcelable, so it can travel between screens in an Intent
 * or Bundle. Each column has a getter and a setter. writeToParcel and the Parcel constructor move
 * the six fields in one fixed order, and CREATOR rebuilds instances from a Parcel.
 */
package com.ralnevo.simdara.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Row of the "Subscription" table: a membership option with its price and duration.
 */
@Table(name = "Subscription")
public class Subscription implements Parcelable {

    @Column(name = "id") Long id;
    @Column(name = "name") String name;
    /**
     * A float column, written and read with writeFloat and readFloat.
     */
    @Column(name = "price") float price;
    @Column(name = "duration") int duration;
    /**
     * Both timestamps are plain longs, and the parcel carries them with writeLong and readLong.
     */
    @Column(name = "createdDate") long createdDate;
    @Column(name = "modifiedDate") long modifiedDate;

    public Subscription() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public long getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(long modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue for the boxed id keeps null. The other fields use typed writes that only the
        // matching readFloat, readInt and readLong calls can read back.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeFloat(this.price);
        dest.writeInt(this.duration);
        dest.writeLong(this.createdDate);
        dest.writeLong(this.modifiedDate);
    }

    protected Subscription(Parcel in) {
        // The order must mirror writeToParcel: id, name, price, duration, createdDate,
        // modifiedDate. Reading one field with the wrong type or out of turn corrupts every field
        // after it.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.price = in.readFloat();
        this.duration = in.readInt();
        this.createdDate = in.readLong();
        this.modifiedDate = in.readLong();
    }

    /**
     * Android looks up this static field to rebuild subscriptions from a Parcel and to allocate
     * arrays of them.
     */
    public static final Parcelable.Creator<Subscription> CREATOR = new Parcelable.Creator<Subscription>() {
        @Override
        public Subscription createFromParcel(Parcel source) {
            return new Subscription(source);
        }

        @Override
        public Subscription[] newArray(int size) {
            return new Subscription[size];
        }
    };
}
