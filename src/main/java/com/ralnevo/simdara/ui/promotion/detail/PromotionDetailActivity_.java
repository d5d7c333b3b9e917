/*
 * Binds the views and reads the extras for PromotionDetailActivity. onCreate registers it with its
 * own notifier, copies the "promotion" extra into the promotion field, runs the base onCreate and
 * then sets the layout. Each setContentView overload fires the notifier, whose onViewChanged looks
 * up the views and calls afterViews. Server callbacks are posted to the UI thread before reaching
 * the base handlers. IntentBuilder_ builds and starts the intent that carries the promotion.
 */
package com.ralnevo.simdara.ui.promotion.detail;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Promotion;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PromotionDetailActivity_
    extends PromotionDetailActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Must match the key written by IntentBuilder_.promotion, since injectExtras_ reads the
     * parcelable under this name.
     */
    public final static String PROMOTION_EXTRA = "promotion";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While this notifier is current, the registration in init_ attaches this activity to it.
        // The old notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so extras are already injected when afterViews runs from the
        // resulting onViewChanged.
        setContentView(R.layout.activity_promotion_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches the activity's window, so it returns null until a content view is set.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        app = MainApplication_.getInstance();
        // Extras are read before super.onCreate, so promotion is already available to the base
        // onCreate.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content change binds the view fields again and reruns afterViews, so each
        // setContentView call rebuilds the pager and text.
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

    public static PromotionDetailActivity_ .IntentBuilder_ intent(Context context) {
        return new PromotionDetailActivity_ .IntentBuilder_(context);
    }

    public static PromotionDetailActivity_ .IntentBuilder_ intent(Fragment fragment) {
        return new PromotionDetailActivity_ .IntentBuilder_(fragment);
    }

    public static PromotionDetailActivity_ .IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
        return new PromotionDetailActivity_ .IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
        tvExpireDate = ((TextView) hasViews.internalFindViewById(R.id.tvExpireDate));
        vpFeature = ((ViewPager) hasViews.internalFindViewById(R.id.vpFeature));
        layPhoto = hasViews.internalFindViewById(R.id.layPhoto);
        tvDescription = ((TextView) hasViews.internalFindViewById(R.id.tvDescription));
        // Runs after every lookup so afterViews sees all bound fields. Any id missing from the
        // layout leaves its field null.
        afterViews();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater();
        // findItem returns null if the menu holds no item with that id, leaving menuFavorite null.
        menuFavorite = menu.findItem(R.id.menuFavorite);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button is handled here and consumed; all other items fall through to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            onClickHome();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras or no "promotion" key, promotion keeps its previous value, which is null
        // on first creation.
        if (extras_!= null) {
            if (extras_.containsKey(PROMOTION_EXTRA)) {
                promotion =((Promotion) extras_.getParcelable(PROMOTION_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacing intent updates promotion, but the views are not refreshed until afterViews
        // runs again.
        injectExtras_();
    }

    @Override
    public void onServerError() {
        // The base handler is posted to the main thread with zero delay, so it can update views
        // whichever thread reported the error.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionDetailActivity_.super.onServerError();
            }

        }
        , 0L);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionDetailActivity_.super.onNoNetwork();
            }

        }
        , 0L);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionDetailActivity_.super.onNoInternet();
            }

        }
        , 0L);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionDetailActivity_.super.onRequesTimeout();
            }

        }
        , 0L);
    }

    @Override
    public void onError(final String mes, final int code) {
        // mes and code are captured as finals and passed unchanged to the base onError on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionDetailActivity_.super.onError(mes, code);
            }

        }
        , 0L);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionDetailActivity_.super.onUnauthorized(mes);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final Response res) {
        // The same res object reaches the base success handler once the posted task runs.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionDetailActivity_.super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PromotionDetailActivity_.super.onRespndSuccess(res);
            }

        }
        , 0L);
    }

    /**
     * Builds the launch intent. The constructor used decides which component starts the activity
     * in startForResult.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<PromotionDetailActivity_ .IntentBuilder_>
    {

        private Fragment fragment_;
        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PromotionDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment must be attached, since its activity becomes the builder's context.
            super(fragment.getActivity(), PromotionDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), PromotionDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Prefers the support fragment, then the platform fragment, so the result comes back
            // to that fragment's onActivityResult. Failing both, an Activity context starts it for
            // a result.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive a result, so the activity is
                        // started plainly and requestCode is not used.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The returned starter wraps the same context that was used to build the intent.
            return new PostActivityStarter(context);
        }

        public PromotionDetailActivity_ .IntentBuilder_ promotion(Promotion promotion) {
            // Stored under the same "promotion" key that PROMOTION_EXTRA names, so injectExtras_
            // finds it when the activity starts.
            return super.extra("promotion", promotion);
        }

    }

}
