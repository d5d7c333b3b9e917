/*
 * Extends WebviewActivity and wires its annotated members. onCreate first reads the title, url and
 * optionKey extras and sets app, then sets the activity_webview layout. Each setContentView
 * variant looks up the toolbar, title text, WebView and progress bar by id and calls afterViews.
 * Server and network callbacks are re-posted to the main thread before the parent handlers run.
 * IntentBuilder_ builds the launching intent with those extras and starts the activity from a
 * context, a platform fragment or a support fragment.
 */
package com.ralnevo.simdara.ui.webview;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WebviewActivity_
    extends WebviewActivity
    implements HasViews, OnViewChangedListener
{

    public final static String TITLE_EXTRA = "title";
    public final static String URL_EXTRA = "url";
    public final static String OPTION_KEY_EXTRA = "optionKey";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current during init_ so this activity registers as its
        // listener, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate and after the extras are injected, so
        // afterViews (reached via setContentView) sees title, url and optionKey.
        setContentView(R.layout.activity_webview);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's own content. It returns null for ids not in the layout or before
        // any content is set.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so setting content again rebinds the views and
        // reruns afterViews, reloading the page.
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

    /**
     * Entry points for launching. The fragment variants route results back to that fragment when
     * started for a result.
     */
    public static WebviewActivity_.IntentBuilder_ intent(Context context) {
        return new WebviewActivity_.IntentBuilder_(context);
    }

    public static WebviewActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WebviewActivity_.IntentBuilder_(fragment);
    }

    public static WebviewActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new WebviewActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        tvTitle = hasViews.internalFindViewById(R.id.tvTitle);
        wv = hasViews.internalFindViewById(R.id.wv);
        pgb = hasViews.internalFindViewById(R.id.pgb);
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home id calls onClickHome, which finishes the activity, and reports the item as
        // handled. Other ids go to the parent.
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onClickHome();
            return true;
        }
        if (itemId == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Missing extras or keys leave the corresponding fields unchanged.
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(URL_EXTRA)) {
                url = extras_.getString(URL_EXTRA);
            }
            if (extras_.containsKey(OPTION_KEY_EXTRA)) {
                optionKey = extras_.getString(OPTION_KEY_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the extras so the fields follow the new intent. This alone does not reload the
        // WebView.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onServerError() {
        // Posts the parent handler to the main thread with no delay, so callers on background
        // threads can still update views. The same pattern repeats for each callback below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebviewActivity_.super.onServerError();
            }

        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebviewActivity_.super.onNoNetwork();
            }

        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebviewActivity_.super.onNoInternet();
            }

        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebviewActivity_.super.onRequesTimeout();
            }

        }, 0L);
    }

    @Override
    public void onError(final String mes, final int t) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebviewActivity_.super.onError(mes, t);
            }

        }, 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebviewActivity_.super.onUnauthorized(mes);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Captures res as final so the Runnable can hand it to the parent overload for the
                // same Response type.
                WebviewActivity_.super.onRespndSuccess(res);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                WebviewActivity_.super.onRespndSuccess(res);
            }

        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<WebviewActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WebviewActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's activity as the context. getActivity() must be non-null, so the
            // fragment has to be attached.
            super(fragment.getActivity(), WebviewActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WebviewActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is support fragment, then platform fragment, then activity
            // context. A context that is not an Activity cannot receive a result, so it falls back
            // to a plain startActivity and requestCode is ignored.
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
            // Returns a helper bound to the launching context for follow-up actions after the
            // start.
            return new PostActivityStarter(context);
        }

        public WebviewActivity_.IntentBuilder_ title(String title) {
            // Each setter writes under the same key injectExtras_ reads: "title", "url" and
            // "optionKey".
            return super.extra("title", title);
        }

        public WebviewActivity_.IntentBuilder_ url(String url) {
            return super.extra("url", url);
        }

        public WebviewActivity_.IntentBuilder_ optionKey(String optionKey) {
            return super.extra("optionKey", optionKey);
        }

    }

}
