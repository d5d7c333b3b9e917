/*
 * Shared contract letting card pagers report base elevation, card count and each position's card.
 */
package com.ralnevo.simdara.ui.home.Feature;

import android.support.v7.widget.CardView;

public interface FeatureAdapter {

    int MAX_ELEVATION_FACTOR = 4;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
