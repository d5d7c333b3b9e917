package com.daasuu.ahp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Stand-in for the AnimateHorizontalProgressBar library's com.daasuu.ahp.AnimateHorizontalProgressBar:
 * a horizontal progress bar (the platform's horizontal style), set with setProgress and setMax.
 */
public class AnimateHorizontalProgressBar extends ProgressBar {

    public AnimateHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
