/*
 * Concrete form of BaseSubActivity that sets its layout, binds toolbar and tvTitle, routes the
 * home menu item and moves server callbacks onto the UI thread. onCreate registers the activity
 * with its own view-change notifier, runs the parent onCreate, restores the previous notifier and
 * only then sets the content view. Each setContentView overload then notifies, which triggers
 * onViewChanged to bind the views and call afterViews. The static intent methods return a builder
 * that starts this activity from a Context, a framework Fragment or a support Fragment, choosing
 * the matching start path.
 */
package com.ralnevo.simdara.ui.Base;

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

public final class BaseSubActivity_
    extends BaseSubActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_ and is notified after each content view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_'s registration; the listener stays attached to
        // onViewChangedNotifier_, which is the one setContentView notifies.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // The parent onCreate runs before any view is bound, so toolbar and tvTitle are still null
        // there.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so views are bound and afterViews runs at the
        // very end of onCreate.
        setContentView(R.layout.activity_base);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's views; ids not in the current layout give null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
    }

    /**
     * If a subclass sets another layout, views are looked up again and afterViews runs again for
     * it.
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

    public static BaseSubActivity_.IntentBuilder_ intent(Context context) {
        return new BaseSubActivity_.IntentBuilder_(context);
    }

    public static BaseSubActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new BaseSubActivity_.IntentBuilder_(fragment);
    }

    public static BaseSubActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new BaseSubActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Both ids must exist in the layout: afterViews uses toolbar for the action bar and
        // setTitle writes to tvTitle.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onClickHome, which calls onBackPressed, and the event is
        // reported as consumed; other items go to the platform.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onServerError() {
        // Posting to the UI thread lets network code call these callbacks from a background thread
        // while the parent's dialog work runs on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseSubActivity_.super.onServerError();
            }
        }
        , 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseSubActivity_.super.onNoNetwork();
            }
        }
        , 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseSubActivity_.super.onNoInternet();
            }
        }
        , 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseSubActivity_.super.onRequesTimeout();
            }
        }
        , 0);
    }

    @Override
    public void onError(final String message, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // message and code are final so the Runnable can carry them to the parent handler.
                BaseSubActivity_.super.onError(message, code);
            }
        }
        , 0);
    }

    @Override
    public void onUnauthorized(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseSubActivity_.super.onUnauthorized(message);
            }
        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final Response response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseSubActivity_.super.onRespndSuccess(response);
            }
        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseSubActivity_.super.onRespndSuccess(response);
            }
        }
        , 0);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<BaseSubActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BaseSubActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity supplies the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), BaseSubActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BaseSubActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then framework fragment, then Activity context, so the
            // result comes back to whichever component asked for it.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive a result, so the
                        // activity is started plainly and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
