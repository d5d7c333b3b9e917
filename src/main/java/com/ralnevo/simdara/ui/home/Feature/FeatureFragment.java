/*
 * Fragment that inflates one card page and exposes its CardView, so a pager adapter can reach the
 * card once the view exists.
 */
package com.ralnevo.simdara.ui.home.Feature;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;

/**
 * 卡片视图的片段
 */
public class FeatureFragment extends Fragment {

    private CardView mCardView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feature, container, false);
        mCardView = view.findViewById(R.id.cardView);

        // Reserves room for the card to rise to four times its resting elevation; for example, an
        // elevation of 2 gives a maximum of 8.
        mCardView.setMaxCardElevation(mCardView.getCardElevation()
                * FeatureAdapter.MAX_ELEVATION_FACTOR);
        return view;
    }

    /**
     * Null until onCreateView has run.
     */
    public CardView getCardView() {
        return mCardView;
    }
}
