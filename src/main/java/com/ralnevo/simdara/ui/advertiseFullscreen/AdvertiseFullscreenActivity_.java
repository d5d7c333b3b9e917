/*
 * Extends the advertisement activity to wire it at startup: the application instance is stored in
 * app, and once a layout is set the close button gets a click listener and afterView starts the
 * auto-close timer. onCreate swaps in this activity's notifier around init_ and the parent
 * onCreate, then sets the layout, whose setContentView override fires onViewChanged. Each server
 * and network callback is re-posted to the UI thread before the parent handler runs, so callers on
 * any thread reach the parent on the main thread. The nested builder starts this subclass from a
 * context or fragment.
 */
package com.ralnevo.simdara.ui.advertiseFullscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdvertiseFullscreenActivity_
    extends AdvertiseFullscreenActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered while this notifier is current, including this activity in init_,
        // attach to it; restoring the previous one leaves later objects unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views and the close-button listener exist only after this call, not during the parent
        // onCreate.
        setContentView(R.layout.activity_advertise_fullscreen);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is set before the parent onCreate runs, so code there can already use it.
        app = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload notifies, so setting a layout again rebinds the button and
        // calls afterView again, which schedules another auto-close.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AdvertiseFullscreenActivity_.IntentBuilder_ intent(Context context) {
        return new AdvertiseFullscreenActivity_.IntentBuilder_(context);
    }

    public static AdvertiseFullscreenActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AdvertiseFullscreenActivity_.IntentBuilder_(fragment);
    }

    public static AdvertiseFullscreenActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new AdvertiseFullscreenActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btnClose = hasViews.internalFindViewById(R.id.btnClose);
        // A layout without btnClose simply gets no listener; afterView still runs.
        if (view_btnClose!= null) {
            view_btnClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onClickBtnClose();
                }

            });
        }
        afterView();
    }

    @Override
    public void onServerError() {
        // Queued on the UI thread with zero delay, so the parent handler runs there rather than on
        // the calling thread; the other callbacks below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AdvertiseFullscreenActivity_.super.onServerError();
            }

        }
            , 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AdvertiseFullscreenActivity_.super.onNoNetwork();
            }

        }
            , 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AdvertiseFullscreenActivity_.super.onNoInternet();
            }

        }
            , 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AdvertiseFullscreenActivity_.super.onRequesTimeout();
            }

        }
            , 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AdvertiseFullscreenActivity_.super.onRespndSuccess(res);
            }

        }
            , 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AdvertiseFullscreenActivity_.super.onError(mes, code);
            }

        }
            , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                AdvertiseFullscreenActivity_.super.onRespndSuccess(res);
            }

        }
            , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AdvertiseFullscreenActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AdvertiseFullscreenActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AdvertiseFullscreenActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AdvertiseFullscreenActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same order as elsewhere: support fragment, then platform fragment, then an Activity
            // context, and otherwise a plain startActivity that returns no result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
