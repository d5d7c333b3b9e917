/*
 * Concrete activity that wires CoachDetailActivity into the Android lifecycle. onCreate injects
 * the coach extra; setContentView then triggers onViewChanged, which looks up each view field by
 * id and finally calls afterViews. Because extras are injected in init_ before the layout is set,
 * coach is already filled when afterViews reads it. Server and network callbacks are forwarded to
 * the inherited handlers on the UI thread. The nested IntentBuilder_ is how callers start this
 * screen with a coach attached.
 */
package com.ralnevo.simdara.ui.coach;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.LessonCoach;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CoachDetailActivity_
        extends CoachDetailActivity
        implements HasViews, OnViewChangedListener {

    /**
     * The key shared by IntentBuilder_.coach when writing and injectExtras_ when reading; both
     * sides depend on this one string.
     */
    public final static String COACH_EXTRA = "coach";
    /**
     * Owned by this activity; it calls onViewChanged each time one of the setContentView overloads
     * runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while init_ and super.onCreate run, so
        // registerOnViewChangedListener in init_ attaches this activity to its own notifier; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last ensures the listener is registered and coach is injected before
        // onViewChanged leads to afterViews.
        setContentView(R.layout.activity_coach_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller assigns to must match the view with that id, or a
        // ClassCastException is thrown at the assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        // Must run before setContentView in onCreate, since afterViews reads coach.
        injectExtras_();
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
     * Entry points for starting this screen; the overload chosen determines whether a later result
     * goes to an activity or a fragment.
     */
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
        // findViewById returns null for an id that is absent from the layout, leaving that field
        // null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        img = ((ImageView) hasViews.internalFindViewById(R.id.img));
        tvBio = ((TextView) hasViews.internalFindViewById(R.id.tvBio));
        tvCoachTitle = ((TextView) hasViews.internalFindViewById(R.id.tvCoachTitle));
        tvCoachName = ((TextView) hasViews.internalFindViewById(R.id.tvCoachName));
        tvContact = ((TextView) hasViews.internalFindViewById(R.id.tvContact));
        tvCareer = ((TextView) hasViews.internalFindViewById(R.id.tvCareer));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        vpFeature = ((ViewPager) hasViews.internalFindViewById(R.id.vpFeature));
        layPhoto = hasViews.internalFindViewById(R.id.layPhoto);
        lbActions = hasViews.internalFindViewById(R.id.lbActions);
        // Called only after every field above is assigned, because afterViews reads them directly.
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        // menuFavorite becomes null if the inflated menu has no item with this id.
        menuFavorite = menu.findItem(R.id.menuFavorite);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button is handled and consumed here; every other item is passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * coach keeps its previous value when there are no extras or no coach key, and the parcelable
     * must be a LessonCoach or the cast throws.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(COACH_EXTRA)) {
                coach = ((LessonCoach) extras_.getParcelable(COACH_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads coach but neither rebinds views nor reruns afterViews, so
        // the screen keeps the earlier coach's data until the layout is set again.
        injectExtras_();
    }

    @Override
    public void onServerError() {
        // Each callback here and below is posted through UiThreadExecutor with an empty id and no
        // delay, so the inherited handler runs on the main thread whichever thread delivered the
        // result.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoachDetailActivity_.super.onServerError();
            }
        }, 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoachDetailActivity_.super.onNoNetwork();
            }
        }, 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoachDetailActivity_.super.onNoInternet();
            }
        }, 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoachDetailActivity_.super.onRequesTimeout();
            }
        }, 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoachDetailActivity_.super.onError(mes, code);
            }
        }, 0);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoachDetailActivity_.super.onUnauthorized(mes);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoachDetailActivity_.super.onRespndSuccess(res);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CoachDetailActivity_.super.onRespndSuccess(res);
            }
        }, 0);
    }

    /**
     * Holds the target class and extras, and remembers the fragment it was created from so a
     * result can be returned to that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CoachDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is used as the context, so the fragment must be attached
            // when the builder is created.
            super(fragment.getActivity(), CoachDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), CoachDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Start paths are tried in this order: support fragment, then framework fragment, then
         * Activity context. A non-activity context can only call startActivity, so there the
         * requestCode is dropped and no result comes back.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain a follow-up step on the same context after the
            // start.
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ coach(LessonCoach coach) {
            // Stores the coach under COACH_EXTRA, the key injectExtras_ later reads with
            // getParcelable.
            return super.extra(COACH_EXTRA, coach);
        }
    }
}
