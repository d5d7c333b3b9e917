/*
 * Subclass of AdvertiseFullscreenFragment that binds its views and runs its server callbacks on
 * the UI thread. During onCreate it makes its own OnViewChangedNotifier current, so that init_
 * registers this fragment as the listener and sets app. Once the view exists, onViewCreated fires
 * that notifier. Its onViewChanged then looks up the views, wires the image click and runs
 * afterViews. onDestroyView drops every view reference, and builder() creates instances with the
 * argument bundle attached.
 */
package com.ralnevo.simdara.ui.advertiseFullscreen;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdvertiseFullscreenFragment_ extends AdvertiseFullscreenFragment
        implements HasViews, OnViewChangedListener {

    /**
     * Owned by this instance: it holds the listener registered in init_ and is fired once from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view returned by onCreateView; it is null before that call and after onDestroyView, so
     * lookups in internalFindViewById fail softly then.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the current static one and returns the
        // old one. init_ must run while it is current so the registration lands here, and
        // restoring the old notifier afterwards limits the swap to this setup.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A lookup before the view exists, or after it is destroyed, yields null instead of
        // throwing.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view supplied by the parent class wins, and the fragment's own layout is inflated only
        // when it returns null; attachToRoot is false because the fragment manager adds the view
        // to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_advertise_fullscreen, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view references are cleared after super.onDestroyView, so a fragment that outlives
        // its view does not keep the old views; onViewChanged fills them again for the next view.
        contentView_ = null;
        toolbar = null;
        imgUser = null;
        textUser = null;
        img = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is assigned before super.onCreate runs.
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The notifier fires after super.onViewCreated, so onViewChanged and afterViews see a
        // fully created view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null when the layout lacks that id; only the image click wiring
        // checks for null.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        imgUser = (ImageView) hasViews.internalFindViewById(R.id.imgUser);
        textUser = (TextView) hasViews.internalFindViewById(R.id.textUser);
        img = (ImageView) hasViews.internalFindViewById(R.id.img);
        // The image is looked up a second time for the click wiring, and taps go to onClickImage.
        View view_img = hasViews.internalFindViewById(R.id.img);
        if (view_img != null) {
            view_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdvertiseFullscreenFragment_.this.onClickImage();
                }
            });
        }
        // afterViews runs last, so every field assigned above is already set when it runs.
        afterViews();
    }

    @Override
    public void onServerError() {
        // Each of these callback overrides posts the parent's handler to the UI thread with no
        // delay, so the parent's code runs there whichever thread made the call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdvertiseFullscreenFragment_.super.onServerError();
            }
        }, 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdvertiseFullscreenFragment_.super.onNoNetwork();
            }
        }, 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdvertiseFullscreenFragment_.super.onNoInternet();
            }
        }, 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdvertiseFullscreenFragment_.super.onRequesTimeout();
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdvertiseFullscreenFragment_.super.onRespndSuccess(res);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdvertiseFullscreenFragment_.super.onRespndSuccess(res);
            }
        }, 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdvertiseFullscreenFragment_.super.onError(mes, code);
            }
        }, 0);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdvertiseFullscreenFragment_.super.onUnauthorized(mes);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AdvertiseFullscreenFragment_.super.onRespndSuccess(res);
            }
        }, 0);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, AdvertiseFullscreenFragment> {

        @Override
        public AdvertiseFullscreenFragment build() {
            // build creates this subclass rather than the parent, so the view binding and
            // UI-thread forwarding above apply; args is the bundle the builder has collected.
            AdvertiseFullscreenFragment_ fragment_ = new AdvertiseFullscreenFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
