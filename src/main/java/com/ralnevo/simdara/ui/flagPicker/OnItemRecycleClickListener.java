/*
 * Callback for a tapped row, given its view holder, the clicked view and the adapter position.
 */
package com.ralnevo.simdara.ui.flagPicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface OnItemRecycleClickListener {

    public void onItemRecycleClick(RecyclerView.ViewHolder viewHolder, View view, int position);
}
