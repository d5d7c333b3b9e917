/*
 * Extends SponsorListFragment to create its view, bind the toolbar, user, list and empty-state
 * views, inject the application instance, route activity results and run the server callbacks on
 * the UI thread. onCreate registers the fragment on its own view-change notifier, and onCreateView
 * keeps the root view. onViewCreated then fires the notifier, so onViewChanged looks up the views
 * in that root and calls afterViews. onDestroyView drops the root and the bound views, and they
 * are looked up again when a new view is created. FragmentBuilder_ creates instances carrying an
 * arguments bundle.
 */
package com.ralnevo.simdara.ui.sponsor;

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

public final class SponsorListFragment_
    extends SponsorListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view kept from onCreateView; internalFindViewById searches only inside it and returns
     * null while it is unset.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes init_ register this fragment on its own notifier, and the previous
        // notifier is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view when it returns one; otherwise it inflates fragment_sponsor_list
        // without attaching it, since the framework adds the returned view to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_sponsor_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these after the view is destroyed stops the fragment from holding the old
        // hierarchy while it lives on, for example on the back stack; onViewChanged binds them
        // again for the next view.
        contentView_ = null;
        toolbar = null;
        imgUser = null;
        textUser = null;
        toolbar = null;
        rv = null;
        imgNoData = null;
    }

    @SuppressWarnings("all")
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after onCreateView has stored contentView_, so the lookups in onViewChanged can
        // find the views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        imgUser = (ImageView) hasViews.internalFindViewById(R.id.imgUser);
        textUser = (TextView) hasViews.internalFindViewById(R.id.textUser);
        rv = (RecyclerView) hasViews.internalFindViewById(R.id.rv);
        imgNoData = (ImageView) hasViews.internalFindViewById(R.id.imgNoData);
        // afterViews runs for each new view, so the adapter and item decoration are rebuilt and
        // the data reloaded whenever the view is recreated.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 2001 is forwarded to onResultFromDetail; other codes reach only the parent's
        // handler.
        switch (requestCode) {
            case  2001 :
                onResultFromDetail(resultCode, data);
                break;
        }
    }

    @Override
    public void onServerError() {
        // The outer and inner tasks each post through UiThreadExecutor with zero delay, and the
        // parent handler then runs on the main thread. The other callbacks use the same two-level
        // posting, except the google Response overload, which posts once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SponsorListFragment_.super.onServerError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SponsorListFragment_.super.onNoNetwork();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SponsorListFragment_.super.onNoInternet();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SponsorListFragment_.super.onRequesTimeout();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SponsorListFragment_.super.onRespndSuccess(res);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SponsorListFragment_.super.onRespndSuccess(mes);
            }

        }
        , 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SponsorListFragment_.super.onError(mes, code);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SponsorListFragment_.super.onUnauthorized(mes);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SponsorListFragment_.super.onRespndSuccess(res);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    /**
     * Builds a SponsorListFragment_ rather than the base class, so the view binding and callback
     * posting in this subclass are active; args is the bundle built up through the FragmentBuilder
     * parent.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SponsorListFragment>
    {


        @Override
        public SponsorListFragment build() {
            SponsorListFragment_ fragment_ = new SponsorListFragment_();
            // Arguments go onto the fresh instance before it is added to any activity.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
