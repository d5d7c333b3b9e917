/*
 * Adapter base that stores one row-click listener, which subclasses hand to the view holders they
 * create.
 */
package com.ralnevo.simdara.ui.flagPicker;

import android.support.v7.widget.RecyclerView;

public abstract class ClickableRecycleAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {


    protected OnItemRecycleClickListener mListener;

    public void setOnItemClickListener(OnItemRecycleClickListener listener) {
        this.mListener = listener;
    }
}
