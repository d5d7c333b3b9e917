package com.ralnevo.simdara.ui.event.photo;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Raises the card of the page in view above its neighbours and, once scaling is enabled, makes it
 * larger too. While the pager scrolls, the card that leaves sinks to the adapter's base elevation
 * and normal size, and the card that arrives rises to MAX_ELEVATION_FACTOR times it. Listens to
 * the pager from construction on.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /** Extra size of the raised card when scaling is enabled. */
    private static final float SCALE = 0.1f;

    private final ViewPager viewPager;
    private final PhotoAdapter adapter;
    private boolean scaling;

    public ShadowTransformer(ViewPager viewPager, PhotoAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        scaling = enable;
        raise(viewPager.getCurrentItem(), 1);
    }

    /**
     * amount 0 leaves the card at the base elevation and size, 1 raises it fully.
     */
    private void raise(int position, float amount) {
        if (position < 0 || position >= adapter.getCount()) return;
        CardView card = adapter.getCardViewAt(position);
        if (card == null) return;
        float base = adapter.getBaseElevation();
        card.setCardElevation(base + base * (PhotoAdapter.MAX_ELEVATION_FACTOR - 1) * amount);
        float scale = scaling ? 1 + SCALE * amount : 1;
        card.setScaleX(scale);
        card.setScaleY(scale);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        raise(position, 1 - positionOffset);
        raise(position + 1, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
