/*
 * ORM row for a lesson coach that can also be passed in an Intent or Bundle as a Parcelable.
 * writeToParcel and the Parcel constructor move all seven fields in one fixed order, and CREATOR
 * rebuilds the object from a Parcel. contacts and actionPhotos are kept as raw JSON text, and this
 * class does not parse them.
 */
package com.ralnevo.simdara.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.orm.dsl.Column;
import com.orm.dsl.Table;

/**
 * Row of the "LessonCoach" table. contacts is a JSON object (label to value), actionPhotos a JSON
 * array of image URLs.
 */
@Table(name = "LessonCoach")
public class LessonCoach implements Parcelable {

    @Column(name = "id") Long id;
    @Column(name = "name") String name;
    @Column(name = "image") String image;
    @Column(name = "bio") String bio;
    @Column(name = "career") String career;
    @Column(name = "contacts") String contacts;
    @Column(name = "actionPhotos") String actionPhotos;

    public LessonCoach() {
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getBio() {
        return bio;
    }

    public String getCareer() {
        return career;
    }

    public String getContacts() {
        return contacts;
    }

    public String getActionPhotos() {
        return actionPhotos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boxed id goes through writeValue so a null id survives the trip, and readValue in
        // the constructor reads it back.
        dest.writeValue(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.bio);
        dest.writeString(this.career);
        dest.writeString(this.contacts);
        dest.writeString(this.actionPhotos);
    }

    protected LessonCoach(Parcel in) {
        // Must read in exactly the order writeToParcel wrote: id, name, image, bio, career,
        // contacts, actionPhotos. If two string lines were swapped, the values would land in the
        // wrong fields without any error.
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.name = in.readString();
        this.image = in.readString();
        this.bio = in.readString();
        this.career = in.readString();
        this.contacts = in.readString();
        this.actionPhotos = in.readString();
    }

    /**
     * Android uses this static field to rebuild coaches from a Parcel and to size arrays of them.
     */
    public static final Parcelable.Creator<LessonCoach> CREATOR = new Parcelable.Creator<LessonCoach>() {
        @Override
        public LessonCoach createFromParcel(Parcel source) {
            return new LessonCoach(source);
        }

        @Override
        public LessonCoach[] newArray(int size) {
            return new LessonCoach[size];
        }
    };
}
