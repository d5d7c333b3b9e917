/*
 * Subclass that wires NotificationActivity's annotated members into the Android lifecycle.
 * onCreate registers it for view-change notices, so each later setContentView triggers
 * onViewChanged, which binds the view fields and the delete button's click listener and then calls
 * afterViews. The server callbacks are overridden to move onto the UI thread before running the
 * inherited bodies. loadDataFromServer is overridden to run its inherited body on a background
 * executor. Activity results for the event detail request code go to onResultFromEventDetail, and
 * a nested builder creates and starts the intent that opens this screen from a context or a
 * fragment.
 */
package com.ralnevo.simdara.ui.notification;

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

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class NotificationActivity_
    extends NotificationActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity; setContentView reports to it, and it in turn calls
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while init_ and super.onCreate run, so listeners
        // registered in that window attach here. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after super.onCreate. Setting it triggers onViewChanged, so the views
        // are bound and afterViews runs within onCreate.
        setContentView(R.layout.activity_notification_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup hook that onViewChanged uses to find each view by id.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Fills the inherited app field before super.onCreate, so later code such as
        // loadDataFromServer's app.server call finds it set.
        app = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies after the layout is installed, so calling any of
        // them again re-runs onViewChanged and therefore afterViews.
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
     * Entry points for opening this screen, for example
     * NotificationActivity_.intent(context).start().
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(android.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar and tvTitle are inherited fields; rv and tvNoData back NotificationActivity's
        // list and its empty-state text.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        tvNoData = ((TextView) hasViews.internalFindViewById(R.id.tvNoData));
        {
            View view = hasViews.internalFindViewById(R.id.btnDelete);
            // btnDelete is optional: when the layout lacks it, no click handler is attached.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        NotificationActivity_.this.onClickBtnDelete();
                    }

                });
            }
        }
        // Called last, after every field above is assigned, because afterViews uses rv and then
        // calls loadDataFromServer.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow goes to onClickHome and is consumed; other items fall through to
        // the base class.
        if (android.R.id.home == item.getItemId()) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builder that holds the target intent plus the fragment, if any, that should receive the
     * result.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment;
        private android.support.v4.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, NotificationActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), NotificationActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), NotificationActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start order is the support fragment first, then the platform fragment, then an
            // Activity context. A non-Activity context falls back to startActivity, so the request
            // code is dropped and no result comes back.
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

    }

    public void onServerError() {
        // Posts to the UI thread with no delay, and that task posts once more before running the
        // inherited onServerError. The dialog and toast work therefore runs on the main thread
        // whatever thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        NotificationActivity_.super.onServerError();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    public void onNoNetwork() {
        // Same two-step UI-thread hop as onServerError, ending in the inherited onNoNetwork.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        NotificationActivity_.super.onNoNetwork();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    public void onNoInternet() {
        // Same two-step UI-thread hop, ending in the inherited onNoInternet.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        NotificationActivity_.super.onNoInternet();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    public void onRequesTimeout() {
        // Same two-step UI-thread hop, ending in the inherited onRequesTimeout.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        NotificationActivity_.super.onRequesTimeout();
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    public void onError(final String mes, final int code) {
        // Same two-step UI-thread hop; mes and code are final so the nested tasks can capture them
        // for the inherited onError.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        NotificationActivity_.super.onError(mes, code);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    public void onUnauthorized(final String mes) {
        // Posts only once to the UI thread and then runs the inherited onUnauthorized, which
        // NotificationActivity does not override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NotificationActivity_.super.onUnauthorized(mes);
            }

        }
        , 0L);
    }

    public void onRespndSuccess(final Response response) {
        // Success path: two UI-thread posts, then the inherited onRespndSuccess, which dismisses
        // the dialog and reloads the list.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        NotificationActivity_.super.onRespndSuccess(response);
                    }

                }
                , 0L);
            }

        }
        , 0L);
    }

    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {
        // Overload for the youtube Response type. It makes a single UI-thread post to the
        // inherited handler, which NotificationActivity does not override.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                NotificationActivity_.super.onRespndSuccess(response);
            }

        }
        , 0L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first. Request code 1201 then reaches onResultFromEventDetail, and other
        // codes get no extra handling here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case NotificationActivity.SCREEN_EVENT_DETAIL:
                onResultFromEventDetail(resultCode, data);
                break;
            default:
                break;
        }
    }

    protected void loadDataFromServer() {
        // Queues the inherited loadDataFromServer on a background executor with no delay, so its
        // database and server work stay off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    NotificationActivity_.super.loadDataFromServer();
                } catch (Throwable e) {
                    // A failure is handed to the default uncaught-exception handler instead of
                    // being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
