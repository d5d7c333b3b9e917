/*
 * Adds the same fixed space around each item of a RecyclerView: the constructor turns four
 * dimension resources into pixel sizes once, and getItemOffsets gives those sizes to every item,
 * whatever its position.
 */
package com.ralnevo.simdara.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around every item of a list, given as four dimension resources in the order left, top,
 * right, bottom.
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    /**
     * getDimensionPixelSize rounds each size to whole pixels.
     */
    public VerticalSpaceItemDecoration(Context context, @DimenRes int left, @DimenRes int top, @DimenRes int right, @DimenRes int bottom) {
        this.left = context.getResources().getDimensionPixelSize(left);
        this.top = context.getResources().getDimensionPixelSize(top);
        this.right = context.getResources().getDimensionPixelSize(right);
        this.bottom = context.getResources().getDimensionPixelSize(bottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // First and last items get the same offsets as the rest, so two neighbours are bottom plus
        // top apart.
        outRect.set(left, top, right, bottom);
    }
}
