/*
 * Does the wiring for MyVideoListActivity: it reads the title and categoryId extras, and after
 * setContentView it binds the toolbar, title text and list views. It sends the home menu item and
 * request 2002 results to the parent's handlers. Each server callback is reposted to the UI thread
 * with UiThreadExecutor before the parent's version runs, so the callbacks may arrive on any
 * thread. IntentBuilder_ is how callers start this screen with those extras. The order matters:
 * init_ and extras come before super.onCreate, and then setContentView's notification binds the
 * views and calls afterViews.
 */
package com.ralnevo.simdara.ui.myvideos;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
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

public final class MyVideoListActivity_
    extends MyVideoListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * injectExtras_ and IntentBuilder_ share these keys. Changing one side alone stops the extras
     * from arriving.
     */
    public final static String TITLE_EXTRA = "title";
    public final static String CATEGORY_ID_EXTRA = "categoryId";
    /**
     * This notifier belongs to the instance. It collects the listener registered in init_ and
     * fires it on each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is swapped in so that the registration in init_ lands on it.
        // The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This is called last because it triggers onViewChanged, which binds the views and calls
        // afterViews. By that point the extras are already injected.
        setContentView(R.layout.activity_myvideos_list);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * This must run before super.onCreate. It registers the view listener, sets app and fills the
     * extra fields.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies listeners, so calling any of them again binds the views
     * again and runs afterViews again.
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

    public static MyVideoListActivity_.IntentBuilder_ intent(Context context) {
        return new MyVideoListActivity_.IntentBuilder_(context);
    }

    public static MyVideoListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MyVideoListActivity_.IntentBuilder_(fragment);
    }

    public static MyVideoListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MyVideoListActivity_.IntentBuilder_(supportFragment);
    }

    /**
     * Views are looked up by id. Any that the layout lacks are left null, and then afterViews
     * builds the list.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.toolbar = hasViews.internalFindViewById(R.id.toolbar);
        this.tvTitle = hasViews.internalFindViewById(R.id.tvTitle);
        this.rv = hasViews.internalFindViewById(R.id.rv);
        afterViews();
    }

    /**
     * The home button goes to onClickHome instead of the default handling. Every other item goes
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int _id = item.getItemId();
        if (_id == android.R.id.home) {
            this.onClickHome();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A field is overwritten only when its key is present. A missing categoryId keeps its current
     * value, 0 on first launch, and a missing title keeps its current value as well.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CATEGORY_ID_EXTRA)) {
                categoryId = extras_.getLong(CATEGORY_ID_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Only request code 2002 is routed to a handler. Other codes just reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2002:
                onResultFromLessonDetail(resultCode, data);
                break;
        }
    }

    @Override
    public void onServerError() {
        // The task is posted with an empty id and zero delay, so the parent's handler runs on the
        // UI thread at the next chance. Every callback below follows the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyVideoListActivity_.super.onServerError();
            }
        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyVideoListActivity_.super.onNoNetwork();
            }
        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyVideoListActivity_.super.onNoInternet();
            }
        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyVideoListActivity_.super.onRequesTimeout();
            }
        }, 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyVideoListActivity_.super.onError(mes, code);
            }
        }, 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyVideoListActivity_.super.onUnauthorized(mes);
            }
        }, 0L);
    }

    /**
     * The parent's handler here rebuilds the list and touches views, which is why it must run on
     * the UI thread.
     */
    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyVideoListActivity_.super.onRespndSuccess(res);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyVideoListActivity_.super.onRespndSuccess(res);
            }
        }, 0L);
    }

    /**
     * Builds the launch intent. The fragment a builder was made from decides who gets the result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MyVideoListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MyVideoListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MyVideoListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MyVideoListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The order of choice is the support fragment first, then the framework fragment, then an
         * Activity context. With any other context, such as an application context, the screen
         * starts with no result delivered.
         */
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
            return new PostActivityStarter(context);
        }

        /**
         * The typed setters store values under the same keys that injectExtras_ reads.
         */
        public MyVideoListActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public MyVideoListActivity_.IntentBuilder_ categoryId(long categoryId) {
            return super.extra(CATEGORY_ID_EXTRA, categoryId);
        }

    }

}
