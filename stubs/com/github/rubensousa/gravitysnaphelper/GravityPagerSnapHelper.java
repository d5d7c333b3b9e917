package com.github.rubensousa.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the GravitySnapHelper library's com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper:
 * the support library's PagerSnapHelper (a fling moves one item), aligning the settled item to the
 * list's start or end edge like {@link GravitySnapHelper}.
 */
public class GravityPagerSnapHelper extends PagerSnapHelper {
    private final GravityDelegate delegate;

    public GravityPagerSnapHelper(int gravity) {
        this.delegate = new GravityDelegate(gravity, false);
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return delegate.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return delegate.findSnapView(layoutManager);
    }
}
