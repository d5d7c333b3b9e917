/*
 * Binds the PIN-entry screen's views and handlers onto ProfileEditPincodeActivity, and re-posts
 * server callbacks to the main thread. onCreate makes this activity's notifier current, registers
 * itself and sets app, runs the base onCreate and then restores the previous notifier. Setting the
 * layout fires onViewChanged, which fills edPinCode, hooks up the Done and resend buttons plus the
 * keyboard action, and then calls afterViews so the validator can attach to the bound field.
 * IntentBuilder_ starts the screen from a Context or from either Fragment type.
 */
package com.ralnevo.simdara.ui.user.profile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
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

public final class ProfileEditPincodeActivity_ extends ProfileEditPincodeActivity implements HasViews, OnViewChangedListener
{

    /**
     * Per-activity notifier. It is fired after every setContentView so the view fields track the
     * current content.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registration in init_ must happen while this notifier is the current static
        // one. The old notifier returns once the base onCreate has finished.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Sets the layout through the override below, which leads to onViewChanged and afterViews.
        // edPinCode is null before this.
        setContentView(R.layout.activity_editprofile_pincode);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked generic cast. The type is actually enforced by the explicit casts in
        // onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is assigned before the base onCreate runs, and it is used later for the server
        // calls.
        app = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The notification comes after the base call so that lookups hit the newly set hierarchy.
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
     * Factory methods matching the three builder constructors. Use the Fragment forms when the
     * result should return to that fragment.
     */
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
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        // Bound before any listener is attached, because the editor listener below and the
        // validator in afterViews both need this field.
        edPinCode = ((EditText) hasViews.internalFindViewById(R.id.edPinCode));
        // The buttons are only needed as locals for attaching click handlers, and a missing id
        // skips its block.
        View view_btnDone = hasViews.internalFindViewById(R.id.btnDone);
        View view_btnResendPincode = hasViews.internalFindViewById(R.id.btnResendPincode);
        if (view_btnDone != null) {
            view_btnDone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileEditPincodeActivity_.this.onClickBtnDone();
                }

            });
        }
        if (view_btnResendPincode != null) {
            view_btnResendPincode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileEditPincodeActivity_.this.onClickBtnResendPincode();
                }

            });
        }
        if (edPinCode != null) {
            // Returning true for every action consumes it, even when onEdPhoneActions ignores
            // anything other than Done.
            edPinCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    ProfileEditPincodeActivity_.this.onEdPhoneActions(textView, i, keyEvent);
                    return true;
                }

            });
        }
        // Runs after all lookups and listeners, so afterViews can register the validator rule on a
        // non-null edPinCode.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow maps to onClickHome and counts as handled. Everything else goes to the base
        // menu handler.
        if (item.getItemId() == android.R.id.home) {
            this.onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServerError() {
        // Zero-delay post to the main thread, so base error handling can show dialogs or toasts
        // whatever thread the server used.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditPincodeActivity_.super.onServerError();
            }

        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditPincodeActivity_.super.onNoNetwork();
            }

        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditPincodeActivity_.super.onNoInternet();
            }

        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditPincodeActivity_.super.onRequesTimeout();
            }

        }, 0L);
    }

    @Override
    public void onError(final String msg, final int errorCode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditPincodeActivity_.super.onError(msg, errorCode);
            }

        }, 0L);
    }

    @Override
    public void onUnauthorized(final String msg) {
        // Forwarded once on the UI thread, the same as the other callbacks here.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditPincodeActivity_.super.onUnauthorized(msg);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final Response _response) {
        // This post is why ProfileEditPincodeActivity.onRespndSuccess, with its dialog, setResult
        // and finish calls, runs on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditPincodeActivity_.super.onRespndSuccess(_response);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response _response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditPincodeActivity_.super.onRespndSuccess(_response);
            }

        }, 0L);
    }

    /**
     * Builds the launch Intent for this screen. The constructor chosen decides how startForResult
     * starts it.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<IntentBuilder_> {

        /**
         * Set only by the matching Fragment constructor. Both are null for a builder made from a
         * Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProfileEditPincodeActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // Uses the fragment's host activity, from getActivity(), as the intent's Context.
            super(fragment.getActivity(), ProfileEditPincodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileEditPincodeActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tried in order: support fragment, framework fragment, Activity context. The result
            // goes back to whichever of these started the screen.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so the request code is not used
                        // and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter keeps the context so the caller can follow the launch with a transition
            // animation.
            return new PostActivityStarter(context);
        }

    }

}
