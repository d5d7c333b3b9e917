/*
 * Spaces RecyclerView items for a two-column grid: the first row gets a top margin, and even
 * positions lose their right margin so the gap between columns is not doubled.
 */
package com.ralnevo.simdara.ui.Base;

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

        int itemPosition = parent.getChildAdapterPosition(view);
        // With margin m, position 0 gets left m, top m, right 0, bottom m; position 3 gets left,
        // right and bottom m and no top.
        if (itemPosition <= 1) {
            outRect.top = margin;
        }
       if (itemPosition % 2 == 0) {
            outRect.right =0;
        }
    }
}
