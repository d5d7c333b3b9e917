/*
 * Subclass of MotivationQuoteFragment that binds its views, forwards activity results and moves
 * ApiCallBack calls onto the UI thread. onCreate registers it with a notifier that is installed
 * only for that call. onCreateView keeps the root view, and onViewCreated fires onViewChanged,
 * which looks up the views by id and then runs afterViews. onDestroyView clears the root and the
 * view fields, so lookups made after it return null until the view is created again. Instances
 * come from builder(), which attaches the builder's argument bundle.
 */
package com.ralnevo.simdara.ui.motivationalQuotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

public final class MotivationQuoteFragment_
    extends MotivationQuoteFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; it receives this fragment's registration in onCreate and is fired
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; internalFindViewById searches only inside it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing the notifier around init_ and super.onCreate routes this fragment's
        // registration to its own notifier; restoring the previous one afterwards sends later
        // registrations elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so a lookup made then never
        // throws.
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view when it supplies one; otherwise inflates the fragment layout
        // without attaching it, because the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_motivation_quote, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets the old view hierarchy be released while the fragment
        // instance itself is kept.
        contentView_ = null;
        toolbar = null;
        imgUser = null;
        textUser = null;
        toolbar = null;
        rv = null;
        imgNoData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is set here, before super.onCreate runs.
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views exist only after onCreateView, so binding and afterViews are triggered here and
        // not in onCreate.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment; build() returns this subclass, so the lifecycle
     * wiring above applies.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // An id missing from the layout leaves its field null; afterViews then uses rv and
        // imgNoData directly, so those ids must exist.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        imgUser = (ImageView) hasViews.internalFindViewById(R.id.imgUser);
        textUser = (TextView) hasViews.internalFindViewById(R.id.textUser);
        rv = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        imgNoData = (ImageView) hasViews.internalFindViewById(R.id.imgNoData);
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the parent's handling, only request code 2001 goes on to onResultFromDetail; other
        // codes are ignored here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2001:
                onResultFromDetail(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError() {
        // The parent's handler is wrapped twice in UiThreadExecutor.runTask with zero delay before
        // it runs on the UI thread. onNoNetwork, onNoInternet, onRequesTimeout, onError,
        // onUnauthorized and the server Response overload of onRespndSuccess do the same.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MotivationQuoteFragment_.super.onServerError();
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
                        MotivationQuoteFragment_.super.onNoNetwork();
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
                        MotivationQuoteFragment_.super.onNoInternet();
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
                        MotivationQuoteFragment_.super.onRequesTimeout();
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
                        MotivationQuoteFragment_.super.onRespndSuccess(res);
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response responde) {
        // This overload is wrapped only once, so the parent's JSON logging runs on the UI thread
        // after a single post.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MotivationQuoteFragment_.super.onRespndSuccess(responde);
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
                        MotivationQuoteFragment_.super.onError(mes, code);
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
                        MotivationQuoteFragment_.super.onUnauthorized(mes);
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response responde) {
        // The youtube Response overload is also wrapped only once before the parent's handling
        // runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MotivationQuoteFragment_.super.onRespndSuccess(responde);
            }

        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MotivationQuoteFragment>
    {


        @Override
        public MotivationQuoteFragment build() {
            // Each build creates a fresh instance and attaches the builder's argument bundle,
            // which must happen before the fragment is added.
            MotivationQuoteFragment_ fragment_ = new MotivationQuoteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
