/*
 * Holds the data for one row of a home list: a title, a gravity value, an optional category, a
 * count of new items, and the content for that kind of row. A row carries either lessons with a
 * featured lesson and its sections, or promotions, or sponsors and events, or it is an affirmation
 * row with no lists. Each constructor fills only the lists for its kind and leaves the rest null,
 * so callers must check a list for null before using it. getmText and getText, getmGravity and
 * getGravity, and getmItems and getItems return the same fields.
 */
package com.ralnevo.simdara.ui.home;

import com.ralnevo.simdara.db.Category;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.Sponsor;

import java.util.List;

public class Snap {
    public static final int TYPE_MEMBER = 0;
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_DA = 2;
    public static final int TYPE_NEST_LIST = 3;
    /**
     * Starts as TYPE_NORMAL, and no constructor changes it.
     */
    int type = Snap.TYPE_NORMAL;
    private String mText;
    private List<Lesson> mItems;
    private List<Promotion> mPromotions;
    private List<Sponsor> sponsors;
    private int mGravity;
    private List<Section> sectionsOfLessonSpacial;
    private List<Event> mEvents;
    /**
     * Only the category-only constructor sets this to true. The others leave it false.
     */
    private boolean isAffirmation = false;
    private Category category;
    private int newly;
    private Lesson lessonSpacial;

    /**
     * For list affirmation
     */
    public Snap(int mGravity, String mText, Category category) {
        this.mGravity = mGravity;
        this.mText = mText;
        this.mItems = null;
        this.sponsors = null;
        this.mEvents = null;
        this.category = category;
        // mPromotions and lessonSpacial stay at their default null, so an affirmation row carries
        // no content lists at all, and newly is zero.
        this.sectionsOfLessonSpacial = null;
        isAffirmation = true;
        newly = 0;
    }

    public boolean isAffirmation() {
        return isAffirmation;
    }

    public List<Sponsor> getSponsors() {
        return sponsors;
    }

    public void setSponsors(List<Sponsor> sponsors) {
        this.sponsors = sponsors;
    }

    public List<Promotion> getmPromotions() {
        return mPromotions;
    }

    public void setmPromotions(List<Promotion> mPromotions) {
        this.mPromotions = mPromotions;
    }

    public List<Event> getmEvents() {
        return mEvents;
    }

    public void setmEvents(List<Event> mEvents) {
        this.mEvents = mEvents;
    }

    public int getmGravity() {
        return mGravity;
    }

    public void setmGravity(int mGravity) {
        this.mGravity = mGravity;
    }

    public String getmText() {
        return mText;
    }

    public void setmText(String mText) {
        this.mText = mText;
    }

    public List<Lesson> getmItems() {
        return mItems;
    }

    public void setmItems(List<Lesson> mItems) {
        this.mItems = mItems;
    }

    public Lesson getLessonSpacial() {
        return lessonSpacial;
    }

    public void setLessonSpacial(Lesson lessonSpacial) {
        this.lessonSpacial = lessonSpacial;
    }

    public List<Section> getSectionsOfLessonSpacial() {
        return sectionsOfLessonSpacial;
    }

    public void setSectionsOfLessonSpacial(List<Section> sectionsOfLessonSpacial) {
        this.sectionsOfLessonSpacial = sectionsOfLessonSpacial;
    }

    public int getNewly() {
        return newly;
    }

    public void setNewly(int newly) {
        this.newly = newly;
    }

    /**
     * Promotion row: sponsors, mEvents, lessonSpacial and sectionsOfLessonSpacial stay null.
     */
    public Snap(int mGravity, String mText, List<Promotion> mPromotion, Category category, int newly) {
        this.mGravity = mGravity;
        this.mText = mText;
        this.mItems = null;
        this.mPromotions = mPromotion;
        this.category = category;
        this.newly = newly;
    }

    /**
     * Sponsor and event row: mPromotions, lessonSpacial and sectionsOfLessonSpacial stay null.
     */
    public Snap(int mGravity, String mText, List<Sponsor> sponsors, List<Event> events, Category category, int newly) {
        this.mGravity = mGravity;
        this.mText = mText;
        this.mItems = null;
        this.sponsors = sponsors;
        this.mEvents = events;
        this.category = category;
        this.newly = newly;
    }


    /**
     * Lesson row, which also holds a featured lesson and its sections. mPromotions, sponsors and
     * mEvents stay null.
     */
    public Snap(int mGravity, String mText, List<Lesson> mItems, Category category, Lesson lessonSpacial, List<Section> sectionsOfLessonSpacial, int newly) {
        this.mGravity = mGravity;
        this.mText = mText;
        this.mItems = mItems;
        this.lessonSpacial = lessonSpacial;
        this.sectionsOfLessonSpacial = sectionsOfLessonSpacial;
        this.category = category;
        this.newly = newly;
    }

    /**
     * Returns the same field as getmText, so either getter can be used.
     */
    public String getText() {
        return mText;
    }

    public int getGravity() {
        return mGravity;
    }

    public List<Lesson> getItems() {
        return mItems;
    }

    public Category getCategory() {
        return category;
    }

    public void setCategory(Category category) {
        this.category = category;
    }
}
