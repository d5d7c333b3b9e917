/*
 * Makes the whole row view clickable and forwards each click, with this holder and its adapter
 * position, to the listener given at construction.
 */
package com.ralnevo.simdara.ui.flagPicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private OnItemRecycleClickListener mListener;

    public ClickableViewHolder(View itemView, OnItemRecycleClickListener listener) {
        super(itemView);
        itemView.setOnClickListener(this);
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            // getAdapterPosition returns NO_POSITION (-1) if the item was removed before the click
            // is handled.
            mListener.onItemRecycleClick(this, v, getAdapterPosition());
        }
    }
}
