/*
 * Extends SponsorListActivity to bind its toolbar and title views, inject the application
 * instance, handle the Up button and run every server callback on the UI thread. onCreate swaps in
 * this instance's view-change notifier while init_ registers the activity as a listener, then
 * restores the previous notifier. The later setContentView call fires that notifier, so
 * onViewChanged looks up the views and calls afterViews. IntentBuilder_ builds the launch intent
 * and decides whether a support fragment, a framework fragment, an activity or a plain context
 * starts it.
 */
package com.ralnevo.simdara.ui.sponsor;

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

public final class SponsorListActivity_
    extends SponsorListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; each setContentView overload fires it so views are
     * bound once a layout is attached.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own so that the registration inside
        // init_ lands here rather than on whatever notifier was current; restoring it right after
        // super.onCreate leaves other components' registration untouched.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, so toolbar and tvTitle are bound and
        // afterViews runs only after super.onCreate has finished.
        setContentView(R.layout.activity_sponsor_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast: a wrong view type for the id fails with ClassCastException at
        // the caller's assignment, not here.
        return ((T) findViewById(id));
    }

    @SuppressWarnings("all")
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited app field before super.onCreate, so the parent's onCreate can
        // already use it.
        app = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies only after the layout is in place, so whichever way content is
        // set, onViewChanged can find views inside it.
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

    public static SponsorListActivity_.IntentBuilder_ intent(Context context) {
        return new SponsorListActivity_.IntentBuilder_(context);
    }

    public static SponsorListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SponsorListActivity_.IntentBuilder_(fragment);
    }

    public static SponsorListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new SponsorListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup yields null if the layout lacks the id; afterViews runs only after both fields
        // have been assigned.
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's Up/home button; it is consumed here, and any other
        // item falls through to the parent.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServerError() {
        // Posts with zero delay so the parent handler runs on the main thread even when the server
        // reports from a background thread; each callback below repeats this pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SponsorListActivity_.super.onServerError();
            }

        }
        , 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SponsorListActivity_.super.onNoNetwork();
            }

        }
        , 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SponsorListActivity_.super.onNoInternet();
            }

        }
        , 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SponsorListActivity_.super.onRequesTimeout();
            }

        }
        , 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        // mes and code are final so the posted Runnable can capture them.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SponsorListActivity_.super.onError(mes, code);
            }

        }
        , 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SponsorListActivity_.super.onUnauthorized(mes);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SponsorListActivity_.super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    /**
     * Separate overload for the youtube Response type, selected by the argument's static type
     * rather than by the server Response overload above.
     */
    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SponsorListActivity_.super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    /**
     * Fluent builder for the SponsorListActivity_ intent; the fragment constructors use the
     * fragment's activity as the context and remember the fragment for startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SponsorListActivity_.IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, SponsorListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SponsorListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SponsorListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers launching through a fragment so the result returns to that fragment's
            // onActivityResult; the order is support fragment, framework fragment, activity, then
            // plain context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the activity is just
                        // started and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
