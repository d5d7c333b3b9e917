/*
 * Subclass that puts LoginPhoneActivity's annotations into effect: it reads the payload and
 * message extras, binds views and click and editor listeners, routes activity results by request
 * code, and moves server callbacks and startMainActivity onto the UI thread. During onCreate a
 * private notifier is installed so that the later setContentView reports the inflated layout to
 * onViewChanged, which finds the views, attaches listeners and then calls afterViews.
 * IntentBuilder_ is how other screens start this one with those extras.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.fcm.Payload;
import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginPhoneActivity_
    extends LoginPhoneActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys; IntentBuilder_ writes and injectExtras_ reads the same literal strings, so they
     * must stay equal to these.
     */
    public static final String MESSAGE_EXTRA = "message";
    public static final String PAYLOAD_EXTRA = "payload";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so listener
        // registration in that window goes to this activity's notifier, and the previous one is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers notifyViewChanged, which runs onViewChanged and hence
        // afterViews; the view fields are null until this call.
        setContentView(R.layout.activity_login_phone);
    }

    @Override
    public<T extends android.view.View> T internalFindViewById(int id) {
        // Used by onViewChanged for every lookup; returns null for ids missing from the layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app and the extras are set here, before super.onCreate and afterViews, which use them.
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView overload re-notifies, so replacing the content rebinds the views
        // and runs afterViews again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(android.view.View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static LoginPhoneActivity_.IntentBuilder_ intent(Context context) {
        return new LoginPhoneActivity_.IntentBuilder_(context);
    }

    public static LoginPhoneActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LoginPhoneActivity_.IntentBuilder_(fragment);
    }

    public static LoginPhoneActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new LoginPhoneActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar and tvTitle are fields inherited from the base screen and are bound here along
        // with this screen's views.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        edPhone = ((EditText) hasViews.internalFindViewById(R.id.edPhone));
        imgFlag = ((ImageView) hasViews.internalFindViewById(R.id.imgFlag));
        tvCountryCode = ((TextView) hasViews.internalFindViewById(R.id.tvCountryCode));
        View view_btnNext = hasViews.internalFindViewById(R.id.btnNext);
        // Listeners are attached only to views present in the layout, so a layout without btnNext
        // simply has no Next handler.
        if (view_btnNext!= null) {
            view_btnNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginPhoneActivity_.this.onClickBtnNext();
                }

            }
            );
        }
        if (imgFlag!= null) {
            imgFlag.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    LoginPhoneActivity_.this.onClickImgFlag();
                }

            }
            );
        }
        if (edPhone!= null) {
            edPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    LoginPhoneActivity_ .this.onEdPhoneActions(textView, i, keyEvent);
                    // Returning true consumes every editor action, including those that
                    // onEdPhoneActions ignores.
                    return true;
                }

            }
            );
        }
        // afterViews runs last so that every field above is bound before it reads them.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button goes to onClickHome instead of the default menu handling.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Extras missing from the intent leave the fields unchanged, so payload and message stay
        // null on a bare launch.
        if (extras_!= null) {
            if (extras_.containsKey("payload")) {
                payload = ((Payload) extras_.getParcelable("payload"));
            }
            if (extras_.containsKey("message")) {
                message = extras_.getString("message");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras keeps payload and message in step with a newly delivered intent.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees every result first; then each known request code goes to its handler
        // and unknown codes are ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_PICK_FLAG:
                onResultFromPickFlag(resultCode, data);
                break;
            case SCREEN_USAGE_CONDITION:
                onResultFromTermsAndCondition(resultCode);
                break;
            // 2001 is REQUEST_START_PIN_CODE and 2000 is that value minus one, used for the
            // profile screen; these literals must change with that constant.
            case 2001:
                onResultLoginPincode(resultCode);
                break;
            case 2000:
                onResultRegisterProfile(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError() {
        // Each server callback is posted to the UI thread with no delay, so the parent version
        // runs there whatever thread called it.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginPhoneActivity_.super.onServerError();
            }
        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginPhoneActivity_.super.onNoNetwork();
            }
        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginPhoneActivity_.super.onNoInternet();
            }
        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginPhoneActivity_.super.onRequesTimeout();
            }
        }, 0L);
    }

    @Override
    public void onError(final String message, final int requestCode) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // The inner task is queued from inside the outer one, so the parent onError runs
                // on the UI thread one queue pass after the outer task.
                UiThreadExecutor.runTask("", new Runnable() {
                    @Override
                    public void run() {
                        LoginPhoneActivity_.super.onError(message, requestCode);
                    }
                }, 0L);
            }
        }, 0L);
    }

    @Override
    public void onUnauthorized(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginPhoneActivity_.super.onUnauthorized(message);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final Response response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Runs LoginPhoneActivity.onRespndSuccess, which opens the PIN screen, on the UI
                // thread.
                LoginPhoneActivity_.super.onRespndSuccess(response);
            }
        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                LoginPhoneActivity_.super.onRespndSuccess(response);
            }
        }, 0L);
    }

    @Override
    void startMainActivity(final boolean showAdvertise) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                // Posting defers starting the main screen and finishing this one to a later pass
                // of the UI thread's queue.
                LoginPhoneActivity_.super.startMainActivity(showAdvertise);
            }
        }, 0L);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<LoginPhoneActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these is set, depending on the constructor used; startForResult checks
         * them to decide who starts the activity.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LoginPhoneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, and the fragment itself is kept so that it
            // receives the result.
            super(fragment.getActivity(), LoginPhoneActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), LoginPhoneActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order of preference is support fragment, platform fragment, then an activity
            // context; a non-activity context falls back to startActivity, which delivers no
            // result.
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
         * Extra being serialized across activities
         */
        public LoginPhoneActivity_ .IntentBuilder_ payload(Payload payload) {
            // Keys match injectExtras_, which reads payload back with getParcelable.
            return super.extra("payload", payload);
        }

        /**
         * Extra being serialized across activities
         */
        public LoginPhoneActivity_ .IntentBuilder_ message(String message) {
            return super.extra("message", message);
        }

    }

}
