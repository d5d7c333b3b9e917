/*
 * Extends FavoriteFragment with AndroidAnnotations lifecycle wiring. The inflated view is kept in
 * contentView_, view fields are looked up by id once the view exists, and afterViews then runs.
 * onCreate registers this fragment with its own OnViewChangedNotifier, and onViewCreated fires
 * that notifier. onViewChanged then fills toolbar, imgUser, textUser, rv and imgNoData before
 * calling afterViews. Network and response callbacks post the superclass handler onto the UI
 * thread, onActivityResult routes one request code to onResultFromDetail, and FragmentBuilder_
 * creates instances with arguments attached.
 */
package com.ralnevo.simdara.ui.favorite;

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

public final class FavoriteFragment_
    extends FavoriteFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Each instance has its own notifier, and onCreate makes it the current one so init_ registers
     * this fragment on it and not on another screen's notifier.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Holds the root view returned by onCreateView; it is null before creation and after
     * onDestroyView, and internalFindViewById returns null at those times.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before, so it can be restored
        // below; init_ must run while this fragment's notifier is current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app is already set when the superclass onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If the superclass builds its own view, that view is used as is; otherwise
        // fragment_favorite is inflated with attachToRoot false, because the fragment manager adds
        // the view to the container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_favorite, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, so the view fields are bound and afterViews runs each time a new
        // view is created, not only once per fragment.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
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
        // Only request code 2001 is routed to onResultFromDetail; other codes reach just the
        // superclass handler.
        if (requestCode == 2001) {
            onResultFromDetail(resultCode, data);
        }
    }

    @Override
    public void onServerError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        FavoriteFragment_.super.onServerError();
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
                        FavoriteFragment_.super.onNoNetwork();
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
                        FavoriteFragment_.super.onNoInternet();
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
                        FavoriteFragment_.super.onRequesTimeout();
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
                        FavoriteFragment_.super.onRespndSuccess(res);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FavoriteFragment_.super.onRespndSuccess(res);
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
                        FavoriteFragment_.super.onError(mes, code);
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
                        FavoriteFragment_.super.onUnauthorized(mes);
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
                FavoriteFragment_.super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, FavoriteFragment>
    {


        @Override
        public FavoriteFragment build() {
            FavoriteFragment_ fragment_ = new FavoriteFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
