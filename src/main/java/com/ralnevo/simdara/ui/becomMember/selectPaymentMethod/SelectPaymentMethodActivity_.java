/*
 * Adds the run-time wiring for the two-button payment choice screen. On creation it swaps in its
 * view notifier and inflates the layout. It then binds the toolbar and title, hooks btnCode and
 * btnVisa to their click handlers, and finally calls afterViews. Network callbacks are queued to
 * the main thread before the base handlers run. IntentBuilder_ starts the screen, and
 * startForResult is the path by which the "action" extra passed to setResult gets back to an
 * Activity or fragment. This screen reads no extras, so its builder defines no extra setters.
 */
package com.ralnevo.simdara.ui.becomMember.selectPaymentMethod;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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

public final class SelectPaymentMethodActivity_
    extends SelectPaymentMethodActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Views for this activity are bound only when this notifier fires from a setContentView
     * override.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current static one while init_ registers the
        // listener, then restores the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the previous notifier is restored. It triggers onViewChanged through
        // onViewChangedNotifier_, so views exist by the time afterViews runs.
        setContentView(R.layout.activity_select_payment_method);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned. A missing id gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Must be set before super.onCreate, since the base class may use app there.
        app = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so swapping the layout rebinds the views and runs
        // afterViews again.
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

    public static SelectPaymentMethodActivity_ .IntentBuilder_ intent(Context context) {
        return new SelectPaymentMethodActivity_ .IntentBuilder_(context);
    }

    public static SelectPaymentMethodActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new SelectPaymentMethodActivity_ .IntentBuilder_(supportFragment);
    }

    public static SelectPaymentMethodActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SelectPaymentMethodActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, because these assignments are not checked.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        {
            // The click listener is attached only when the button exists in the layout. Each
            // button finishes the screen with its own action value.
            View view = hasViews.internalFindViewById(R.id.btnCode);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectPaymentMethodActivity_.this.onClickBtnCode();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnVisa);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectPaymentMethodActivity_.this.onClickBtnVisa();
                    }

                }
                );
            }
        }
        // Runs last, so toolbar, tvTitle and both listeners are ready for the base class's
        // afterViews.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up button is consumed here and sent to onClickHome; all other items fall
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServerError() {
        // Queues the base implementation on the main thread, so these callbacks may arrive from a
        // worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Calls the superclass method directly. Calling this override would only queue
                // itself again.
                SelectPaymentMethodActivity_ .super.onServerError();
            }

        }
        , 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPaymentMethodActivity_ .super.onNoNetwork();
            }

        }
        , 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPaymentMethodActivity_ .super.onNoInternet();
            }

        }
        , 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPaymentMethodActivity_ .super.onRequesTimeout();
            }

        }
        , 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        // mes and code are final so the queued Runnable can capture them unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPaymentMethodActivity_ .super.onError(mes, code);
            }

        }
        , 0);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPaymentMethodActivity_ .super.onUnauthorized(mes);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        // This Response overload makes the same single hop to the main thread as the other
        // callbacks.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPaymentMethodActivity_ .super.onRespndSuccess(res);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectPaymentMethodActivity_ .super.onRespndSuccess(res);
            }

        }
        , 0);
    }

    /**
     * Starts this screen. It has no extra setters because the screen reads nothing from its
     * Intent.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectPaymentMethodActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, according to the constructor used.
         */
        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SelectPaymentMethodActivity_ .class);
        }

        /**
         * The fragment must be attached, so that getActivity() gives the context for the Intent.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectPaymentMethodActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectPaymentMethodActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of choice is the support fragment, then the platform fragment, then an
            // Activity context. Whichever starts the screen receives the "action" result in its
            // onActivityResult.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot take a result, so the screen starts, but the
                        // choice it sets with setResult reaches no caller.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so a transition or similar follow-up can be chained on the same context.
            return new PostActivityStarter(context);
        }

    }

}
