/*
 * Binds the views and thread handling that PromotionListFragment depends on. In onCreate it
 * registers itself with its own OnViewChangedNotifier and sets app. onCreateView provides the
 * layout, and onViewCreated fires the notifier, whose onViewChanged fills the view fields and then
 * calls afterViews. The server callbacks are overridden only to post the base handler onto the UI
 * thread through UiThreadExecutor. builder() creates this subclass rather than the bare base
 * class, so the wiring is in place.
 */
package com.ralnevo.simdara.ui.promotion;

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

public final class PromotionListFragment_
    extends PromotionListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier. onViewCreated fires it, and it calls back onViewChanged on each
     * listener registered while it was current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in first so that the registerOnViewChangedListener
        // call inside init_ attaches to it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so app is already set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView has run or after onDestroyView has cleared
        // contentView_, so lookups outside the view lifecycle give null instead of throwing.
        return(contentView_ == null)?(null):((T) contentView_.findViewById(id));
    }

    private View contentView_;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own view; the layout is inflated only when it returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            contentView_ = inflater.inflate(R.layout.fragment_promotion, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping each view reference lets the destroyed hierarchy be released. The fields are
        // bound again on the next onViewCreated.
        contentView_ = null;
        toolbar = null;
        imgUser = null;
        textUser = null;
        toolbar = null;
        rv = null;
        imgNoData = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated, so onViewChanged binds fields from the view returned
        // by onCreateView and afterViews sees them set.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PromotionListFragment_ .FragmentBuilder_ builder() {
        return new PromotionListFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgUser = ((ImageView) hasViews.internalFindViewById(R.id.imgUser));
        textUser = ((TextView) hasViews.internalFindViewById(R.id.textUser));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        imgNoData = ((ImageView) hasViews.internalFindViewById(R.id.imgNoData));
        // afterViews is called only after all five lookups, so it can rely on the fields. Any id
        // missing from the layout leaves its field null.
        afterViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2001 is handed to onResultFromDetail with the result code and data. Any
        // other code gets only the base handling.
        switch (requestCode) {
            case  2001:
                onResultFromDetail(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError() {
        // The base handler is posted to the main thread twice over with zero delay, so it runs on
        // the UI thread whichever thread reported the error, and only after this method has
        // returned.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PromotionListFragment_.super.onServerError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onNoNetwork() {
        // Uses the same two-step post as onServerError, so the base no-network handling touches
        // views only on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PromotionListFragment_.super.onNoNetwork();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onNoInternet() {
        // Posted to the UI thread like the other failure callbacks before the base handler runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PromotionListFragment_.super.onNoInternet();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onRequesTimeout() {
        // The timeout callback keeps the odd name onRequesTimeout and follows the same double
        // post.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PromotionListFragment_.super.onRequesTimeout();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        // res is final so the nested runnables can capture it. The base success handler receives
        // the same object once both posts have run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PromotionListFragment_.super.onRespndSuccess(res);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response res) {
        // Unlike the other callbacks, this overload for the google Response type posts only once
        // before calling the base handler.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionListFragment_.super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        // mes and code are captured unchanged and passed to the base onError on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PromotionListFragment_.super.onError(mes, code);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        // The message reaches the base onUnauthorized only after both posts have run.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        PromotionListFragment_.super.onUnauthorized(mes);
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
                        PromotionListFragment_.super.onRespndSuccess(res);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    /**
     * Collects arguments in the inherited args bundle and hands them to a new fragment.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<PromotionListFragment_ .FragmentBuilder_ , PromotionListFragment>
    {


        @Override
        public PromotionListFragment build() {
            // Creates this subclass rather than PromotionListFragment so the view binding and
            // UI-thread posting above are in place.
            PromotionListFragment_ fragment_ = new PromotionListFragment_();
            // Arguments are set before the fragment is returned, so they are available from
            // onCreate onwards.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
