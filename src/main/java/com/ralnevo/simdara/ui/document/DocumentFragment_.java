/*
 * Subclass of DocumentFragment that wires its dependencies and views and reroutes its callbacks.
 * onCreate installs this instance's notifier while init_ registers the fragment as a listener and
 * sets app. onCreateView keeps the root view in contentView_, and onViewCreated fires the
 * notifier, which calls onViewChanged to look up the five view fields and then afterViews. The
 * server callbacks hand their base implementations to UiThreadExecutor for the main thread; most
 * do this through two nested posts, one through a single post. onDestroyView drops every view
 * reference, and FragmentBuilder_ creates this subclass with its arguments.
 */
package com.ralnevo.simdara.ui.document;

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

public final class DocumentFragment_ extends DocumentFragment implements HasViews, OnViewChangedListener {

    /**
     * Root view returned from onCreateView; view lookups search it, and it is cleared in
     * onDestroyView so later lookups find nothing.
     */
    private View contentView_;
    /**
     * Per-instance notifier; listeners registered while it is installed in onCreate are told when
     * the view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one so that the registration in init_ lands
        // on it, and restores the previous one afterwards; init_ runs before super.onCreate so app
        // is already set when the base class starts.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView, so callers must handle
        // a missing view.
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return (T) view.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built by the base class takes precedence; fragment_document is inflated only as a
        // fallback, unattached, because the container attaches it.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_document, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the root and the bound fields lets the old view hierarchy be released while the
        // fragment instance stays alive, for example on the back stack.
        super.onDestroyView();
        contentView_ = null;
        toolbar = null;
        imgUser = null;
        textUser = null;
        rv = null;
        imgNoData = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged on each registered listener, which here is this fragment, so the
        // view fields are filled only once the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null if the id is absent from the root view; afterViews runs only
        // after all five fields are assigned.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgUser = ((ImageView) hasViews.internalFindViewById(R.id.imgUser));
        textUser = ((TextView) hasViews.internalFindViewById(R.id.textUser));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        imgNoData = ((ImageView) hasViews.internalFindViewById(R.id.imgNoData));
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2001 is passed to onResultFromDetail; other codes reach only the base
        // implementation.
        if (requestCode == 2001) {
            onResultFromDetail(resultCode, data);
        }
    }

    @Override
    public void onServerError() {
        // The outer task posts an inner task with zero delay, and only the inner task runs the
        // base handler, so it runs on the main thread after two queued hops.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        DocumentFragment_.super.onServerError();
                    }

                }, 0);
            }

        }, 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        DocumentFragment_.super.onNoNetwork();
                    }

                }, 0);
            }

        }, 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        DocumentFragment_.super.onNoInternet();
                    }

                }, 0);
            }

        }, 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        DocumentFragment_.super.onRequesTimeout();
                    }

                }, 0);
            }

        }, 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        DocumentFragment_.super.onRespndSuccess(res);
                    }

                }, 0);
            }

        }, 0);
    }

    /**
     * This overload posts once, so its base handler runs one hop earlier than the other callbacks.
     */
    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                DocumentFragment_.super.onRespndSuccess(res);
            }

        }, 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        DocumentFragment_.super.onError(mes, code);
                    }

                }, 0);
            }

        }, 0);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        DocumentFragment_.super.onUnauthorized(mes);
                    }

                }, 0);
            }

        }, 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        DocumentFragment_.super.onRespndSuccess(res);
                    }

                }, 0);
            }

        }, 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DocumentFragment>
    {


        /**
         * Builds the subclass rather than the base class so that the wiring above applies, and
         * attaches the arguments collected by the builder.
         */
        @Override
        public DocumentFragment build() {
            DocumentFragment_ fragment_ = new DocumentFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
