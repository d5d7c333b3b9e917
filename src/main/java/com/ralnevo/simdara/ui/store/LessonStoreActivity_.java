/*
 * Subclass of the store activity that carries out its AndroidAnnotations annotations: it fills in
 * the app reference and the title extra, binds the annotated views, and calls afterViews once the
 * layout is set. onCreate installs its own view-change notifier and runs init_ to register for
 * view changes and read extras. It then sets the layout, whose notification runs onViewChanged.
 * Server callbacks are re-posted to the main thread before the parent's handling runs, and
 * activity results are routed by request code. The nested IntentBuilder_ starts this screen from a
 * context or from either kind of fragment, with the title as an extra.
 */
package com.ralnevo.simdara.ui.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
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

public final class LessonStoreActivity_ extends LessonStoreActivity implements HasViews, OnViewChangedListener {

    /**
     * Extra key shared by IntentBuilder_.title, which writes it, and injectExtras_, which reads
     * it.
     */
    public static final String TITLE_EXTRA = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Making this activity's notifier the current one while init_ runs sends the listener
        // registration to it. The previous notifier is put back afterwards, so later registrations
        // made elsewhere are not caught here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier swap, so notifyViewChanged reaches onViewChanged
        // and afterViews runs inside onCreate once the layout exists.
        setContentView(R.layout.activity_store_videos);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: a view of another type fails with ClassCastException where the result is
        // assigned.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so any new content view binds the fields again and
        // runs afterViews again.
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
        // toolbar and tvTitle are fields of the base activity; they are bound here together with
        // the store's own views.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        spn = ((Spinner) hasViews.internalFindViewById(R.id.spn));
        tvNoData = ((TextView) hasViews.internalFindViewById(R.id.tvNoData));
        chbShowVideosBuy = ((CheckBox) hasViews.internalFindViewById(R.id.chbShowVideosBuy));
        {
            View view = hasViews.internalFindViewById(R.id.chbShowVideosBuy);
            // The checkbox listener is attached only when the layout contains that view; without
            // it, toggling cannot reach checkedChangeChbShowVideosBuy.
            if (view != null) {
                ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        LessonStoreActivity_.this.checkedChangeChbShowVideosBuy(buttonView, isChecked);
                    }
                });
            }
        }
        // Runs last, after every field is bound, because afterViews reads rv, spn and tvNoData.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes to onClickHome; other items go to the parent.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // An intent without extras, or without the title key, leaves title at its empty default.
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Reads the extras again so that title follows the replacing intent.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SCREEN_BUY_LESSON is dispatched. Other request codes, such as the 2002 used when
        // opening a lesson, end in the default branch with no action.
        switch (requestCode) {
            case SCREEN_BUY_LESSON:
                onResultFromBuyLesson(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError() {
        // Callbacks may arrive on any thread, so the work is posted to the main thread with no
        // delay, and the inner post queues it once more. The parent's body, which touches dialogs
        // and views, therefore runs on the main thread after work already queued there. The same
        // pattern is used for each server callback below.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        LessonStoreActivity_.super.onServerError();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        LessonStoreActivity_.super.onNoNetwork();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        LessonStoreActivity_.super.onNoInternet();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        LessonStoreActivity_.super.onRequesTimeout();
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onError(final String onErrorMessage, final int codeError) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        LessonStoreActivity_.super.onError(onErrorMessage, codeError);
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onUnauthorized(final String error) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        LessonStoreActivity_.super.onUnauthorized(error);
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final Response resPonse) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        LessonStoreActivity_.super.onRespndSuccess(resPonse);
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response resPonse) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LessonStoreActivity_.super.onRespndSuccess(resPonse);
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LessonStoreActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used; startForResult checks
         * them to decide who receives the result.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LessonStoreActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's activity serves as the context for the intent, while the fragment
            // itself is kept so the result goes back to it.
            super(fragment.getActivity(), LessonStoreActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LessonStoreActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of choice is support fragment, then platform fragment, then an Activity
            // context. Any other context starts the screen with startActivity, and the request
            // code is dropped because no activity is there to receive a result.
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
            // Returned so the caller can chain a transition on the same context.
            return new PostActivityStarter(context);
        }

        public LessonStoreActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

    }

}
