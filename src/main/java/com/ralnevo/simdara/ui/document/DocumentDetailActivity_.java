/*
 * Subclass of DocumentDetailActivity that does the wiring its annotations declare. It reads the
 * document extra, finds each view by id, hooks up the download card's click, routes request-code
 * 2001 results and moves server callbacks onto the UI thread. onCreate wraps init_ and
 * super.onCreate in its own view-change notifier and then sets the layout. setContentView fires
 * onViewChanged, which binds the fields and only then calls afterViews, so afterViews runs with
 * its views bound and the extra already read. IntentBuilder_ builds the launch intent carrying the
 * document and starts it from an activity, a framework fragment or a support fragment.
 */
package com.ralnevo.simdara.ui.document;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Document;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DocumentDetailActivity_
    extends DocumentDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by the builder's document() and by injectExtras_.
     */
    public final static String DOCUMENT_EXTRA = "document";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in while init_ and super.onCreate run, so listeners
        // registered then attach to it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged through the overridden setContentView.
        setContentView(R.layout.activity_document_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is assigned before super.onCreate, so it is ready when afterViews issues server
        // calls.
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    /**
     * Every setContentView variant notifies the listener, so the views are rebound and afterViews
     * runs again whenever the content is replaced.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar and tvTitle are inherited fields; the rest are DocumentDetailActivity's
        // @ViewById fields.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        img = ((ImageView) hasViews.internalFindViewById(R.id.img));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        imgNoData = ((ImageView) hasViews.internalFindViewById(R.id.imgNoData));
        tvDescription = ((TextView) hasViews.internalFindViewById(R.id.tvDescription));
        tvTitleEn = ((TextView) hasViews.internalFindViewById(R.id.tvTitleEn));
        pgb = ((ProgressBar) hasViews.internalFindViewById(R.id.pgb));
        tvDownload = ((TextView) hasViews.internalFindViewById(R.id.tvDownload));
        btnDownload = ((CardView) hasViews.internalFindViewById(R.id.btnDownload));
        // A layout without btnDownload leaves the click unbound instead of throwing.
        if (btnDownload != null) {
            btnDownload.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DocumentDetailActivity_.this.onClickBtnDownload();
                }
            });
        }
        // afterViews runs only after every field above has been assigned.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes to onClickHome and the event is consumed.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * With no extras or no key, document keeps its current value; a parcelable that is not a
     * Document makes the cast throw ClassCastException.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(DOCUMENT_EXTRA)) {
                if (extras_.containsKey(DOCUMENT_EXTRA)) {
                    document = ((Document)(extras_.getParcelable(DOCUMENT_EXTRA)));
                }
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // The extra is read again whenever the intent is replaced; the views are not refreshed
        // here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only 2001, the purchase screen's request code, is routed; every result still reaches
        // super first.
        switch (requestCode) {
            case  2001 :
                onResultFromByDocument(resultCode);
                break;
        }
    }

    @Override
    public void onServerError() {
        // Each server error callback is posted to the UI thread with no delay, so the base
        // handling runs there whichever thread called in.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DocumentDetailActivity_ .super.onServerError();
            }
        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DocumentDetailActivity_ .super.onNoNetwork();
            }
        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DocumentDetailActivity_ .super.onNoInternet();
            }
        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DocumentDetailActivity_ .super.onRequesTimeout();
            }
        }, 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DocumentDetailActivity_ .super.onError(mes, code);
            }
        }, 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        // Runs DocumentDetailActivity's handler, which closes the screen, from posts to the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        DocumentDetailActivity_ .super.onUnauthorized(mes);
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        // The reply reaches DocumentDetailActivity's handler on the UI thread, where it can touch
        // views and start the player.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        DocumentDetailActivity_ .super.onRespndSuccess(res);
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
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        DocumentDetailActivity_ .super.onRespndSuccess(res);
                    }
                }, 0L);
            }
        }, 0L);
    }

    /**
     * Builds the intent for DocumentDetailActivity_; the constructor that is used decides whether
     * an activity, a framework fragment or a support fragment launches it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DocumentDetailActivity_.class);
        }

        /**
         * Fragment constructors take the context from the fragment's activity, so the fragment has
         * to be attached when the builder is created.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), DocumentDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), DocumentDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Starting from a fragment delivers the result to that fragment. A context that is not
            // an activity cannot receive a result, so the intent is simply started.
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

        /**
         * Stores the document as a parcelable extra under DOCUMENT_EXTRA, which injectExtras_
         * reads back.
         */
        public IntentBuilder_ document(Document document) {
            return super.extra(DOCUMENT_EXTRA, document);
        }

    }

}
