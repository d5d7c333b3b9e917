/*
 * Shows an advertisement screen that closes when its close button is tapped or on its own after
 * timeoutShow milliseconds.
 */
package com.ralnevo.simdara.ui.advertiseFullscreen;

import android.os.Handler;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.ui.Base.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_advertise_fullscreen)
public class AdvertiseFullscreenActivity extends BaseActivity
{

    /**
     * Delay before autoClose finishes the activity; 4000 ms is four seconds.
     */
    int timeoutShow = 4000;

    @AfterViews
    protected void afterView() {
       autoClose();
    }

    @Click(R.id.btnClose)
    public void onClickBtnClose() {
        finish();
    }

    public void autoClose() {
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run() {
                // Skips finish when didDestroy reports the activity already gone, e.g. after the
                // close button ended it first.
                if (!didDestroy())
                    finish();
            }
        }, timeoutShow);
    }

}
