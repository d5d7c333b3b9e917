/*
 * Extends the event detail screen with view binding, reading of the Event extra, menu handling,
 * result dispatch and main-thread delivery of server callbacks. In onCreate, init_ registers this
 * object on its own OnViewChangedNotifier and reads the Event extra before the superclass runs.
 * The later setContentView fires that notifier, so onViewChanged looks up every view, attaches the
 * click listeners and finally calls afterViews. The static intent methods return an
 * IntentBuilder_, which writes the Event under EVENT_EXTRA, the same key injectExtras_ reads back.
 * Server callbacks and shake are posted to the main thread before the superclass handlers run.
 */
package com.ralnevo.simdara.ui.event;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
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
import com.ralnevo.simdara.db.Event;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EventDetailActivity_ extends EventDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extras key shared by IntentBuilder_.event, which writes the Event, and injectExtras_, which
     * reads it back as a Parcelable.
     */
    public final static String EVENT_EXTRA = "event";
    /**
     * Per-instance notifier; onViewChanged runs only because init_ registers this object on it and
     * every setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier the current static one, so the registration in init_ lands on it;
        // the previous notifier is put back after super.onCreate so that later registrations
        // elsewhere do not reach this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app and event are already set when the superclass
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored, but the setContentView override below still fires
        // this instance's notifier, so views are bound and afterViews runs here, at the end of
        // onCreate.
        setContentView(R.layout.activity_event_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever view type the caller expects; findViewById returns null when
        // the id is not in the current layout, which the null checks in onViewChanged depend on.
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
        // Every setContentView overload fires the notifier only after the layout is in place, so
        // calling any of them again rebinds all views and runs afterViews again.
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
     * Launches from a plain Context; the Fragment overloads below make the result return to that
     * fragment instead.
     */
    public static EventDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new EventDetailActivity_ .IntentBuilder_(context);
    }

    public static EventDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new EventDetailActivity_ .IntentBuilder_(fragment);
    }

    public static EventDetailActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new EventDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup leaves its field null when the layout lacks that id; only the three views
        // that get click listeners are checked for null here.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        img = ((ImageView) hasViews.internalFindViewById(R.id.img));
        tvDescription = ((TextView) hasViews.internalFindViewById(R.id.tvDescription));
        tvTitleSub = ((TextView) hasViews.internalFindViewById(R.id.tvTitleSub));
        tvTitleSubEn = ((TextView) hasViews.internalFindViewById(R.id.tvTitleSubEn));
        collapsingToolbar = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsingToolbar));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.appBarLayout));
        tvDate = ((TextView) hasViews.internalFindViewById(R.id.tvDate));
        tvTime = ((TextView) hasViews.internalFindViewById(R.id.tvTime));
        btnRegister = ((CardView) hasViews.internalFindViewById(R.id.btnRegister));
        tvRegister = ((TextView) hasViews.internalFindViewById(R.id.tvRegister));
        tvLocation = ((TextView) hasViews.internalFindViewById(R.id.tvLocation));
        imgVideo = ((ImageView) hasViews.internalFindViewById(R.id.imgVideo));
        layPromoteVideo = hasViews.internalFindViewById(R.id.layPromoteVideo);
        vpFeature = ((ViewPager) hasViews.internalFindViewById(R.id.vpFeature));
        layPhoto = hasViews.internalFindViewById(R.id.layPhoto);
        btnRegister0 = ((CardView) hasViews.internalFindViewById(R.id.btnRegister0));
        tvRegister0 = ((TextView) hasViews.internalFindViewById(R.id.tvRegister0));
        tvPriceOrigine = ((TextView) hasViews.internalFindViewById(R.id.tvPriceOrigine));
        layPrice = hasViews.internalFindViewById(R.id.layPrice);
        tvPriceCaption = ((TextView) hasViews.internalFindViewById(R.id.tvPriceCaption));
        tvRegistered = ((TextView) hasViews.internalFindViewById(R.id.tvRegistered));
        // The play button is not kept in a field; it is looked up only to attach its listener.
        View view = hasViews.internalFindViewById(R.id.btnPlay);
        // Both register cards, btnRegister and btnRegister0, send clicks to the same
        // onClickBtnRegister handler.
        if (btnRegister!= null) {
            btnRegister.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventDetailActivity_.this.onClickBtnRegister();
                }

            });
        }
        if (btnRegister0!= null) {
            btnRegister0 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventDetailActivity_.this.onClickBtnRegister();
                }

            });
        }
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    EventDetailActivity_.this.onClickBtnPlay();
                }

            });
        }
        // Called last, after all fields and listeners are set, so afterViews can use any bound
        // view.
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates before the lookup; menuFavorite is null if the inflated menu has no item with
        // that id.
        getMenuInflater().inflate(R.menu.event_detail, menu);
        menuFavorite = menu.findItem(R.id.menuFavorite);
        singleInjection(menu.findItem(R.id.menuFavorite));
        // The superclass result decides whether the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home is always consumed here; the favorite and share items return whatever their
        // handlers return, and any other id falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onClickHome();
                return true;
            case R.id.menuFavorite:
                return menuFavorite();
            case R.id.menuShare:
                return menuShare();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Overwrites event only when the extras exist and contain EVENT_EXTRA; otherwise event keeps
     * its previous value, which is null on first creation.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(EVENT_EXTRA)) {
                event = ((Event) extras_.getParcelable(EVENT_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so that a replacement intent carrying a new Event updates the
        // field; no view is refreshed by this call.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 goes to onResultFromRegister with the data intent, and 2001 goes to
        // onResult with only the result code; any other code is handled only by the superclass
        // call above.
        switch (requestCode) {
            case  100:
                onResultFromRegister(resultCode, data);
                break;
            case  2001:
                onResult(resultCode);
                break;
        }
    }

    @Override
    public void onServerError() {
        // Server callbacks may arrive on any thread; each one is posted to the main thread with no
        // delay, and the superclass handler runs there.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EventDetailActivity_.super.onServerError();
            }
        }, 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EventDetailActivity_.super.onNoNetwork();
            }
        }, 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EventDetailActivity_.super.onNoInternet();
            }
        }, 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EventDetailActivity_.super.onRequesTimeout();
            }
        }, 0);
    }

    @Override
    public void onError(final String message, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EventDetailActivity_.super.onError(message, code);
            }
        }, 0);
    }

    @Override
    public void onUnauthorized(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EventDetailActivity_.super.onUnauthorized(message);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EventDetailActivity_.super.onRespndSuccess(response);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EventDetailActivity_.super.onRespndSuccess(response);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final Response response) {
        // Posts twice: the outer task runs on the main thread and queues the inner one, so the
        // superclass handler runs one main-loop pass later than the other callbacks' handlers.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        EventDetailActivity_.super.onRespndSuccess(response);
                    }
                }, 0);
            }
        }, 0);
    }

    @Override
    protected void shake() {
        // Posted with a 2000 ms delay, so the superclass shake runs on the main thread about two
        // seconds after this call returns.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                EventDetailActivity_.super.shake();
            }
        }, 2000);
    }

    /**
     * Collects the target class, extras and options for launching this activity, and remembers
     * which kind of fragment, if any, started the launch.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<EventDetailActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used; both stay
         * null for the Context constructor.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, EventDetailActivity_ .class);
        }

        public EventDetailActivity_ .IntentBuilder_ event(Event event) {
            // Stores the Event under EVENT_EXTRA; injectExtras_ casts it back to Event.
            return super.extra(EVENT_EXTRA, event);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Chooses the launcher in this order: support fragment, platform fragment, Activity,
            // plain context. For example, a Context that is not an Activity ends in
            // context.startActivity, so requestCode is dropped and no result comes back.
            android.support.v4.app.Fragment fragmentSupport_ = this.fragmentSupport_;
            if (fragmentSupport_!= null) {
                // The support-fragment call takes no options, so lastOptions is not used on this
                // path.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                Fragment fragment_ = this.fragment_;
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
            return new PostActivityStarter(context);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the Context and keeps the fragment, so
            // startForResult launches through it and the result returns to it.
            super(fragment.getActivity(), EventDetailActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), EventDetailActivity_ .class);
            fragmentSupport_ = fragment;
        }

    }

}
