/*
 * Adds view binding, intent-extra injection, click wiring and thread dispatch on top of
 * RegisterProfileActivity. onCreate registers this activity with its own notifier, sets the
 * application reference and the extras, and only then runs the superclass onCreate. setContentView
 * then inflates the layout and fires onViewChanged, which binds the view fields, attaches the
 * click and editor listeners and finally calls afterViews. Server callbacks are re-run on the UI
 * thread through UiThreadExecutor, and getUpdateGlobal runs on BackgroundExecutor. IntentBuilder_
 * builds the launch intent with the three string extras that injectExtras_ reads back.
 */
package com.ralnevo.simdara.ui.registerUser;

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

public final class RegisterProfileActivity_
    extends RegisterProfileActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    public final static String COUNTRY_PHONE_EXTRA = "countryPhone";
    public final static String COUNTRY_KEY_EXTRA = "countryKey";
    public final static String PHONE_EXTRA = "phone";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The current notifier is swapped for this activity's own notifier, so the
        // registerOnViewChangedListener call inside init_ goes into onViewChangedNotifier_. The
        // previous notifier is put back afterwards so that later registrations elsewhere are not
        // routed here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so app and the extra fields are already set when the
        // superclass's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout goes through the overridden setContentView, which triggers
        // onViewChanged and with it afterViews, after super.onCreate has finished.
        setContentView(R.layout.activity_register_profile);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a view of the wrong type fails with ClassCastException where
        // the caller assigns the result.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Every instance gets the same application object from MainApplication_.getInstance.
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies after inflating, so replacing the content again
        // re-binds all view fields and runs afterViews again.
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(((HasViews) this));
    }

    public static RegisterProfileActivity_ .IntentBuilder_ intent(Context context) {
        return new RegisterProfileActivity_ .IntentBuilder_(context);
    }

    /**
     * Keeping the fragment lets startForResult deliver the result to the fragment instead of to
     * its host activity.
     */
    public static RegisterProfileActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new RegisterProfileActivity_ .IntentBuilder_(supportFragment);
    }

    public static RegisterProfileActivity_ .IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RegisterProfileActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A field is set to null when the layout has no view with that id. The null checks below
        // only protect the listener attachments, not later uses of these fields.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        edName = ((EditText) hasViews.internalFindViewById(R.id.edName));
        edPhone = ((EditText) hasViews.internalFindViewById(R.id.edPhone));
        img = ((ImageView) hasViews.internalFindViewById(R.id.img));
        imgFlag = ((ImageView) hasViews.internalFindViewById(R.id.imgFlag));
        tvCountryCode = ((TextView) hasViews.internalFindViewById(R.id.tvCountryCode));
        View view_btnCamera = hasViews.internalFindViewById(R.id.btnCamera);
        View view_btnGallery = hasViews.internalFindViewById(R.id.btnGallery);
        View view_btnDone = hasViews.internalFindViewById(R.id.btnDone);
        // The button views are held only in locals, because the activity needs just their click
        // handlers.
        if (view_btnCamera!= null) {
            view_btnCamera.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterProfileActivity_.this.onClickBtnCamera();
                }

            }
            );
        }
        if (view_btnGallery!= null) {
            view_btnGallery.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterProfileActivity_.this.onClickBtnGallery();
                }

            }
            );
        }
        if (view_btnDone!= null) {
            view_btnDone.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterProfileActivity_.this.onClickBtnDone();
                }

            }
            );
        }
        if (imgFlag!= null) {
            imgFlag.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterProfileActivity_.this.onClickImgFlag();
                }

            }
            );
        }
        if (edPhone!= null) {
            edPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                    RegisterProfileActivity_.this.onEdPhoneActions(textView, actionId, keyEvent);
                    // Returning true marks every editor action as handled, whatever
                    // onEdPhoneActions does, so the keyboard's default action for the phone field
                    // never runs.
                    return true;
                }

            }
            );
        }
        // afterViews runs only after all view fields are bound and every listener is attached.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up item goes to onClickHome. Every other menu item falls through to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            this.onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A field is overwritten only when its key is present. Missing keys, or a missing extras
     * bundle, leave the current value unchanged.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(COUNTRY_PHONE_EXTRA)) {
                countryPhone = ((String) extras_.getString(COUNTRY_PHONE_EXTRA));
            }
            if (extras_.containsKey(COUNTRY_KEY_EXTRA)) {
                countryKey = ((String) extras_.getString(COUNTRY_KEY_EXTRA));
            }
            if (extras_.containsKey(PHONE_EXTRA)) {
                phone = ((String) extras_.getString(PHONE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras makes the fields follow the new intent. Keys absent from the new
        // intent keep their old values.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first. The switch then routes the three known request
        // codes to their handlers and ignores all others.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  2009 :
                onResultFromPickFlag(resultCode, data);
                break;
            case  1003 :
                onResultFromTermsAndCondition(resultCode);
                break;
            case  1002 :
                onResult(resultCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError() {
        // The superclass handler is handed to UiThreadExecutor with no delay, so a server callback
        // made from a worker thread updates the UI on the main thread. The same pattern applies to
        // each callback below.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {


                RegisterProfileActivity_.super.onServerError();

            }

        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {


                RegisterProfileActivity_.super.onNoNetwork();

            }

        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {


                RegisterProfileActivity_.super.onNoInternet();

            }

        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {


                RegisterProfileActivity_.super.onRequesTimeout();

            }

        }, 0L);
    }

    @Override
    public void onError(final String message, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {


                RegisterProfileActivity_.super.onError(message, code);

            }

        }, 0L);
    }

    @Override
    public void onUnauthorized(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {


                RegisterProfileActivity_.super.onUnauthorized(message);

            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final Response response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {


                RegisterProfileActivity_.super.onRespndSuccess(response);

            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {


                RegisterProfileActivity_.super.onRespndSuccess(response);

            }

        }, 0L);
    }

    @Override
    protected void getUpdateGlobal() {
        // The superclass work runs on BackgroundExecutor, off the main thread. Any Throwable is
        // passed to the default uncaught-exception handler instead of being lost inside the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    RegisterProfileActivity_.super.getUpdateGlobal();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Fluent builder for the launch intent. Whichever constructor is used decides where
     * startForResult sends the request.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RegisterProfileActivity_ .IntentBuilder_>
    {

        private android.support.v4.app.Fragment fragmentSupport_;
        private android.app.Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, RegisterProfileActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment's activity becomes the builder's context, so the fragment must already
            // be attached when the builder is created.
            super(fragment.getActivity(), RegisterProfileActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterProfileActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Priority order: support fragment, then platform fragment, then an Activity context.
            // Any other context starts the screen without a result, and requestCode is dropped.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so the request code is
                        // not used on this path.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one string extra under the same key that injectExtras_ reads, and
         * returns the builder for chaining.
         */
        public RegisterProfileActivity_ .IntentBuilder_ countryPhone(String countryPhone) {
            return super.extra(COUNTRY_PHONE_EXTRA, countryPhone);
        }

        public RegisterProfileActivity_ .IntentBuilder_ countryKey(String countryKey) {
            return super.extra(COUNTRY_KEY_EXTRA, countryKey);
        }

        public RegisterProfileActivity_ .IntentBuilder_ phone(String phone) {
            return super.extra(PHONE_EXTRA, phone);
        }

    }

}
