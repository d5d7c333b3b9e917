/*
 * Extends MembershipVideosActivityV3 with AndroidAnnotations wiring. onCreate registers this
 * activity as a view listener, injects the application instance and the categoryId/title intent
 * extras, then inflates the layout. Inflating triggers onViewChanged, which binds the toolbar,
 * title and RecyclerView before afterViews runs. Server callbacks are re-posted onto the UI thread
 * before reaching the parent's handlers, and request code 2002 results go to
 * onResultFromLessonDetail. IntentBuilder_ builds launch intents with the same extra keys and
 * starts the activity from a Context or either kind of Fragment.
 */
package com.ralnevo.simdara.ui.memberShipVideos;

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

public final class MembershipVideosActivityV3_
    extends MembershipVideosActivityV3
    implements HasViews, OnViewChangedListener
{

    public final static String CATEGORY_ID_EXTRA = "categoryId";
    public final static String TITLE_EXTRA = "title";
    /**
     * Per-instance notifier: only listeners registered while it is the current notifier (during
     * init_) receive the view-changed callback from the setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this instance's notifier makes the registration inside init_ attach to it;
        // the previous notifier is restored afterwards so an enclosing notifier is not lost.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after super.onCreate, so afterViews runs with app, categoryId and title already
        // injected.
        setContentView(R.layout.activity_my_membership_list);
    }

    @Override
    public <T
            extends View>
    T internalFindViewById(int id) {
        return findViewById(id);
    }

    /**
     * Must run while onViewChangedNotifier_ is the current notifier, otherwise this activity would
     * never receive onViewChanged.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so every call rebinds the view fields
        // and runs afterViews again.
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

    public static MembershipVideosActivityV3_.IntentBuilder_ intent(Context context) {
        return new MembershipVideosActivityV3_.IntentBuilder_(context);
    }

    public static MembershipVideosActivityV3_.IntentBuilder_ intent(Fragment fragment) {
        return new MembershipVideosActivityV3_.IntentBuilder_(fragment);
    }

    public static MembershipVideosActivityV3_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MembershipVideosActivityV3_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view of another type under one of these ids throws ClassCastException here; an id
        // missing from the layout leaves the field null.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up button arrives as android.R.id.home and is consumed here; every other
        // item falls through to the parent.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        // A key absent from the extras leaves its field unchanged, e.g. an intent carrying only
        // title keeps the previous categoryId.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MembershipVideosActivityV3_.CATEGORY_ID_EXTRA)) {
                categoryId = extras_.getLong(MembershipVideosActivityV3_.CATEGORY_ID_EXTRA);
            }
            if (extras_.containsKey(MembershipVideosActivityV3_.TITLE_EXTRA)) {
                title = extras_.getString(MembershipVideosActivityV3_.TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent intent) {
        super.setIntent(intent);
        // Re-reads extras so a replacement intent updates categoryId and title; no views are
        // refreshed here.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2002 is routed; results for other codes reach just the parent
        // implementation.
        switch (requestCode) {
            case 2002 :
                onResultFromLessonDetail(resultCode, data);
                break;
        }
    }

    @Override
    public void onServerError() {
        // Posts the parent handler to the main thread with zero delay, so it can touch views even
        // when the callback comes from a background thread; the empty string is the task id.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MembershipVideosActivityV3_.super.onServerError();
            }

        }
        , 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MembershipVideosActivityV3_.super.onNoNetwork();
            }

        }
        , 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MembershipVideosActivityV3_.super.onNoInternet();
            }

        }
        , 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MembershipVideosActivityV3_.super.onRequesTimeout();
            }

        }
        , 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // The parameters are final so the anonymous Runnable can capture them.
                MembershipVideosActivityV3_.super.onError(mes, code);
            }

        }
        , 0);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MembershipVideosActivityV3_.super.onUnauthorized(mes);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Two overloads exist, one for the server Response and one for the youtube
                // Response; both defer to the parent on the UI thread.
                MembershipVideosActivityV3_.super.onRespndSuccess(res);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MembershipVideosActivityV3_.super.onRespndSuccess(res);
            }

        }
        , 0);
    }

    /**
     * Fluent builder; categoryId and title store extras under the same keys that injectExtras_
     * reads back.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MembershipVideosActivityV3_.IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, MembershipVideosActivityV3_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from fragment.getActivity(), so the fragment should be attached
            // when the builder is created.
            super(fragment.getActivity(), MembershipVideosActivityV3_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MembershipVideosActivityV3_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then platform fragment, then an Activity context. A
            // non-Activity context cannot receive a result, so it gets a plain startActivity and
            // requestCode is ignored.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public MembershipVideosActivityV3_.IntentBuilder_ categoryId(long categoryId) {
            return super.extra(MembershipVideosActivityV3_.CATEGORY_ID_EXTRA, categoryId);
        }

        public MembershipVideosActivityV3_.IntentBuilder_ title(String title) {
            return super.extra(MembershipVideosActivityV3_.TITLE_EXTRA, title);
        }

    }

}
