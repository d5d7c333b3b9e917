/*
 * Extends LoginPincodeActivity to bind its views, read its intent extra and move server callbacks
 * onto the UI thread. onCreate installs this instance's OnViewChangedNotifier and runs init_,
 * which registers this activity, sets app and reads the "pin" extra. It then runs the superclass
 * onCreate, restores the previous notifier and sets the layout. Every setContentView call then
 * triggers onViewChanged, which looks up the views, attaches click and editor listeners and ends
 * with afterViews. IntentBuilder_ builds the launching intent and starts the activity from a
 * context or a fragment.
 */
package com.ralnevo.simdara.ui.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class LoginPincodeActivity_
    extends LoginPincodeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Intent key for the pin string, shared by injectExtras_ on the receiving side and
     * IntentBuilder_.pin on the sending side so both use the same key.
     */
    public final static String PIN_EXTRA = "pin";
    /**
     * Notifier owned by this instance; the setContentView overrides fire it so onViewChanged runs
     * after each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current one while init_ and super.onCreate run, so
        // the registration in init_ lands on it; the previous notifier is put back right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so app and pin are already set when the superclass
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after the superclass onCreate, and this call is what triggers
        // view binding and afterViews.
        setContentView(R.layout.activity_login_pincode);
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the caller's assignment picks T, so a wrong view type fails with
        // ClassCastException at the call site, not here.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        // Pulls the pin from the intent that started the activity.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change re-runs onViewChanged, so views are looked up again and afterViews
        // runs again.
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
     * Static entry points for launching this screen; the fragment overloads let startForResult
     * deliver the result to that fragment.
     */
    public static LoginPincodeActivity_ .IntentBuilder_ intent(Context context) {
        return new LoginPincodeActivity_ .IntentBuilder_(context);
    }

    public static LoginPincodeActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new LoginPincodeActivity_ .IntentBuilder_(fragment);
    }

    public static LoginPincodeActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginPincodeActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // internalFindViewById returns null for an id missing from the layout, and the fields are
        // assigned even then.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        edPinCode = ((EditText) hasViews.internalFindViewById(R.id.edPinCode));
        tvCountryCode = ((TextView) hasViews.internalFindViewById(R.id.tvCountryCode));
        View _btnDone = hasViews.internalFindViewById(R.id.btnDone);
        View _btnResendPincode = hasViews.internalFindViewById(R.id.btnResendPincode);
        // Listeners are attached only to views that exist, so a layout without one of these
        // buttons just loses that action.
        if (_btnDone!= null) {
            _btnDone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginPincodeActivity_ .this.onClickBtnDone();
                }

            }
            );
        }
        if (_btnResendPincode!= null) {
            _btnResendPincode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginPincodeActivity_ .this.onClickBtnResendPincode();
                }

            }
            );
        }
        if (edPinCode!= null) {
            edPinCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                    // The value returned by onEdPhoneActions is ignored; this listener always
                    // reports the editor action as handled.
                    LoginPincodeActivity_ .this.onEdPhoneActions(view, actionId, keyEvent);
                    return true;
                }

            }
            );
        }
        // afterViews runs only once every field and listener above has been set.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up item goes to onClickHome and is consumed; every other item falls
        // through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // getExtras returns null when the intent carries no extras; if the key is absent, pin
        // keeps its current value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PIN_EXTRA)) {
                pin = extras_.getString(PIN_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads the pin whenever the intent is replaced; a new intent without the key leaves
        // the previous pin in place.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onServerError() {
        // Posts the superclass handler to the UI thread with no delay and an empty id, so it runs
        // there whatever thread calls this method; the overrides below all follow the same
        // pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginPincodeActivity_ .super.onServerError();
            }

        }
        , 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginPincodeActivity_ .super.onNoNetwork();
            }

        }
        , 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginPincodeActivity_ .super.onNoInternet();
            }

        }
        , 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginPincodeActivity_ .super.onRequesTimeout();
            }

        }
        , 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        // mes and code are final so the Runnable can capture them for the deferred call.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginPincodeActivity_ .super.onError(mes, code);
            }

        }
        , 0L);
    }

    @Override
    public void onUnauthorized(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginPincodeActivity_ .super.onUnauthorized(message);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginPincodeActivity_ .super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginPincodeActivity_ .super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    @Override
    protected void showDialogLoading() {
        // The loading dialog is also shown through the UI thread, so it can be requested from any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                LoginPincodeActivity_ .super.showDialogLoading();
            }

        }
        , 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginPincodeActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used; a
         * context-only builder leaves both null.
         */
        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginPincodeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), LoginPincodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginPincodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checked in order: support fragment, then platform fragment, then an Activity
            // context, so the result goes to the fragment when one was supplied.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot receive results, so the
                        // activity is started plainly and requestCode is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public LoginPincodeActivity_ .IntentBuilder_ pin(String pin) {
            // Stores the pin under PIN_EXTRA, where injectExtras_ on the started activity reads it
            // back.
            return super.extra(PIN_EXTRA, pin);
        }

    }

}
