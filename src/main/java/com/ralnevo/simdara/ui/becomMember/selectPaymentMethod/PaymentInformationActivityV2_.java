/*
 * Subclass of PaymentInformationActivityV2 that fills its view fields, intent extras and app
 * reference, and routes clicks, checkbox changes, the home button and activity results to the base
 * class's handler methods. onCreate makes this instance's OnViewChangedNotifier current while
 * init_ registers the activity and injects extras, then puts the previous notifier back. The later
 * setContentView fires that notifier, and its onViewChanged binds views, attaches listeners and
 * finally calls afterViews. Server callbacks are re-posted to the UI thread before reaching the
 * base implementations, and IntentBuilder_ writes the four string extras under the same keys
 * injectExtras_ reads back.
 */
package com.ralnevo.simdara.ui.becomMember.selectPaymentMethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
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

public final class PaymentInformationActivityV2_ extends PaymentInformationActivityV2
    implements HasViews, OnViewChangedListener
{

    /**
     * The four keys must stay identical to the literals checked in injectExtras_; a value set
     * through the builder's title() is only read back because TITLE_EXTRA equals the "title"
     * string there.
     */
    public static final String ACTION_TEXT_EXTRA = "actionText";
    public static final String HTML_EXTRA = "html";
    public static final String TITLE_EXTRA = "title";
    public static final String TITLE_GRID_EXTRA = "titleGrid";
    /**
     * Per-instance notifier; only listeners registered while it is the current notifier (during
     * init_) receive its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be put back after
        // super.onCreate and later registrations from other activities do not land on this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Extras and app are already set when the base onCreate runs, but view fields are still
        // null there because binding happens only at the setContentView call below.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the base onCreate; this call triggers onViewChanged, so toolbar,
        // wv and the other view fields become usable from afterViews onward.
        setContentView(R.layout.activity_become_member_information_v2);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to whatever T the caller expects; a wrong type surfaces as a
        // ClassCastException at the caller, and an id not in the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        // Reads html, title, actionText and titleGrid before the base onCreate so those fields are
        // already set when it runs.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView overload notifies listeners, so calling any of them again re-runs
        // onViewChanged: fields are re-bound, listeners re-attached and afterViews called once
        // more.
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

    public static PaymentInformationActivityV2_.IntentBuilder_ intent(Context context) {
        return new PaymentInformationActivityV2_.IntentBuilder_(context);
    }

    public static PaymentInformationActivityV2_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new PaymentInformationActivityV2_.IntentBuilder_(fragment);
    }

    public static PaymentInformationActivityV2_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PaymentInformationActivityV2_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the layout lacks that id; the fields are assigned regardless,
        // and only the three listener targets below are null-checked.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        wv = ((WebView) hasViews.internalFindViewById(R.id.wv));
        btnClose = ((TextView) hasViews.internalFindViewById(R.id.btnClose));
        rv0 = ((RecyclerView) hasViews.internalFindViewById(R.id.rv0));
        rv1 = ((RecyclerView) hasViews.internalFindViewById(R.id.rv1));
        snaptv1 = ((TextView) hasViews.internalFindViewById(R.id.snaptv1));
        imgLock = ((ImageView) hasViews.internalFindViewById(R.id.imgLock));
        tvCounter = ((TextView) hasViews.internalFindViewById(R.id.tvCounter));
        imgMemberShipPackage = ((ImageView) hasViews.internalFindViewById(R.id.imgMemberShipPackage));
        snaptv2 = ((TextView) hasViews.internalFindViewById(R.id.snaptv2));
        View view_btnAffirmation = hasViews.internalFindViewById(R.id.btnAffirmation);
        // The checkbox is kept only as a local for its listener, not stored in a field.
        final CompoundButton view_chb = ((CompoundButton) hasViews.internalFindViewById(R.id.chb));
        final View view_btnClose = btnClose;
        if (view_btnClose!= null) {
            view_btnClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaymentInformationActivityV2_.this.onClickBtnClose();
                }

            });
        }
        final View view_btnAffirmation1 = view_btnAffirmation;
        if (view_btnAffirmation1 != null) {
            view_btnAffirmation1 .setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PaymentInformationActivityV2_.this.onClickBtnAffirmation();
                }

            });
        }
        final CompoundButton view_chb1 = view_chb;
        if (view_chb1 != null) {
            view_chb1 .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    PaymentInformationActivityV2_.this.checkedChangedOnChb(compoundButton, b);
                }

            });
        }
        // Runs last so every field above is assigned and every listener attached before the base
        // setup logic uses them.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item is consumed here (returns true) and handed to onClickHome; other
        // items fall through to the base handling.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Only keys present in the bundle overwrite a field; a missing key, or a null bundle,
            // leaves the field's current value untouched.
            if (extras_.containsKey("html")) {
                html = extras_.getString("html");
            }
            if (extras_.containsKey("title")) {
                title = extras_.getString("title");
            }
            if (extras_.containsKey("actionText")) {
                actionText = extras_.getString("actionText");
            }
            if (extras_.containsKey("titleGrid")) {
                titleGrid = extras_.getString("titleGrid");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the replacement intent, so keys it carries replace the old values
        // while keys it lacks keep those from the previous intent.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 293 goes to onResultFromBecomeMember with only the result code, 1200 to
        // onResultFromPlayVideo with no arguments; any other code gets only the base call.
        switch (requestCode) {
            case  293:
                onResultFromBecomeMember(resultCode);
                break;
            case  1200:
                onResultFromPlayVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError() {
        // UiThreadExecutor.runTask posts the runnable to the main thread with no delay; nested
        // twice, the base handler runs after two queued hops, so it executes on the UI thread even
        // when the server callback arrives on a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    public void run() {
                        PaymentInformationActivityV2_.super.onServerError ();
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    public void run() {
                        PaymentInformationActivityV2_.super.onNoNetwork ();
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    public void run() {
                        PaymentInformationActivityV2_.super.onNoInternet ();
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    public void run() {
                        PaymentInformationActivityV2_.super.onRequesTimeout ();
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void onError(final String err, final int status) {
        // err and status are final so the runnables can capture them; they reach the base handler
        // unchanged after both posts.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    public void run() {
                        PaymentInformationActivityV2_.super.onError(err, status);
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void onUnauthorized(final String err) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    public void run() {
                        PaymentInformationActivityV2_.super.onUnauthorized(err);
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    public void run() {
                        PaymentInformationActivityV2_.super.onRespndSuccess(res);
                    }

                }, 0L);
            }

        }, 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        // Overload for the youtube Response type; unlike the other callbacks it is posted to the
        // UI thread only once.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                PaymentInformationActivityV2_.super.onRespndSuccess(res);
            }

        }, 0L);
    }

    /**
     * Builds the launch intent for this activity and remembers the fragment it was created from,
     * so a result goes back to that fragment rather than to its host activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PaymentInformationActivityV2_.IntentBuilder_>
    {

        private android.app.Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PaymentInformationActivityV2_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            // fragment.getActivity() supplies the context, so the fragment must be attached when
            // the builder is created.
            super(fragment.getActivity(), PaymentInformationActivityV2_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PaymentInformationActivityV2_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The launch path is chosen in order: support fragment, framework fragment, Activity
         * context through ActivityCompat, and otherwise a plain startActivity on the context,
         * which ignores requestCode and delivers no result.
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
            // Returned so callers can chain post-launch calls against the same context.
            return new PostActivityStarter(context);
        }

        /**
         * Constructs the value for the {@code html}
         * extra field.
         */
        public PaymentInformationActivityV2_.IntentBuilder_ html(String html) {
            // HTML_EXTRA is the key injectExtras_ reads into the html field; the other three
            // setters pair with their keys the same way.
            return super.extra(HTML_EXTRA, html);
        }

        /**
         * Constructs the value for the {@code title}
         * extra field.
         */
        public PaymentInformationActivityV2_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        /**
         * Constructs the value for the {@code actionText}
         * extra field.
         */
        public PaymentInformationActivityV2_.IntentBuilder_ actionText(String actionText) {
            return super.extra(ACTION_TEXT_EXTRA, actionText);
        }

        /**
         * Constructs the value for the {@code titleGrid}
         * extra field.
         */
        public PaymentInformationActivityV2_.IntentBuilder_ titleGrid(String titleGrid) {
            return super.extra(TITLE_GRID_EXTRA, titleGrid);
        }

    }

}
