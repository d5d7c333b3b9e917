/*
 * Extends MainActivity with the wiring it relies on. Intent extras are copied into fields before
 * super.onCreate runs. Views are looked up and the document button gets its click handler once a
 * content view is set. Activity results are dispatched by request code. Many MainActivity
 * callbacks are re-run on the main thread through UiThreadExecutor, some after a delay, so they
 * can be called from any thread. IntentBuilder_ builds the Intent that launches this class, using
 * the same extra keys that injectExtras_ reads back.
 */
package com.ralnevo.simdara.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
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

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Extra keys for the payload and showAdvertise fields. injectExtras_ and IntentBuilder_ repeat
     * these strings as literals, so a change here must also be made there.
     */
    public final static String PAYLOAD_EXTRA = "payload";
    public final static String SHOW_ADVERTISE_EXTRA = "showAdvertise";
    /**
     * Receives setContentView notifications for this activity; onCreate makes it the current
     * notifier only while super.onCreate runs.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this activity's notifier so the registration in init_ lands on it, and keeps
        // the previous one so it can be put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app and the extras fields are already set when
        // MainActivity's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the previous notifier, so registrations made after onCreate do not go to this
        // activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and the caller's target type decides T. A mismatch with the real
        // view class shows up as a ClassCastException where the result is assigned, and an id
        // missing from the layout gives null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers onViewChanged with the notifier installed by onCreate, so each later
        // setContentView call binds the view fields.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the layout is attached, so onViewChanged can find the views. Every
        // call, including repeated ones, rebinds the fields and runs afterViews again; the two
        // overloads below do the same.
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
     * Entry point for launching this activity: chain payload or showAdvertise on the returned
     * builder, then start it.
     */
    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // btnBecomeMember is only looked up, so it is null if the layout lacks that id.
        // btnDocument gets a click handler only when it is present.
        btnBecomeMember = ((TextView) hasViews.internalFindViewById(R.id.btnBecomeMember));
        btnDocument = ((View) hasViews.internalFindViewById(R.id.btnDocument));
        if (btnDocument!= null) {
            btnDocument.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MainActivity_.this.onClickDocument();
                }

            });
        }
        // Called last, so afterViews sees the fields bound above.
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the main menu before calling super so navOnlineCoaching refers to that item;
        // findItem gives null if the menu has no such id.
        this.getMenuInflater().inflate(R.menu.main, menu);
        navOnlineCoaching = menu.findItem(R.id.navOnlineCoaching);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Copies only the keys that are present. A missing key, or a null extras bundle, leaves the
     * field with its earlier value; for example, a new intent without showAdvertise keeps the old
     * flag.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("payload")) {
                payload = ((Payload) extras_.getParcelable("payload"));
            }
            if (extras_.containsKey("showAdvertise")) {
                showAdvertise = extras_.getBoolean("showAdvertise");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so the fields follow the new intent, with the same rule that a
        // missing key keeps the old value.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the request code picks one MainActivity handler. Some handlers
        // get the result Intent and others only resultCode; any unknown code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2001:
                onResultFromProfile(resultCode, data);
                break;
            case 910:
                onResultFromMemberInfo(resultCode);
                break;
            case 2005:
                onResultFromBecomeMember(resultCode);
                break;
            case 2003:
                onResultFromAdvertise(resultCode, data);
                break;
            case 2004:
                onResultFromSelectPaymentMethod(resultCode, data);
                break;
            case 2006:
                onResultFromTermsAndCondition(resultCode);
                break;
            case 2007:
                onResultFromSuccessStore(resultCode);
                break;
            case 2008:
                onResultFromMyVideo(resultCode);
                break;
            default:
        }
    }

    @Override
    public void onServerError() {
        // Runs MainActivity's handler on the main thread through UiThreadExecutor with no delay,
        // so callers on any thread can trigger view work. This method returns without waiting, and
        // the wrappers below follow the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.onServerError();
            }

        }, 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.onNoNetwork();
            }

        }, 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.onNoInternet();
            }

        }, 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.onRequesTimeout();
            }

        }, 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.onRespndSuccess(res);
            }

        }, 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.onError(mes, code);
            }

        }, 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        MainActivity_.super.onRespndSuccess(res);
                    }

                }, 0);
            }

        }, 0);
    }

    @Override
    void restartMainActivity() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.restartMainActivity();
            }

        }, 0);
    }

    @Override
    protected void openDetailViaDynamicLink() {
        // Waits 50 ms before MainActivity's handler runs on the main thread; the caller returns at
        // once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.openDetailViaDynamicLink();
            }

        }, 50);
    }

    @Override
    protected void openDetailViaPayload() {
        // Same 50 ms delay as openDetailViaDynamicLink.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.openDetailViaPayload();
            }

        }, 50);
    }

    @Override
    protected void showBecomememberInfoIn10000() {
        // Waits 10000 ms before MainActivity's version runs on the main thread, while the call
        // itself returns at once.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MainActivity_.super.showBecomememberInfoIn10000();
            }

        }, 10000);
    }

    /**
     * Always holds a context, plus the support or framework fragment when built from one.
     * startForResult starts through that fragment so the result is delivered to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            // The fragment should be attached, so that getActivity() supplies the context the
            // Intent is built with.
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the starter in this order: support fragment, then framework fragment, then
            // Activity context, then any other Context. The support fragment path does not pass
            // lastOptions, and a plain Context can only start the activity, so requestCode is not
            // used there.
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

        public MainActivity_.IntentBuilder_ payload(Payload payload) {
            // The key matches what injectExtras_ reads back into the payload field.
            return super.extra("payload", payload);
        }

        public MainActivity_.IntentBuilder_ showAdvertise(boolean showAdvertise) {
            return super.extra("showAdvertise", showAdvertise);
        }

    }

}
