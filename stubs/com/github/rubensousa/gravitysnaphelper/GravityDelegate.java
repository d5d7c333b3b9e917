package com.github.rubensousa.gravitysnaphelper;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

/**
 * Part of the stand-in for the GravitySnapHelper library (see {@link GravitySnapHelper}): the
 * snapping shared by its two helpers. With START or TOP the item that is at least half shown at
 * the list's start edge is aligned to that edge, with END or BOTTOM the same at the end edge; the
 * edge is on the list's scrolling axis.
 */
class GravityDelegate {
    private final boolean alignToStart;
    private final boolean snapLastItem;

    GravityDelegate(int gravity, boolean snapLastItem) {
        if (gravity != Gravity.START && gravity != Gravity.TOP && gravity != Gravity.END && gravity != Gravity.BOTTOM) {
            throw new IllegalArgumentException("Gravity must be START, END, TOP or BOTTOM: " + gravity);
        }
        this.alignToStart = gravity == Gravity.START || gravity == Gravity.TOP;
        this.snapLastItem = snapLastItem;
    }

    int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        OrientationHelper helper = helper(layoutManager);
        int distance = alignToStart
                ? helper.getDecoratedStart(targetView) - helper.getStartAfterPadding()
                : helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
        return layoutManager.canScrollHorizontally() ? new int[]{distance, 0} : new int[]{0, distance};
    }

    /**
     * The item to align, or null when there is none. Unless snapLastItem, a list scrolled to its
     * far end (the last item whole in view, or the first one for END) stays where it is.
     */
    View findSnapView(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return null;
        }
        LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
        OrientationHelper helper = helper(manager);
        int position = alignToStart ? manager.findFirstVisibleItemPosition() : manager.findLastVisibleItemPosition();
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        boolean atFarEnd = alignToStart
                ? manager.findLastCompletelyVisibleItemPosition() == manager.getItemCount() - 1
                : manager.findFirstCompletelyVisibleItemPosition() == 0;
        if (atFarEnd && !snapLastItem) {
            return null;
        }
        View child = manager.findViewByPosition(position);
        int shown = alignToStart
                ? helper.getDecoratedEnd(child) - helper.getStartAfterPadding()
                : helper.getEndAfterPadding() - helper.getDecoratedStart(child);
        if (shown * 2 >= helper.getDecoratedMeasurement(child)) {
            return child;
        }
        return manager.findViewByPosition(alignToStart ? position + 1 : position - 1);
    }

    private static OrientationHelper helper(RecyclerView.LayoutManager layoutManager) {
        return layoutManager.canScrollHorizontally()
                ? OrientationHelper.createHorizontalHelper(layoutManager)
                : OrientationHelper.createVerticalHelper(layoutManager);
    }
}
