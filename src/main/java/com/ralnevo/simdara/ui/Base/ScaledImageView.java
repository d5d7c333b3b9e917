/*
 * Image view whose measured height is two thirds of the width from its width measure spec,
 * whatever height it is offered.
 */
package com.ralnevo.simdara.ui.Base;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class ScaledImageView extends AppCompatImageView {
    public ScaledImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Width 900 gives height 600; the cast drops any fraction.
        int height = (int) (width * 0.6666667f);
        setMeasuredDimension(width, height);
    }
}
