/*
 * Extends BaseFragment to bind its views and app field at the right lifecycle points and to move
 * each server callback onto the UI thread. During onCreate it installs its own view-change
 * notifier so init_ can register this fragment as a listener and set app. Once onViewCreated
 * fires, the notifier calls onViewChanged, which looks up toolbar, imgUser and textUser in the
 * stored content view. onDestroyView drops those references, so they are non-null only between
 * view creation and view destruction. Each callback override wraps the parent's handler in a
 * Runnable and hands it to UiThreadExecutor with zero delay.
 */
package com.ralnevo.simdara.ui.Base;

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

public final class BaseFragment_
    extends BaseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this fragment; the listener registered while it is the current notifier is
     * the one told when the view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration inside init_ attaches to it, then
        // restores the previous one so later registrations elsewhere are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups work only while a content view exists; before onCreateView or after
        // onDestroyView every id resolves to null.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the view built by the parent so internalFindViewById can search it once
        // onViewCreated triggers binding.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cached view and bound widgets stops the fragment from holding a destroyed
        // view hierarchy while the instance itself lives on.
        contentView_ = null;
        toolbar = null;
        imgUser = null;
        textUser = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent's onViewCreated runs first, while the widget fields are still unbound; only
        // then is onViewChanged triggered to fill them from the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Callers add arguments on the returned builder and then call build() to get the fragment.
     */
    public static BaseFragment_.FragmentBuilder_ builder() {
        return new BaseFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id absent from the layout leaves the field null rather than failing.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgUser = ((ImageView) hasViews.internalFindViewById(R.id.imgUser));
        textUser = ((TextView) hasViews.internalFindViewById(R.id.textUser));
    }

    @Override
    public void onServerError() {
        // Queues the parent's handler on the main thread with zero delay, so it runs there rather
        // than on the calling thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseFragment_.super.onServerError();
            }
        }
        , 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseFragment_.super.onNoNetwork();
            }
        }
        , 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseFragment_.super.onNoInternet();
            }
        }
        , 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseFragment_.super.onRequesTimeout();
            }
        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final Response response) {
        // The parameter is final so the Runnable can capture it and pass the same object to the
        // parent handler.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseFragment_.super.onRespndSuccess(response);
            }
        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response googleResponse) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseFragment_.super.onRespndSuccess(googleResponse);
            }
        }
        , 0);
    }

    @Override
    public void onError(final String message, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseFragment_.super.onError(message, code);
            }
        }
        , 0);
    }

    @Override
    public void onUnauthorized(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseFragment_.super.onUnauthorized(message);
            }
        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseFragment_.super.onRespndSuccess(response);
            }
        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BaseFragment_.FragmentBuilder_, BaseFragment>
    {


        @Override
        public BaseFragment build() {
            // Arguments collected by the builder are attached before the fragment is returned, so
            // the framework keeps them if it recreates the fragment.
            BaseFragment_ fragment_ = new BaseFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
