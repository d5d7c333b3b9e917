/*
 * Subclass that the launch intents actually target: it wires the injection and view lifecycle for
 * MotivationListActivity and offers a builder for launch intents. In onCreate, init_ registers
 * this object with a temporarily installed notifier, copies the motivationId extra and calls
 * afterInject. After that, each setContentView call fires onViewChanged, which looks up the
 * toolbar and title views and then calls afterViews. Network callbacks are posted to the UI thread
 * before the parent's handling runs.
 */
package com.ralnevo.simdara.ui.motivationalQuotes;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MotivationListActivity_
    extends MotivationListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra key shared by the builder's motivationId setter and injectExtras_; both must use the
     * same key for the id to arrive.
     */
    public static final String MOTIVATION_ID_EXTRA = "motivationId";
    /**
     * Per-instance notifier; only listeners registered while it is installed during onCreate are
     * told about content changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this object's notifier around init_ and super.onCreate so registrations made
        // there go to it, then restores the previous one so later registrations land elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so app and motivationId are already set when the
        // parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so afterViews runs only after
        // super.onCreate has finished.
        setContentView(R.layout.activity_motivation_list);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies listeners, so the views are bound again and
        // afterViews runs again if the content is replaced.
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

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a wrong expected type shows up as a ClassCastException at the caller's
        // assignment, and an id that is not found yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        injectExtras_();
        // afterInject runs only after the extras are injected, so the id it saves comes from the
        // intent.
        afterInject();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up by id; if the layout lacks one, the field becomes null.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the toolbar's up button to onClickHome and consumes the event; every other item
        // falls through to the parent.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, or without the key, motivationId keeps its current value (0 on a fresh
        // instance).
        if (extras_!= null) {
            if (extras_.containsKey(MOTIVATION_ID_EXTRA)) {
                motivationId = extras_.getLong(MOTIVATION_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras whenever the intent is replaced, so motivationId follows the latest
        // intent; afterInject does not run again here, so the stored preference is left unchanged.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Builders made from a context, a platform fragment or a support fragment differ only in how
     * startForResult launches.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onServerError() {
        // Posts the parent's handler to the UI thread with zero delay, so callbacks arriving on a
        // background thread can touch views; each callback below uses the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MotivationListActivity_.super.onServerError();
            }

        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MotivationListActivity_.super.onNoNetwork();
            }

        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MotivationListActivity_.super.onNoInternet();
            }

        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MotivationListActivity_.super.onRequesTimeout();
            }

        }, 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MotivationListActivity_.super.onError(mes, code);
            }

        }, 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MotivationListActivity_.super.onUnauthorized(mes);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MotivationListActivity_.super.onRespndSuccess(res);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MotivationListActivity_.super.onRespndSuccess(res);
            }

        }, 0L);
    }

    /**
     * Collects extras for an intent aimed at MotivationListActivity_; motivationId(...) adds the
     * id under MOTIVATION_ID_EXTRA.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MotivationListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MotivationListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MotivationListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Uses the support fragment first, then the platform fragment, so the result goes back
            // to that fragment. Otherwise it launches from the activity. A non-activity context
            // starts the screen with no request code, so no result comes back. The
            // support-fragment path passes no options.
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
         * Stored as a long, matching the getLong read in injectExtras_.
         */
        public IntentBuilder_ motivationId(long motivationId) {
            return super.extra(MOTIVATION_ID_EXTRA, motivationId);
        }

    }

}
