/*
 * Inflates the photo card layout and keeps its CardView, so a pager adapter can reach the card
 * through getCardView.
 */
package com.ralnevo.simdara.ui.event.photo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;

public class PhotoFragment extends Fragment {
    private CardView mCardView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        mCardView = (CardView) view.findViewById(R.id.cardView);
        // The maximum elevation is four times the elevation set in the layout, so a layout
        // elevation of 2 allows raises up to 8.
        mCardView.setMaxCardElevation(mCardView.getCardElevation()
                * 4.0F);
        return view;
    }
    /**
     * Returns null until onCreateView has run for this fragment.
     */
    public CardView getCardView() {
        return mCardView;
    }
}
