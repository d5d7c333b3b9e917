package com.ralnevo.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Told when a view inside a list row is clicked, with the row's holder and the clicked view.
 */
public interface RecyclerItemClickListener {
    void onItemClick(RecyclerView.ViewHolder holder, View v);
}
