/*
 * Gives each grid item left, right and bottom offsets of one margin, and adds a top offset only
 * for the first row.
 */
package com.ralnevo.simdara.ui.flagPicker;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevo.simdara.R;

public class GridMarginDecoration extends RecyclerView.ItemDecoration {

    private int margin;

    public GridMarginDecoration(Context context) {
        margin = context.getResources().getDimensionPixelSize(R.dimen.padding2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = margin;
        outRect.right = margin;
        outRect.bottom = margin;

        // Add top margin only for the first two items to avoid double space between items
        int pos = parent.getChildAdapterPosition(view);
        if (pos <= 1) {
            outRect.top = margin;
        }

        // Even positions, the left column of a two-column grid, lose their right offset, so the
        // gap between columns is one margin instead of two; item 0 gets left, top and bottom
        // offsets but a right offset of 0.
        if (pos % 2 == 0) {
            outRect.right = 0;
        }
    }
}
