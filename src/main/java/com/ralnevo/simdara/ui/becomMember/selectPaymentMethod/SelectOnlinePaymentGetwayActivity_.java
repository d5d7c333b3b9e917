/*
 * Adds the run-time wiring that the payment gateway screen needs: it reads launch extras into
 * fields, binds views with their click and check listeners, and posts network callbacks onto the
 * main thread. In onCreate the extras are copied before the base onCreate runs. Views are looked
 * up only once setContentView fires the notifier, which calls onViewChanged and then afterViews.
 * The nested IntentBuilder_ writes extras under the same key constants that injectExtras_ reads,
 * so values a caller puts into the launch Intent come back as fields of the started screen.
 * Activity results are sent to the base class handlers according to their request code.
 */
package com.ralnevo.simdara.ui.becomMember.selectPaymentMethod;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Subscription;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * This is the class to launch. Its overrides inject extras and bind views before the base class's
 * afterViews runs.
 */
public final class SelectOnlinePaymentGetwayActivity_
    extends SelectOnlinePaymentGetwayActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by injectExtras_ and the IntentBuilder_ setters. Any caller that puts
     * extras by literal name must use exactly these strings, or the fields stay unset.
     */
    public static final String TITLE_EXTRA = "title";
    public static final String LESSON_ID_EXTRA = "lessonId";
    public static final String EVENT_ID_EXTRA = "eventId";
    public static final String NAME_EXTRA = "name";
    public static final String PHONE_EXTRA = "phone";
    public static final String EMAIL_EXTRA = "email";
    public static final String MESSAGE_EXTRA = "message";
    public static final String BUY_WHAT_EXTRA = "buyWhat";
    public static final String NO_BUTTON_PAY_LATTER_EXTRA = "noButtonPayLatter";
    public static final String SUBSCRIPTION_EXTRA = "subscription";
    /**
     * Holds the notifier for this instance. Views for this activity are looked up only when this
     * notifier fires from one of the setContentView overrides.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier the current static one, so that
        // registerOnViewChangedListener in init_ attaches to it. The previous notifier is put back
        // afterwards so other components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so app and the extras fields are already set when the base
        // class's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Runs after the notifier is restored. This call fires onViewChanged, which binds the
        // views and ends with afterViews, so afterViews sees both the extras and the views.
        setContentView(R.layout.activity_select_online_payment_getway);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked, so a wrong target type only fails with ClassCastException where
        // the result is assigned. An id that is not in the layout yields null.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies. Replacing the layout later therefore rebinds every
        // view field and listener and runs afterViews again.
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

    public static SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ intent(Context context) {
        return new SelectOnlinePaymentGetwayActivity_ .IntentBuilder_(context);
    }

    public static SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ intent(Fragment supportFragment) {
        return new SelectOnlinePaymentGetwayActivity_ .IntentBuilder_(supportFragment);
    }

    public static SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new SelectOnlinePaymentGetwayActivity_ .IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each field gets whatever the lookup returns, so an id missing from the layout leaves
        // that field null. The listener blocks below check for null, but these assignments do not.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        cbAba = ((CheckBox) hasViews.internalFindViewById(R.id.cbAba));
        cbWing = ((CheckBox) hasViews.internalFindViewById(R.id.cbWing));
        cbPiPay = ((CheckBox) hasViews.internalFindViewById(R.id.cbPiPay));
        cbCode = ((CheckBox) hasViews.internalFindViewById(R.id.cbCode));
        cbBank = ((CheckBox) hasViews.internalFindViewById(R.id.cbBank));
        cbPayLatter = ((CheckBox) hasViews.internalFindViewById(R.id.cbPayLatter));
        cbMonthly = ((CheckBox) hasViews.internalFindViewById(R.id.cbMonthly));
        cbYearly = ((CheckBox) hasViews.internalFindViewById(R.id.cbYearly));
        // There is no cast here: the declared type of the target field fixes the generic T of
        // internalFindViewById.
        btnBecomeMember = hasViews.internalFindViewById(R.id.btnBecomeMember);
        layCardPayment = hasViews.internalFindViewById(R.id.layCardPayment);
        btnNext = hasViews.internalFindViewById(R.id.btnNext);
        tvPhone1 = ((TextView) hasViews.internalFindViewById(R.id.tvPhone1));
        lbPrice = ((TextView) hasViews.internalFindViewById(R.id.lbPrice));
        tvPhone2 = ((TextView) hasViews.internalFindViewById(R.id.tvPhone2));
        layCode = hasViews.internalFindViewById(R.id.layCode);
        lineCode = hasViews.internalFindViewById(R.id.lineCode);
        layPayLatter = hasViews.internalFindViewById(R.id.layPayLatter);
        linePayLatter = hasViews.internalFindViewById(R.id.linePayLatter);
        {
            // Each block looks its view up again and attaches a listener only when the view
            // exists. The listener forwards to the base class handler of the same purpose.
            View view = hasViews.internalFindViewById(R.id.tvPhone1);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectOnlinePaymentGetwayActivity_.this.onClickPhone1();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tvPhone2);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectOnlinePaymentGetwayActivity_.this.onClickPhone2();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnNext);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectOnlinePaymentGetwayActivity_.this.onClickBtnNext();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.btnBecomeMember);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectOnlinePaymentGetwayActivity_.this.onClickBecomeMember();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.cbWing);
            // A check listener fires on every state change, including setChecked calls made from
            // code. Because afterViews runs after these listeners are attached, checks it changes
            // also reach the onCheckChange methods.
            if (view!= null) {
                ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SelectOnlinePaymentGetwayActivity_.this.onCheckChangeCbWing(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.cbPiPay);
            if (view!= null) {
                ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SelectOnlinePaymentGetwayActivity_.this.onCheckChangeCbPiPay(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.cbBank);
            if (view!= null) {
                ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SelectOnlinePaymentGetwayActivity_.this.onCheckChangeCbBank(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.cbAba);
            if (view!= null) {
                ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SelectOnlinePaymentGetwayActivity_.this.onCheckChangeCbAba(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.cbCode);
            if (view!= null) {
                ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SelectOnlinePaymentGetwayActivity_.this.onCheckChangeCbCode(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.cbPayLatter);
            if (view!= null) {
                ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SelectOnlinePaymentGetwayActivity_.this.onCheckChangeCbPayLatter(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.cbMonthly);
            if (view!= null) {
                ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SelectOnlinePaymentGetwayActivity_.this.onCheckChangeCbMonthly(buttonView, isChecked);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.cbYearly);
            if (view!= null) {
                ((CheckBox) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        SelectOnlinePaymentGetwayActivity_.this.onCheckChangeCbYearly(buttonView, isChecked);
                    }

                }
                );
            }
        }
        // Runs last, so every field and listener above is in place when the base class's
        // afterViews runs.
        afterViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up button arrives as android.R.id.home. It is consumed here and routed to
        // onClickHome; all other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        // Only keys present in the bundle overwrite a field; a null bundle changes nothing. For
        // example, an Intent built with lessonId(5) and buyWhat(1) sets lessonId to 5 and buyWhat
        // to 1 and leaves title, eventId and the other fields as they were.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(LESSON_ID_EXTRA)) {
                lessonId = extras_.getLong(LESSON_ID_EXTRA);
            }
            if (extras_.containsKey(EVENT_ID_EXTRA)) {
                eventId = extras_.getLong(EVENT_ID_EXTRA);
            }
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(PHONE_EXTRA)) {
                phone = extras_.getString(PHONE_EXTRA);
            }
            if (extras_.containsKey(EMAIL_EXTRA)) {
                email = extras_.getString(EMAIL_EXTRA);
            }
            if (extras_.containsKey(MESSAGE_EXTRA)) {
                message = extras_.getString(MESSAGE_EXTRA);
            }
            if (extras_.containsKey(BUY_WHAT_EXTRA)) {
                buyWhat = extras_.getInt(BUY_WHAT_EXTRA);
            }
            if (extras_.containsKey(NO_BUTTON_PAY_LATTER_EXTRA)) {
                noButtonPayLatter = extras_.getBoolean(NO_BUTTON_PAY_LATTER_EXTRA);
            }
            if (extras_.containsKey(SUBSCRIPTION_EXTRA)) {
                // The value is read as a Parcelable and cast, so any other Parcelable type stored
                // under this key throws ClassCastException.
                subscription = ((Subscription) extras_.getParcelable(SUBSCRIPTION_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras as soon as the intent is replaced, so the fields follow the new
        // Intent. Keys the new Intent lacks keep their old values.
        injectExtras_();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The superclass sees every result first. After that, only the three listed request codes
        // reach a handler here, and each handler gets just the resultCode, not the data Intent.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case  2004 :
                onResultFromPaymentRegisterEvent(resultCode);
                break;
            case  1111 :
                onResultFromPayment(resultCode);
                break;
            case  2003 :
                onResultFromBecomeMember(resultCode);
                break;
        }
    }

    @Override
    public void onServerError() {
        // Queues the base implementation to run on the main thread, so this callback may be
        // invoked from a worker thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                // Calls the superclass method, not this override. Calling the override would queue
                // itself again and never reach the base handler.
                SelectOnlinePaymentGetwayActivity_ .super.onServerError();
            }

        }
        , 0);
    }

    @Override
    public void onNoNetwork() {
        // Same main-thread hop as onServerError.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectOnlinePaymentGetwayActivity_ .super.onNoNetwork();
            }

        }
        , 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectOnlinePaymentGetwayActivity_ .super.onNoInternet();
            }

        }
        , 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectOnlinePaymentGetwayActivity_ .super.onRequesTimeout();
            }

        }
        , 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        // mes and code are final so the Runnable can capture them, and they are passed through
        // unchanged.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectOnlinePaymentGetwayActivity_ .super.onError(mes, code);
            }

        }
        , 0);
    }

    @Override
    public void onUnauthorized(final String mes) {
        // mes is captured for the queued call in the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectOnlinePaymentGetwayActivity_ .super.onUnauthorized(mes);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        SelectOnlinePaymentGetwayActivity_ .super.onRespndSuccess(res);
                    }

                }
                , 0);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        // This overload takes the other Response type and makes the same hop to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                SelectOnlinePaymentGetwayActivity_ .super.onRespndSuccess(res);
            }

        }
        , 0);
    }

    /**
     * Builds the launch Intent for this screen. Each setter returns the builder, so extras can be
     * chained before start or startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<SelectOnlinePaymentGetwayActivity_ .IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on the constructor used.
         * startForResult checks them to decide which component receives the result.
         */
        private android.support.v4.app.Fragment fragmentSupport;
        private Fragment fragment;

        public IntentBuilder_(Context context) {
            super(context, SelectOnlinePaymentGetwayActivity_ .class);
        }

        /**
         * The fragment must be attached, so that getActivity() supplies the context for the
         * Intent.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SelectOnlinePaymentGetwayActivity_ .class);
            this.fragment = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), SelectOnlinePaymentGetwayActivity_ .class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The order of choice is the support fragment, then the platform fragment, then an
            // Activity context. Whichever one starts the screen gets its result back.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain Context cannot receive results, so the request code is dropped
                        // and the screen is simply started.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so the caller can chain a follow-up call, such as a transition, against the
            // same context.
            return new PostActivityStarter(context);
        }

        public SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ title(String title) {
            // Each setter stores its value under the matching key constant, and injectExtras_
            // reads it back into the field of the same name.
            return super.extra(TITLE_EXTRA, title);
        }

        public SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ lessonId(long lessonId) {
            return super.extra(LESSON_ID_EXTRA, lessonId);
        }

        public SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ eventId(long eventId) {
            return super.extra(EVENT_ID_EXTRA, eventId);
        }

        public SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ name(String name) {
            return super.extra(NAME_EXTRA, name);
        }

        public SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ phone(String phone) {
            return super.extra(PHONE_EXTRA, phone);
        }

        public SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ email(String email) {
            return super.extra(EMAIL_EXTRA, email);
        }

        public SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ message(String message) {
            return super.extra(MESSAGE_EXTRA, message);
        }

        public SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ buyWhat(int buyWhat) {
            // buyWhat is stored as an int and read back with getInt, so the types on both sides
            // must stay in step.
            return super.extra(BUY_WHAT_EXTRA, buyWhat);
        }

        public SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ noButtonPayLatter(boolean noButtonPayLatter) {
            return super.extra(NO_BUTTON_PAY_LATTER_EXTRA, noButtonPayLatter);
        }

        public SelectOnlinePaymentGetwayActivity_ .IntentBuilder_ subscription(Subscription subscription) {
            // The Subscription is put in as a Parcelable. injectExtras_ reads it back with
            // getParcelable and casts it to Subscription.
            return super.extra(SUBSCRIPTION_EXTRA, subscription);
        }

    }

}
