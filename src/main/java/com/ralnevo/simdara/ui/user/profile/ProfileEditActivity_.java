/*
 * Binds the profile-edit screen's views and click handlers onto ProfileEditActivity, and moves
 * every server callback onto the main thread before the base handlers see it. onCreate makes this
 * activity's notifier current, registers itself and sets app, then runs the base onCreate and puts
 * the previous notifier back. It then sets the layout, and each setContentView overload fires
 * onViewChanged. onViewChanged looks up views, attaches listeners and finally calls afterViews.
 * IntentBuilder_ launches the screen from a Context, a framework Fragment or a support Fragment,
 * and picks the matching startActivityForResult path.
 */
package com.ralnevo.simdara.ui.user.profile;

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

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ProfileEditActivity_ extends ProfileEditActivity implements HasViews, OnViewChangedListener
{

    /**
     * Notifier owned by this activity. It holds the listener registered in init_ and is fired
     * after every setContentView, so the fields are rebound whenever the content is replaced.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped for this instance's own, so the registration
        // inside init_ lands on it. The previous notifier is restored once the base onCreate
        // returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so app is already assigned by the time the base
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the overridden setContentView, which triggers onViewChanged and then
        // afterViews. View fields stay null until this line has run.
        setContentView(R.layout.activity_profile_edit);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever type the caller expects. A wrong id or type surfaces as a
        // ClassCastException where the result is cast in onViewChanged.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // app is taken from the MainApplication_ singleton, which is where the server calls are
        // made through.
        app = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying only after the base call means onViewChanged searches the new view hierarchy,
        // not the old one.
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
     * Entry point for launching this screen, for example intent(context).startForResult(code). The
     * Fragment overloads let the result come back to that fragment.
     */
    public static ProfileEditActivity_.IntentBuilder_ intent(Context context) {
        return new ProfileEditActivity_.IntentBuilder_(context);
    }

    public static ProfileEditActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new ProfileEditActivity_.IntentBuilder_(fragment);
    }

    public static ProfileEditActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new ProfileEditActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field is looked up in the current layout. An id that is absent leaves its field
        // null, and the listener blocks below skip null views.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        edName = ((EditText) hasViews.internalFindViewById(R.id.edName));
        edPhone = ((EditText) hasViews.internalFindViewById(R.id.edPhone));
        img = ((ImageView) hasViews.internalFindViewById(R.id.img));
        tvCountryCode = ((TextView) hasViews.internalFindViewById(R.id.tvCountryCode));
        imgFlag = ((ImageView) hasViews.internalFindViewById(R.id.imgFlag));
        // The three buttons are kept only as locals because they are needed just to attach click
        // handlers.
        View view_btnCamera = hasViews.internalFindViewById(R.id.btnCamera);
        View view_btnGallery = hasViews.internalFindViewById(R.id.btnGallery);
        View view_btnDone = hasViews.internalFindViewById(R.id.btnDone);
        if (view_btnCamera != null) {
            view_btnCamera.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileEditActivity_.this.onClickBtnCamera();
                }

            });
        }
        if (view_btnGallery != null) {
            view_btnGallery.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileEditActivity_.this.onClickBtnGallery();
                }

            });
        }
        if (view_btnDone != null) {
            view_btnDone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileEditActivity_.this.onClickBtnDone();
                }

            });
        }
        if (imgFlag != null) {
            imgFlag.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ProfileEditActivity_.this.onClickImgFlag();
                }

            });
        }
        if (edPhone != null) {
            // The listener returns true for every editor action, so every keyboard action is
            // consumed here and onEdPhoneActions alone decides what it does.
            edPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    ProfileEditActivity_.this.onEdPhoneActions(textView, i, keyEvent);
                    return true;
                }

            });
        }
        // afterViews runs last, so every field and listener above is in place before the screen's
        // own setup uses them.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes to onClickHome and is reported as handled. Other items fall
        // through to the base menu handling.
        if (item.getItemId() == android.R.id.home) {
            this.onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Base result handling runs first for every request. Only codes 2000 and 2009 are routed
        // on, and only 2009 also gets the returned Intent; other codes stop here.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2000:
                this.onResultFromPincode(resultCode);
                break;
            case 2009:
                this.onResultFromPickFlag(resultCode, data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError() {
        // Each callback is posted to the UI thread through UiThreadExecutor with zero delay. The
        // base handler can therefore touch views even when the network layer calls back from a
        // worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditActivity_.super.onServerError();
            }

        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditActivity_.super.onNoNetwork();
            }

        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditActivity_.super.onNoInternet();
            }

        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditActivity_.super.onRequesTimeout();
            }

        }, 0L);
    }

    @Override
    public void onError(final String msg, final int errorCode) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditActivity_.super.onError(msg, errorCode);
            }

        }, 0L);
    }

    @Override
    public void onUnauthorized(final String msg) {
        // The task is posted twice, so the base handler runs one main-thread cycle after the
        // callback arrives, later than the other callbacks.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        ProfileEditActivity_.super.onUnauthorized(msg);
                    }

                }, 0L);
            }

        }, 0L);
    }

    /**
     * Overload for the app's own server Response, forwarded unchanged on the UI thread. The next
     * method does the same for the youtube package's Response type.
     */
    @Override
    public void onRespndSuccess(final Response _response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditActivity_.super.onRespndSuccess(_response);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response _response) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ProfileEditActivity_.super.onRespndSuccess(_response);
            }

        }, 0L);
    }

    /**
     * Intent builder aimed at this class. The constructor used decides which object startForResult
     * launches from.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<ProfileEditActivity_.IntentBuilder_> {

        /**
         * At most one of these is set, by the constructor that received it. Both stay null when
         * the builder is made from a Context.
         */
        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ProfileEditActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // The fragment's host activity, as returned by getActivity(), becomes the Context the
            // intent is built with.
            super(fragment.getActivity(), ProfileEditActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), ProfileEditActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is support fragment, then framework fragment, then an Activity
            // context. A fragment launch sends the result to that fragment's onActivityResult.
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
                        // A Context that is not an Activity cannot receive a result, so it gets a
                        // plain startActivity and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context so the caller can chain a transition
            // animation after launching.
            return new PostActivityStarter(context);
        }

    }

}
