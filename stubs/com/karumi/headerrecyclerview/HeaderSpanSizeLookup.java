package com.karumi.headerrecyclerview;

import android.support.v7.widget.GridLayoutManager;

/**
 * Stand-in for Karumi's com.karumi.headerrecyclerview.HeaderSpanSizeLookup: in a grid, the header
 * and footer rows of a {@link HeaderRecyclerViewAdapter} span the whole width, each item one column.
 */
public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final HeaderRecyclerViewAdapter<?, ?, ?, ?> adapter;
    private final GridLayoutManager layoutManager;

    public HeaderSpanSizeLookup(HeaderRecyclerViewAdapter<?, ?, ?, ?> adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeaderPosition(position) || adapter.isFooterPosition(position) ? layoutManager.getSpanCount() : 1;
    }
}
