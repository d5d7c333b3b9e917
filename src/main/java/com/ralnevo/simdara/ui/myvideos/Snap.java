/*
 * Holds one list section: its heading text, a gravity value and the lessons shown under it.
 * loadSnapData builds one for each of the free and purchased groups, and the list is stored as
 * passed.
 */
package com.ralnevo.simdara.ui.myvideos;

import com.ralnevo.simdara.db.Lesson;

import java.util.List;

public class Snap {
    private String mText;
    private int mGravity;
    private List<Lesson> mItems;

    public Snap(int gravity, String text, List<Lesson> items) {
        mGravity = gravity;
        mText = text;
        mItems = items;
    }

    public String getText() {
        return mText;
    }

    public int getGravity() {
        return mGravity;
    }

    public List<Lesson> getItems() {
        return mItems;
    }
}
