/*
 * Subclass that runs BaseActivity's annotated behaviour when BaseActivity itself is launched.
 * onCreate swaps in this instance's notifier around init_ and super.onCreate, and init_ only sets
 * app. Because this class registers no listener, setContentView fires notifications but binds
 * nothing. Callbacks marked @UiThread in the base class are handed to UiThreadExecutor for the
 * main thread. onUnauthorized and the google onRespndSuccess are not overridden, so they stay on
 * the calling thread. IntentBuilder_ starts the activity from a context, a platform fragment or a
 * support fragment.
 */
package com.ralnevo.simdara.ui.Base;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BaseActivity_
    extends BaseActivity
    implements HasViews
{


    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is kept so it can be restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Only the application instance is injected; there are no view fields or listener
        // registration.
        app = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies whatever listeners this notifier holds; none are added in this class.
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
     * Each factory picks the builder constructor matching its argument, and that choice fixes how
     * startForResult launches the activity.
     */
    public static BaseActivity_ .IntentBuilder_ intent(Context context) {
        return new BaseActivity_ .IntentBuilder_(context);
    }

    public static BaseActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new BaseActivity_ .IntentBuilder_(supportFragment);
    }

    public static BaseActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BaseActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onServerError() {
        // Zero delay and an empty id mean the base handler simply runs on the main thread,
        // whichever thread reported the error.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.onServerError();
            }
        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.onNoNetwork();
            }
        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.onNoInternet();
            }
        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.onRequesTimeout();
            }
        }, 0L);
    }

    /**
     * Captured as final so the Runnable can pass the same response to the base handler.
     */
    @Override
    public void onRespndSuccess(final Response response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.onRespndSuccess(response);
            }
        }, 0L);
    }

    @Override
    public void onError(final String message, final int status) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.onError(message, status);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BaseActivity_.super.onRespndSuccess(response);
            }
        }, 0L);
    }

    /**
     * Builder for the launch intent; which of the two fragment fields is set decides where results
     * are delivered.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BaseActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BaseActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The intent's context is the fragment's host activity, so the fragment needs to be
            // attached when this is built.
            super(fragment.getActivity(), BaseActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BaseActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment first, then platform fragment, then an activity context, then any
            // other context. Only the first three can return a result.
            if (fragmentSupport_!= null) {
                // No options are passed on this path, unlike the other branches.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }  else {
                        // Any request code is lost here, since a plain context cannot wait for a
                        // result.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context used to launch.
            return new PostActivityStarter(context);
        }

    }

}
