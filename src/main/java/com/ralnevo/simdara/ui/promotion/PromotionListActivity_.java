/*
 * Subclass that wires up PromotionListActivity: it sets the layout, binds toolbar and tvTitle
 * after every setContentView, and then runs afterViews. Server callbacks are re-posted to the main
 * thread before they reach the base handlers, and the home button is routed to onClickHome.
 * IntentBuilder_ can start the screen from a Context, a platform Fragment or a support Fragment,
 * so a result returns to whichever of them started it.
 */
package com.ralnevo.simdara.ui.promotion;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class PromotionListActivity_
    extends PromotionListActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ runs while this activity's notifier is current, which registers the activity as
        // the listener on its own notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after super.onCreate and after the previous notifier is restored. This
        // setContentView notifies, which calls onViewChanged and, through it, afterViews.
        setContentView(R.layout.activity_promotion_list);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Assigned before super.onCreate, so app is already set throughout the base class's
        // onCreate.
        app = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so any later call rebinds the views and runs
        // afterViews again.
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
     * Entry points for starting this screen. The Fragment variants let a result go back to the
     * fragment rather than to its activity.
     */
    public static PromotionListActivity_.IntentBuilder_ intent(Context context) {
        return new PromotionListActivity_.IntentBuilder_(context);
    }

    public static PromotionListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PromotionListActivity_.IntentBuilder_(fragment);
    }

    public static PromotionListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PromotionListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both fields are set before afterViews runs, which needs tvTitle to set the title.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id_ = item.getItemId();
        // The toolbar's up arrow is handled here and marked as consumed; every other item falls
        // through to the base class.
        if (id_ == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServerError() {
        // Posted with zero delay, so a callback that arrives on a background thread reaches the
        // base handler on the main thread. The same applies to every callback below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionListActivity_.super.onServerError();
            }
        }, 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionListActivity_.super.onNoNetwork();
            }
        }, 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionListActivity_.super.onNoInternet();
            }
        }, 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionListActivity_.super.onRequesTimeout();
            }
        }, 0);
    }

    /**
     * The parameters are final so that the posted task can capture them.
     */
    @Override
    public void onError(final String message, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionListActivity_.super.onError(message, code);
            }
        }, 0);
    }

    @Override
    public void onUnauthorized(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionListActivity_.super.onUnauthorized(message);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final Response response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionListActivity_.super.onRespndSuccess(response);
            }
        }, 0);
    }

    /**
     * Overload for the youtube response type, dispatched the same way as the other callbacks.
     */
    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionListActivity_.super.onRespndSuccess(response);
            }
        }, 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PromotionListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PromotionListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PromotionListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PromotionListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            // Tied to the original context, for calls chained after the start.
            return new PostActivityStarter(context);
        }

    }

}
