/*
 * A final subclass of BecomeMemberActivity, launched through intent(...), that wires the annotated
 * screen at runtime. onCreate installs a per-instance notifier, registers the activity and sets
 * the layout. The setContentView call fires onViewChanged, which binds view fields, attaches
 * click, editor and text listeners, and then calls afterViews. Server callbacks are re-run on the
 * main thread before reaching the parent's handlers, so response code can touch views.
 * IntentBuilder_ launches the screen from a Context or either fragment type and routes the result
 * to whichever one started it.
 */
package com.ralnevo.simdara.ui.becomMember;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BecomeMemberActivity_
    extends BecomeMemberActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; every setContentView overload notifies it, which triggers
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This notifier becomes the current one so that the registration in init_ attaches to it.
        // The previous notifier is restored after super.onCreate so that other screens are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app is already set while the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Binding and afterViews happen inside this call, so the view fields are null until it
        // returns.
        setContentView(R.layout.activity_become_member);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException at
        // the caller's assignment.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The shared application instance gives the server calls in getLastUpdate and
        // getBecomemember their app.server.
        app = MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView rebinds and runs afterViews again. A second call therefore adds a
        // second TextWatcher, and afterTextChangedOnEdPinCode then runs twice per edit.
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
     * Entry points for launching the screen, one for each kind of caller.
     */
    public static BecomeMemberActivity_.IntentBuilder_ intent(Context context) {
        return new BecomeMemberActivity_.IntentBuilder_(context);
    }

    public static BecomeMemberActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new BecomeMemberActivity_.IntentBuilder_(supportFragment);
    }

    public static BecomeMemberActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BecomeMemberActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // toolbar and tvTitle are fields inherited from the base activity.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        edPinCode = ((EditText) hasViews.internalFindViewById(R.id.edPinCode));
        btnDone = ((CardView) hasViews.internalFindViewById(R.id.btnDone));
        btnGetCode = ((CardView) hasViews.internalFindViewById(R.id.btnGetCode));
        // A listener is attached only if the layout contains the view; a missing id is skipped
        // silently.
        View view_btnGetCode = hasViews.internalFindViewById(R.id.btnGetCode);
        if (view_btnGetCode!= null) {
            view_btnGetCode.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BecomeMemberActivity_.this.onClickBtnGetCode();
                }

            }
            );
        }
        View view_btnDone = hasViews.internalFindViewById(R.id.btnDone);
        if (view_btnDone!= null) {
            view_btnDone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BecomeMemberActivity_.this.onClickBtnDone();
                }

            }
            );
        }
        View view_edPinCode = hasViews.internalFindViewById(R.id.edPinCode);
        if (view_edPinCode!= null) {
            ((TextView) view_edPinCode).setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
                    BecomeMemberActivity_.this.onEdPhoneActions(view, actionId, keyEvent);
                    // Always returns true, consuming every editor action, even those
                    // onEdPhoneActions ignores.
                    return true;
                }

            }
            );
        }
        // The same view is looked up again for the TextWatcher; only afterTextChanged forwards,
        // and the other two callbacks are empty.
        View view_edPinCode1 = hasViews.internalFindViewById(R.id.edPinCode);
        if (view_edPinCode1!= null) {
            ((TextView) view_edPinCode1).addTextChangedListener(new TextWatcher() {


                @Override
                public void afterTextChanged(Editable Editable) {
                    BecomeMemberActivity_.this.afterTextChangedOnEdPinCode();
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

            });
        }
        // Called last because the validator rule in afterViews needs edPinCode already bound.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up item goes to onClickHome, and the item counts as handled.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServerError() {
        // The error callback is handed to the main thread through the library's UI executor, with
        // an empty id and zero delay, before the parent handler runs.
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BecomeMemberActivity_.super.onServerError();
            }
        }
        , 0);
    }

    @Override
    public void onNoNetwork() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BecomeMemberActivity_.super.onNoNetwork();
            }
        }
        , 0);
    }

    @Override
    public void onNoInternet() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BecomeMemberActivity_.super.onNoInternet();
            }
        }
        , 0);
    }

    @Override
    public void onRequesTimeout() {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BecomeMemberActivity_.super.onRequesTimeout();
            }
        }
        , 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BecomeMemberActivity_.super.onError(mes, code);
            }
        }
        , 0);
    }

    @Override
    public void onUnauthorized(final String mes) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BecomeMemberActivity_.super.onUnauthorized(mes);
            }
        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BecomeMemberActivity_.super.onRespndSuccess(res);
            }
        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        org.androidannotations.api.UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                BecomeMemberActivity_.super.onRespndSuccess(res);
            }
        }
        , 0);
    }

    /**
     * Remembers the starting fragment, if any, so the result is delivered to it rather than to its
     * activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BecomeMemberActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BecomeMemberActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BecomeMemberActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BecomeMemberActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch precedence is support fragment first, then platform fragment, then an
            // Activity context. A non-Activity context falls back to plain startActivity, where
            // requestCode is dropped and no result comes back.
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
            // Wraps the launching context for follow-up calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
