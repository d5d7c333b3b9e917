/*
 * TabLayout that loads one typeface from assets per instance and sets it on each tab's label as
 * tabs are added through addTab(Tab).
 */
package com.ralnevo.khmer;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

public class TabLayoutKhmer extends TabLayout {
    /**
     * Loaded once in init and shared by every tab of this layout.
     */
    private Typeface mTypeface;
    public TabLayoutKhmer(Context context) {
        super(context);
        init();
    }

    public TabLayoutKhmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabLayoutKhmer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mTypeface = Typeface.createFromAsset(getContext().getAssets(), "Siemreap.ttf");
    }

    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);
        // Runs after super.addTab so the new tab already has a view; child 0 is taken as the strip
        // holding one view per tab, indexed by tab.getPosition().
        ViewGroup vg = (ViewGroup)this.getChildAt(0);
        ViewGroup vgTab = (ViewGroup)vg.getChildAt(tab.getPosition());
        // the tab's label is its second child
        ((TextView)vgTab.getChildAt(1)).setTypeface(mTypeface, Typeface.NORMAL);
    }
}
