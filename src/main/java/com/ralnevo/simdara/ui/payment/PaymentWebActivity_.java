/*
 * Subclass the launch intent targets. It reads the intent extras into the inherited fields, binds
 * the four views once the layout is set, and then runs afterViews. Each parent method marked
 * UiThread is overridden to post the parent's body to the main thread through UiThreadExecutor,
 * with the delay from its annotation. The server callbacks are posted the same way, so they can
 * arrive on any thread. IntentBuilder_ builds the launch intent, storing extras under the keys
 * that injectExtras_ reads back.
 */
package com.ralnevo.simdara.ui.payment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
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

public final class PaymentWebActivity_ extends PaymentWebActivity
    implements HasViews, OnViewChangedListener
{
    /**
     * Keys shared by the builder's setters and injectExtras_; a key that differs between them
     * leaves the field at its default.
     */
    public static final String BUY_WHAT_EXTRA = "buyWhat";
    public static final String CODE_EXTRA = "code";
    public static final String PAYMENT_URL_EXTRA = "paymentUrl";
    /**
     * Per-instance notifier; onCreate installs it as the current one while init_ registers
     * listeners, so those registrations land here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. Extras are injected and this listener registered before
        // super.onCreate, and the previous notifier is restored after. The setContentView call
        // below then notifies this instance, which binds the views and runs afterViews with
        // buyWhat, paymentUrl and code already set.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_payment_web);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; a view of another type fails with ClassCastException at the assignment
        // in onViewChanged.
        return ((T)(findViewById(id)));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    /**
     * Every setContentView variant notifies listeners, so setting the content again re-binds the
     * views and runs afterViews, page load included, once more.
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
     * Launch entry points; for example,
     * intent(context).paymentUrl(url).buyWhat(1).code(ref).startForResult(n) puts three extras
     * that injectExtras_ reads back.
     */
    public static PaymentWebActivity_.IntentBuilder_ intent(Context context) {
        return new PaymentWebActivity_.IntentBuilder_(context);
    }

    public static PaymentWebActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PaymentWebActivity_.IntentBuilder_(fragment);
    }

    public static PaymentWebActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PaymentWebActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must exist in the layout set in onCreate; toolbar and tvTitle are inherited
        // fields filled here too.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        webview = ((WebView) hasViews.internalFindViewById(R.id.webview));
        pgb = ((ProgressBar) hasViews.internalFindViewById(R.id.pgb));
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button goes to onClickHome and is consumed; other items fall through.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // A missing bundle or key leaves the field unchanged, so buyWhat stays 0 and the strings
        // stay null unless set.
        if (extras_!= null) {
            if (extras_.containsKey(BUY_WHAT_EXTRA)) {
                buyWhat = extras_.getInt(BUY_WHAT_EXTRA);
            }
            if (extras_.containsKey(PAYMENT_URL_EXTRA)) {
                paymentUrl = extras_.getString(PAYMENT_URL_EXTRA);
            }
            if (extras_.containsKey(CODE_EXTRA)) {
                code = extras_.getString(CODE_EXTRA);
            }
        }
    }

    /**
     * Replacing the intent re-reads its extras into the fields; keys absent from the new intent
     * keep their old values.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Each callback below defers the parent's handling to the main thread with no delay, so a
     * response delivered on another thread can still touch views and dialogs.
     */
    @Override
    public void onServerError() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.onServerError();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    public void onNoNetwork() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.onNoNetwork();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    public void onNoInternet() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.onNoInternet();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    public void onRequesTimeout() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.onRequesTimeout();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.onError(mes, code);
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.onUnauthorized(mes);
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * Because this wrapper posts, a successful check reaches the parent on the main thread. The
     * parent then asks for callBecomeMember or callGetUpdate, each posted again with its 500 ms
     * delay.
     */
    @Override
    public void onRespndSuccess(final Response response) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.onRespndSuccess(response);
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * Overload for the other Response type, posted the same way.
     */
    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.onRespndSuccess(response);
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    /**
     * Delays copy the parent's annotations: 1000 ms here, 500 ms for the two server calls and
     * finishActivity, and none for callCheckPayment. The parent bodies therefore always run after
     * the calling method has returned.
     */
    @Override
    protected void hideProgressLoading() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.hideProgressLoading();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 1000L);
    }

    @Override
    protected void callBecomeMember() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.callBecomeMember();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 500L);
    }

    @Override
    protected void callGetUpdate() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.callGetUpdate();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 500L);
    }

    /**
     * Posted even with zero delay, so when onResume calls it, the dialog and request start only
     * after onResume returns.
     */
    @Override
    protected void callCheckPayment(final String refenceNo) {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.callCheckPayment(refenceNo);
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 0L);
    }

    @Override
    public void finishActivity() {
        Runnable runnable = new Runnable() {


            @Override
            public void run() {
                PaymentWebActivity_.super.finishActivity();
            }

        }
        ;
        UiThreadExecutor.runTask("", runnable, 500L);
    }

    /**
     * Launcher holding at most one fragment; when one is given, that fragment starts the activity,
     * so its own result callback receives the answer.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PaymentWebActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PaymentWebActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PaymentWebActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaymentWebActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter in order: support fragment (without the options bundle), framework
         * fragment, then an Activity context. A plain Context can only start the activity, so no
         * result comes back for the request code.
         */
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

        /**
         * Each setter stores its value under the key that injectExtras_ reads.
         */
        public PaymentWebActivity_.IntentBuilder_ buyWhat(int buyWhat) {
            return super.extra(BUY_WHAT_EXTRA, buyWhat);
        }

        public PaymentWebActivity_.IntentBuilder_ paymentUrl(String paymentUrl) {
            return super.extra(PAYMENT_URL_EXTRA, paymentUrl);
        }

        public PaymentWebActivity_.IntentBuilder_ code(String code) {
            return super.extra(CODE_EXTRA, code);
        }

    }

}
