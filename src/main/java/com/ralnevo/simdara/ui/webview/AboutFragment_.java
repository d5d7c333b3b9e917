/*
 * Extends AboutFragment and wires its annotated members. onCreate reads the "url" argument and
 * sets app. onCreateView inflates fragment_about, and onViewCreated looks up the toolbar, user
 * image, user text, WebView and progress bar by id, then calls afterViews. Server and network
 * callbacks are re-posted to the main thread before reaching the parent handlers. FragmentBuilder_
 * creates the instance and stores the address in its arguments bundle.
 */
package com.ralnevo.simdara.ui.webview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutFragment_
    extends AboutFragment
    implements HasViews, OnViewChangedListener
{

    public final static String URL_ARG = "url";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ runs, so
        // registerOnViewChangedListener attaches to it. The previous notifier is restored
        // afterwards so other components keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, when there is no view
        // hierarchy to search.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only when the parent supplies no view. attachToRoot is false because
        // the fragment manager adds the returned view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_about, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so a destroyed hierarchy is not held. They are looked up again
        // in onViewChanged the next time a view is created.
        contentView_ = null;
        this.toolbar = null;
        this.imgUser = null;
        this.textUser = null;
        this.wv = null;
        this.pgb = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and calls afterViews. The page is
        // therefore loaded again each time the fragment's view is recreated.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static AboutFragment_.FragmentBuilder_ builder() {
        return new AboutFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        imgUser = hasViews.internalFindViewById(R.id.imgUser);
        textUser = hasViews.internalFindViewById(R.id.textUser);
        wv = hasViews.internalFindViewById(R.id.wv);
        pgb = hasViews.internalFindViewById(R.id.pgb);
        afterViews();
    }

    private void injectFragmentArguments_() {
        // With no arguments or no "url" key, url keeps whatever value it already had, such as one
        // set through setUrl.
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(URL_ARG)) {
                url = args_.getString(URL_ARG);
            }
        }
    }

    @Override
    public void onServerError() {
        // Posts the parent handler to the main thread with no delay, so these callbacks may be
        // invoked from a background thread and still touch views. The same pattern repeats for
        // each callback below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AboutFragment_.super.onServerError();
            }

        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AboutFragment_.super.onNoNetwork();
            }

        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AboutFragment_.super.onNoInternet();
            }

        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AboutFragment_.super.onRequesTimeout();
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Three onRespndSuccess overloads exist, one per Response type. Each captures its
                // argument as final so the Runnable can pass it on.
                AboutFragment_.super.onRespndSuccess(res);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AboutFragment_.super.onRespndSuccess(res);
            }

        }, 0L);
    }

    @Override
    public void onError(final String mes, final int t) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AboutFragment_.super.onError(mes, t);
            }

        }, 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AboutFragment_.super.onUnauthorized(mes);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AboutFragment_.super.onRespndSuccess(res);
            }

        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<AboutFragment_.FragmentBuilder_, AboutFragment>
    {


        @Override
        public AboutFragment build() {
            // Instantiates the subclass, not AboutFragment, so the argument injection and view
            // binding above actually run.
            AboutFragment_ fragment_ = new AboutFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        /**
         * Stores the value under URL_ARG, the same key injectFragmentArguments_ reads back.
         */
        public AboutFragment_.FragmentBuilder_ url(String url) {
            args.putString(URL_ARG, url);
            return this;
        }

    }

}
