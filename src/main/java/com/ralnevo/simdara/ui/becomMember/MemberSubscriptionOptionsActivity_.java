/*
 * Subclass that connects MemberSubscriptionOptionsActivity's annotations to Android. It binds the
 * annotated views and the Next click, runs afterViews once the layout is set, routes request code
 * 620 to onOnlinePaymentResult, and moves loadData onto a background executor. onCreate registers
 * this activity with a notifier, and setContentView then triggers onViewChanged, which fills the
 * fields and calls afterViews. The server-callback overrides re-post each inherited handler onto
 * the UI thread. IntentBuilder_ builds the Intent for this subclass and starts it from whichever
 * activity, platform fragment or support fragment was supplied.
 */
package com.ralnevo.simdara.ui.becomMember;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public final class MemberSubscriptionOptionsActivity_ extends MemberSubscriptionOptionsActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed only while init_ and super.onCreate run, so
        // listeners registered in that span attach to it; the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires notifyViewChanged, so the view fields are bound and afterViews
        // runs at the end of onCreate.
        setContentView(R.layout.activity_member_subscription_options);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited app field before super.onCreate runs.
        app = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies only after the layout is in place, so
        // onViewChanged can find the views.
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

    public static MemberSubscriptionOptionsActivity_.IntentBuilder_ intent(Context context) {
        return new MemberSubscriptionOptionsActivity_.IntentBuilder_(context);
    }

    public static MemberSubscriptionOptionsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MemberSubscriptionOptionsActivity_.IntentBuilder_(fragment);
    }

    public static MemberSubscriptionOptionsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new MemberSubscriptionOptionsActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar and tvTitle are inherited fields; they are bound here together with this
        // screen's own views.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        btnSubscriptionOptionNext = hasViews.internalFindViewById(R.id.btnSubscriptionOptionNext);
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        {
            View view = hasViews.internalFindViewById(R.id.btnSubscriptionOptionNext);
            // The click handler is attached only if the layout contains the button.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MemberSubscriptionOptionsActivity_.this.onClickBtnNext();
                    }
                });
            }
        }
        // afterViews runs last, after every field is bound, because it uses rv and
        // btnSubscriptionOptionNext.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item is handled by onClickHome and consumed; other items go to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first; only code 620 is dispatched, and only the result
        // code is passed on.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 620:
                onOnlinePaymentResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError() {
        // Posted to the UI thread with no delay, so a caller on any thread still has the inherited
        // handler run on the main thread; the callbacks below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MemberSubscriptionOptionsActivity_.super.onServerError();
            }
        }, 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MemberSubscriptionOptionsActivity_.super.onNoNetwork();
            }
        }, 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MemberSubscriptionOptionsActivity_.super.onNoInternet();
            }
        }, 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MemberSubscriptionOptionsActivity_.super.onRequesTimeout();
            }
        }, 0);
    }

    @Override
    public void onError(final String mes, final int id) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MemberSubscriptionOptionsActivity_.super.onError(mes, id);
            }
        }, 0);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MemberSubscriptionOptionsActivity_.super.onUnauthorized(mes);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MemberSubscriptionOptionsActivity_.super.onRespndSuccess(res);
            }
        }, 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MemberSubscriptionOptionsActivity_.super.onRespndSuccess(res);
            }
        }, 0);
    }

    @Override
    protected void loadData() {

        // super.loadData runs on BackgroundExecutor, and any Throwable it raises goes to the
        // default uncaught-exception handler instead of vanishing with the worker task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    MemberSubscriptionOptionsActivity_.super.loadData();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MemberSubscriptionOptionsActivity_.IntentBuilder_>
    {

        /**
         * At most one of these fields is set, by the matching constructor; startForResult checks
         * the support fragment first.
         */
        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, MemberSubscriptionOptionsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context comes from the fragment's activity, but the fragment is kept so the
            // result goes back to it.
            super(fragment.getActivity(), MemberSubscriptionOptionsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), MemberSubscriptionOptionsActivity_.class);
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
                        // A context that is not an Activity cannot receive a result, so the intent
                        // is started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the same context the intent was started from.
            return new PostActivityStarter(context);
        }

    }

}
