/*
 * Subclass that wires the annotated activity at runtime. onCreate injects the app and the
 * dontShowButton extra. setContentView then triggers onViewChanged, which binds the views,
 * attaches the click and checked listeners and finally calls afterViews. Server callbacks and
 * dismissDelay3000 are reposted to the UI thread through UiThreadExecutor, and getUpdateGlobal
 * runs on BackgroundExecutor. IntentBuilder_ builds launch intents with the extra and picks which
 * host starts the screen for a result.
 */
package com.ralnevo.simdara.ui.usage_condition;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UsageAndConditionActivity_ extends UsageAndConditionActivity
        implements HasViews, OnViewChangedListener {

    public static final String DONT_SHOW_BUTTON_EXTRA = "dontShowButton";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Its own notifier is installed only around init_ and super.onCreate. This way the
        // registration in init_ attaches this activity to onViewChangedNotifier_, and the previous
        // notifier is then restored for other code.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Content is set after super.onCreate, and its override fires onViewChanged and
        // afterViews. View fields are therefore null until this line.
        setContentView(R.layout.activity_usage_condition);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when the id is missing from the layout, which is why onViewChanged checks
        // btnClose and chb before adding listeners.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app must be set before any server call, since getUpdateGlobal reaches app.server.
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies, so any content change binds the views again and
        // reruns afterViews.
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

    public static UsageAndConditionActivity_.IntentBuilder_ intent(Context context) {
        return new UsageAndConditionActivity_.IntentBuilder_(context);
    }

    public static UsageAndConditionActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UsageAndConditionActivity_.IntentBuilder_(fragment);
    }

    public static UsageAndConditionActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new UsageAndConditionActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar and tvTitle are fields of the base activity and are bound here together with
        // this screen's views.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        chb = ((CheckBox) hasViews.internalFindViewById(R.id.chb));
        wv = ((WebView) hasViews.internalFindViewById(R.id.wv));
        btnClose = ((TextView) hasViews.internalFindViewById(R.id.btnClose));
        coordinatorLayout = ((CoordinatorLayout) hasViews.internalFindViewById(R.id.coordinatorLayout));
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UsageAndConditionActivity_.this.onClickBtnClose();
                }
            });
        }
        if (chb != null) {
            chb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    UsageAndConditionActivity_.this.checkedChangedOnChb(compoundButton, b);
                }
            });
        }
        // afterViews runs last because it reads wv, chb and btnClose and relies on the listeners
        // being attached.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is routed to onClickHome and marked handled. Other items go to
        // the base class.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            // The containsKey check keeps the field's current value, false by default, when the
            // extra is absent.
            if (extras_.containsKey(DONT_SHOW_BUTTON_EXTRA)) {
                dontShowButton = extras_.getBoolean(DONT_SHOW_BUTTON_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A new intent updates dontShowButton, but afterViews is not called from here, so view
        // visibility is left as it was.
        injectExtras_();
    }

    @Override
    public void onServerError() {
        // Each server callback is posted with zero delay, so the base handlers run on the UI
        // thread whichever thread calls them. The same pattern repeats in the callbacks below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UsageAndConditionActivity_.super.onServerError();
            }
        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UsageAndConditionActivity_.super.onNoNetwork();
            }
        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UsageAndConditionActivity_.super.onNoInternet();
            }
        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UsageAndConditionActivity_.super.onRequesTimeout();
            }
        }, 0L);
    }

    @Override
    public void onError(final String mes, final int statusCode) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UsageAndConditionActivity_.super.onError(mes, statusCode);
            }
        }, 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UsageAndConditionActivity_.super.onUnauthorized(mes);
            }
        }, 0L);
    }

    /**
     * The super call reaches UsageAndConditionActivity's override, which touches the WebView
     * through loadData, so it has to run on the UI thread.
     */
    @Override
    public void onRespndSuccess(final Response response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UsageAndConditionActivity_.super.onRespndSuccess(response);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UsageAndConditionActivity_.super.onRespndSuccess(response);
            }
        }, 0L);
    }

    @Override
    protected void dismissDelay3000() {
        // The 5000 ms delay here is what makes the dialog close five seconds after afterViews
        // calls this.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UsageAndConditionActivity_.super.dismissDelay3000();
            }
        }, 5000L);
    }

    @Override
    protected void getUpdateGlobal() {
        // Runs the server request off the UI thread with no delay and no serial. A Throwable is
        // passed to the default uncaught-exception handler instead of being dropped inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    UsageAndConditionActivity_.super.getUpdateGlobal();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<UsageAndConditionActivity_.IntentBuilder_> {

        /**
         * Only one of these two fields is set, depending on which constructor ran. Both stay null
         * for a plain Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UsageAndConditionActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UsageAndConditionActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), UsageAndConditionActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }  else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A Context that is not an Activity cannot receive results, so the screen
                        // is started without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public UsageAndConditionActivity_.IntentBuilder_ dontShowButton(boolean dontShowButton) {
            // The key matches DONT_SHOW_BUTTON_EXTRA, which injectExtras_ reads into
            // dontShowButton.
            return ((UsageAndConditionActivity_.IntentBuilder_) super.extra("dontShowButton", dontShowButton));
        }

    }

}
