/*
 * Subclass that runs BankInfoActivity's annotated behaviour. onCreate installs this instance's
 * notifier while init_ registers the activity and sets app, then restores the previous notifier.
 * setContentView then fires the notifier, so onViewChanged binds the views by id and calls
 * afterViews. The callback overrides hand their superclass handlers to UiThreadExecutor, which
 * runs them on the main thread; showWebView is held back 500 ms. IntentBuilder_ builds the launch
 * intent and picks how to start it, depending on whether it was created from a context, a platform
 * fragment or a support fragment.
 */
package com.ralnevo.simdara.ui.Bank;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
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

public final class BankInfoActivity_
    extends BankInfoActivity
    implements HasViews, OnViewChangedListener
{


    /**
     * Per-instance notifier; only listeners registered while it is the current notifier receive
     * its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current; keeping it lets the previous one
        // be restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ must run while this instance's notifier is current, or the registration in init_
        // would go to some other notifier.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call is what triggers onViewChanged and therefore afterViews. The view fields stay
        // null until it has run.
        setContentView(R.layout.activity_bank_info);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers this activity with the current notifier, which at this point is
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
    }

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

    /**
     * Static factories return a builder whose starting path depends on the argument type.
     */
    public static BankInfoActivity_ .IntentBuilder_ intent(Context context) {
        return new BankInfoActivity_ .IntentBuilder_(context);
    }

    public static BankInfoActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new BankInfoActivity_ .IntentBuilder_(supportFragment);
    }

    public static BankInfoActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BankInfoActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up by id in the content view; an id missing from the layout leaves
        // the field null. Any later setContentView call binds the fields again and reruns
        // afterViews.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        wv = ((WebView) hasViews.internalFindViewById(R.id.wv));
        pgb = ((ProgressBar) hasViews.internalFindViewById(R.id.pgb));
        layWv = hasViews.internalFindViewById(R.id.layWv);
        // afterViews runs only after every field is assigned, since it uses wv, pgb and layWv
        // straight away.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled here; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onClickHome();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServerError() {
        // The empty id and zero delay hand the handler to the main thread without grouping or
        // delaying it; the same pattern repeats in each callback below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BankInfoActivity_.super.onServerError();
            }
        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BankInfoActivity_.super.onNoNetwork();
            }
        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BankInfoActivity_.super.onNoInternet();
            }
        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BankInfoActivity_.super.onRequesTimeout();
            }
        }, 0L);
    }

    @Override
    public void onError(final String message, final int code) {
        // Arguments are final so the Runnable can capture them and pass them on unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BankInfoActivity_.super.onError(message, code);
            }
        }, 0L);
    }

    @Override
    public void onUnauthorized(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BankInfoActivity_.super.onUnauthorized(message);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BankInfoActivity_.super.onRespndSuccess(res);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BankInfoActivity_.super.onRespndSuccess(res);
            }
        }, 0L);
    }

    @Override
    protected void showWebView() {
        // A 500 ms delay here is how the fade starts half a second after afterViews.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BankInfoActivity_.super.showWebView();
            }
        }, 500L);
    }

    /**
     * Builder for the launch intent; which of the two fragment fields is set decides where results
     * are delivered.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BankInfoActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BankInfoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent's context comes from the fragment's activity, so the fragment should be
            // attached when the builder is created.
            super(fragment.getActivity(), BankInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BankInfoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment wins, then platform fragment, then an activity context. In the
            // first two cases the result goes to the fragment's onActivityResult.
            if (fragmentSupport_!= null) {
                // This path passes no options, so any options set on the builder are dropped.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }  else {
                        // A context that is not an activity cannot receive a result, so
                        // requestCode is ignored and the activity is just started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
