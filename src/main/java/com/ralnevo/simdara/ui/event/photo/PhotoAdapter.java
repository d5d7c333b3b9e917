/*
 * Lets card pagers report their base elevation, card count and the CardView at a position.
 */
package com.ralnevo.simdara.ui.event.photo;

import android.support.v7.widget.CardView;

public interface PhotoAdapter {
    int MAX_ELEVATION_FACTOR = 2;
    float getBaseElevation();
    CardView getCardViewAt(int position);
    int getCount();
}
