/*
 * Concrete subclass of AffirmationActivity that connects its layout, menu, click handlers and
 * activity results to the parent's annotated methods, and runs its server callbacks on the UI
 * thread. onCreate registers this activity on its own notifier. The setContentView call that
 * follows fires that notifier, so onViewChanged looks up the views, attaches the Back and Next
 * handlers and calls afterViews. IntentBuilder_ starts the activity from a context, a platform
 * fragment or a support fragment, and routes the result to whichever of them was given.
 */
package com.ralnevo.simdara.ui.affirmation;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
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

public final class AffirmationActivity_ extends AffirmationActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Holds this activity as its listener, and every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The own notifier is current only while init_ registers the listener and the parent's
        // onCreate runs; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The notifier is already restored, but setContentView fires the instance field, so this
        // call drives onViewChanged and afterViews; until then all bound views are null.
        setContentView(R.layout.activity_affirmation);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Looks views up in the activity's content and returns null until content has been set.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView overload re-runs onViewChanged, so a later call binds the views
        // again and runs afterViews again, which builds a new pager adapter.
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
     * The three factories differ only in what receives the result of startForResult.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
        tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
        vp = (ViewPager) hasViews.internalFindViewById(R.id.vp);
        // btnNext is kept as a field because onClickBtnBack and onClickBtnNext change its
        // visibility.
        btnNext = hasViews.internalFindViewById(R.id.btnNext);
        View view_btnBack = hasViews.internalFindViewById(R.id.btnBack);
        if (view_btnBack != null) {
            view_btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AffirmationActivity_.this.onClickBtnBack();
                }
            });
        }
        // The Next click is wired on the same reference, and only when the layout has that id.
        if (btnNext != null) {
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AffirmationActivity_.this.onClickBtnNext();
                }
            });
        }
        // afterViews runs after all lookups and click wiring.
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater theInflater = getMenuInflater();
        // The menu is inflated into the given Menu before the parent's version runs, and the
        // parent's return value is passed on.
        theInflater.inflate(R.menu.affirmation, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home and the info item are consumed here; every other item goes to the parent.
        if (id == android.R.id.home) {
            onClickHome();
            return true;
        } else if (id == R.id.menuInfo) {
            onClickMenuInfo();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent sees every result first. Here, 2006 and 2007 equal SCREEN_BECOME_MEMBER_INFO
        // and SCREEN_PROMOTION, 293 matches onResultFromBecomeMember, and other codes get no
        // further handling.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 293:
                onResultFromBecomeMember(resultCode);
                break;
            case 2006:
                onResultFromMemberInfo(resultCode);
                break;
            case 2007:
                onResultFromPromotion();
                break;
        }
    }

    @Override
    public void onServerError() {
        // Each callback override posts the parent's handler to the UI thread with no delay, so the
        // parent can touch views whichever thread called it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AffirmationActivity_.super.onServerError();
            }
        }, 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AffirmationActivity_.super.onNoNetwork();
            }
        }, 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AffirmationActivity_.super.onNoInternet();
            }
        }, 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AffirmationActivity_.super.onRequesTimeout();
            }
        }, 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AffirmationActivity_.super.onError(mes, code);
            }
        }, 0);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AffirmationActivity_.super.onUnauthorized(mes);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AffirmationActivity_.super.onRespndSuccess(res);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AffirmationActivity_.super.onRespndSuccess(res);
            }
        }, 0);
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * At most one of these two fields is set, depending on the constructor used, and
         * startForResult checks them in turn.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AffirmationActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context that builds the intent, and the fragment is
            // kept so the result returns to it.
            super(fragment.getActivity(), AffirmationActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), AffirmationActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order is support fragment, then platform fragment, then the Activity through
            // ActivityCompat. A context that is not an Activity cannot receive a result, so it
            // falls back to startActivity and the request code is dropped.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            // The returned starter wraps the same context for follow-up calls.
            return new PostActivityStarter(context);
        }

    }
}
