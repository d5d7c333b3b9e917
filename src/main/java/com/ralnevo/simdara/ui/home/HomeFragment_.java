/*
 * Extends HomeFragment to bind its views, hand it the application object and move its server
 * callbacks onto the main thread. During onCreate the fragment registers itself with its own
 * notifier and sets app. Once the view exists, onViewCreated fires that notifier, which calls
 * onViewChanged to look up toolbar, imgUser and textUser through the root view cached in
 * onCreateView. onDestroyView drops all of these references. Each network callback is queued on
 * the main thread through UiThreadExecutor before the HomeFragment handler runs, and
 * FragmentBuilder_ creates instances with their arguments.
 */
package com.ralnevo.simdara.ui.home;

import android.content.Intent;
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

public final class HomeFragment_ extends HomeFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view returned by HomeFragment.onCreateView; internalFindViewById searches it, and it is
     * null before onCreateView and after onDestroyView.
     */
    private View contentView_;

    /**
     * Owned by this instance; it collects the listener registered in init_ and calls it back once
     * onViewCreated runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static registration in init_ goes to whichever notifier is current, so this
        // instance's notifier is installed first and the previous one is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app is already set when HomeFragment.onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts the earlier notifier back so that registrations by other objects do not land on
        // this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Without a root view every lookup yields null, so onViewChanged would then set all three
        // view fields to null.
        if (contentView_ == null) {
            return null;
        }
        // The cast is unchecked; a caller that asks for the wrong view type fails where the result
        // is used, not here.
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Caches the superclass's root so that the view lookups triggered in onViewCreated can
        // search it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // The superclass tears down first; after that the cached root and bound views are cleared
        // so that none of them is used or kept once the view is destroyed.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        imgUser = null;
        textUser = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with the notifier that onCreate installed, which is onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fields are bound only after HomeFragment.onViewCreated returns, so that method runs
        // before this class has bound toolbar, imgUser and textUser.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Builder whose build() returns this subclass, so the bindings and thread hand-offs above are
     * in place.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast throws ClassCastException if the layout gives that id a different view type,
        // and yields null if the id is absent.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgUser = ((ImageView) hasViews.internalFindViewById(R.id.imgUser));
        textUser = ((TextView) hasViews.internalFindViewById(R.id.textUser));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2001 goes to onResultFromEventDetail and 2002 to onResultFromLessonDetail;
        // any other code is left to the superclass call above.
        switch (requestCode) {
            case 2001:
                onResultFromEventDetail(resultCode, data);
                break;
            case 2002:
                onResultFromLessonDetail(resultCode, data);
                break;
        }
    }

    @Override
    public void onServerError() {
        // The callback is queued on the main thread, and the inner task is queued again from
        // there, so the HomeFragment handler runs after two passes through the main queue.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment_.super.onServerError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment_.super.onNoNetwork();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment_.super.onNoInternet();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment_.super.onRequesTimeout();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment_.super.onRespndSuccess(res);
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response res) {
        // Unlike the callbacks that queue twice, this overload queues only once before calling the
        // HomeFragment handler.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeFragment_.super.onRespndSuccess(res);
            }
        }, 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment_.super.onError(mes, code);
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        HomeFragment_.super.onUnauthorized(mes);
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                HomeFragment_.super.onRespndSuccess(res);
            }
        }, 0L);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, HomeFragment> {

        @Override
        public HomeFragment build() {
            // Copies the builder's accumulated args bundle onto the new fragment before returning
            // it.
            HomeFragment_ fragment_ = new HomeFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
