/*
 * Extends FlagPickerActivity with AndroidAnnotations wiring. Each setContentView call fires a
 * per-instance notifier, whose onViewChanged binds toolbar, tvTitle and rv by id and then runs
 * afterViews. onCreate registers the activity with that notifier and ends by setting
 * activity_flag_picker as the content, which starts that chain. Server and error callbacks are
 * reposted to the UI thread before the superclass handles them. IntentBuilder_ builds and launches
 * intents for this class from a context or from either kind of fragment.
 */
package com.ralnevo.simdara.ui.flagPicker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class FlagPickerActivity_
    extends FlagPickerActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier current so the registration inside init_ lands on it; the
        // previous notifier is restored right after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged and so afterViews, which therefore runs only after the
        // superclass setup is done and init_ has set app.
        setContentView(R.layout.activity_flag_picker);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups search the activity's window, so they return null for ids that are not in the
        // current content view.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
    }

    /**
     * Every setContentView overload notifies, so setting the content again binds the view fields
     * again and reruns afterViews.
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

    /**
     * These entry points decide which builder constructor is used, and so which starter path
     * startForResult takes.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        rv = ((RecyclerView) hasViews.internalFindViewById(R.id.rv));
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes to onClickHome and is reported as handled; other items
        // fall through to the superclass.
        if (android.R.id.home == item.getItemId()) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServerError() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlagPickerActivity_.super.onServerError();
            }

        }
        , 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlagPickerActivity_.super.onNoNetwork();
            }

        }
        , 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlagPickerActivity_.super.onNoInternet();
            }

        }
        , 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlagPickerActivity_.super.onRequesTimeout();
            }

        }
        , 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlagPickerActivity_.super.onError(mes, code);
            }

        }
        , 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlagPickerActivity_.super.onUnauthorized(mes);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlagPickerActivity_.super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                FlagPickerActivity_.super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    /**
     * The fragment constructors use the fragment's activity as the context and keep the fragment
     * so that the result is delivered to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, FlagPickerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), FlagPickerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), FlagPickerActivity_.class);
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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
