/*
 * Holds a title text and a gravity value together with a list of Lesson items. The list is kept
 * and returned as the same reference that was passed in.
 */
package com.ralnevo.simdara.ui.memberShipVideos;

import com.ralnevo.simdara.db.Lesson;

import java.util.List;

public class Snap {

    private String mText;
    private int mGravity;
    private List<Lesson> mItems;

    public Snap(int mGravity,String mText, List<Lesson> lessons) {
        this.mGravity = mGravity;
        this.mText = mText;
        mItems = lessons;
    }

    public String getText() {
        return mText;
    }

    public int getGravity() {
        return mGravity;
    }

    public List<Lesson> getItems(){
        return mItems;
    }
}
