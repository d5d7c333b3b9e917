/*
 * Adds setup around SponsorDetailActivity. During onCreate it registers itself on its own
 * notifier, stores the application instance and reads the sponsor parcelable. After super.onCreate
 * it restores the previous notifier and inflates the detail layout. The inflation fires
 * onViewChanged, which looks up each view field and then calls afterViews, so the superclass code
 * sees both the sponsor and the views. It also handles the options menu, queues network callbacks
 * on the UI thread and provides an IntentBuilder_ that carries the sponsor extra.
 */
package com.ralnevo.simdara.ui.sponsor;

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
import com.ralnevo.simdara.db.Sponsor;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SponsorDetailActivity_
  extends SponsorDetailActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * injectExtras_ reads this key, and IntentBuilder_.sponsor writes the same literal.
   */
  public final static String SPONSOR_EXTRA = "sponsor";
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in this notifier first means the registration in init_ attaches to it, not to
    // whichever notifier was current.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Runs after the previous notifier is restored, but still fires onViewChangedNotifier_, where
    // this activity is registered, so view lookup and afterViews follow from this call.
    setContentView(R.layout.activity_sponsor_detail);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T)(findViewById(id)));
  }

  private void init_(Bundle savedInstanceState) {
    // Here the listener is registered before the extras are read, the reverse of the splash
    // subclass; both happen before any view is inflated.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = MainApplication_.getInstance();
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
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

  public static SponsorDetailActivity_.IntentBuilder_ intent(Context context) {
    return new SponsorDetailActivity_.IntentBuilder_(context);
  }

  public static SponsorDetailActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new SponsorDetailActivity_.IntentBuilder_(fragment);
  }

  public static SponsorDetailActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new SponsorDetailActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup yields null when the layout has no view with that id.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
    tvName = ((TextView) hasViews.internalFindViewById(R.id.tvName));
    tvExpireDate = ((TextView) hasViews.internalFindViewById(R.id.tvExpireDate));
    vpFeature = ((ViewPager) hasViews.internalFindViewById(R.id.vpFeature));
    layPhoto = hasViews.internalFindViewById(R.id.layPhoto);
    tvDescription = ((TextView) hasViews.internalFindViewById(R.id.tvDescription));
    tvContact = ((TextView) hasViews.internalFindViewById(R.id.tvContact));
    // Runs last, so every view field above is assigned before the superclass uses them.
    afterViews();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater();
    // findItem yields null when the inflated menu has no item with this id.
    menuFavorite = (menu.findItem(R.id.menuFavorite));
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    switch (item.getItemId()) {
      // The toolbar home button is consumed here and handled by onClickHome; any other item goes
      // to the superclass.
      case android.R.id.home:
        onClickHome();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(SPONSOR_EXTRA)) {
        // The extra is read as a Parcelable, so IntentBuilder_.sponsor must receive an object that
        // was written that way.
        sponsor = ((Sponsor) extras_.getParcelable(SPONSOR_EXTRA));
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reading extras keeps sponsor in step with the newest intent.
    injectExtras_();
  }

  @Override
  public void onServerError() {
    // Each callback here is queued once on the UI thread before the superclass version runs.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        // The qualified super reaches the activity's implementation from inside the anonymous
        // Runnable.
        SponsorDetailActivity_.super.onServerError();
      }

    }
    , 0);
  }

  @Override
  public void onNoNetwork() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SponsorDetailActivity_.super.onNoNetwork();
      }

    }
    , 0);
  }

  @Override
  public void onNoInternet() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SponsorDetailActivity_.super.onNoInternet();
      }

    }
    , 0);
  }

  @Override
  public void onRequesTimeout() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SponsorDetailActivity_.super.onRequesTimeout();
      }

    }
    , 0);
  }

  @Override
  public void onError(final String mes, final int code) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SponsorDetailActivity_.super.onError(mes, code);
      }

    }
    , 0);
  }

  @Override
  public void onUnauthorized(final String mes) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SponsorDetailActivity_.super.onUnauthorized(mes);
      }

    }
    , 0);
  }

  @Override
  public void onRespndSuccess(final Response res) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SponsorDetailActivity_.super.onRespndSuccess(res);
      }

    }
    , 0);
  }

  @Override
  public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SponsorDetailActivity_.super.onRespndSuccess(res);
      }

    }
    , 0);
  }

  /**
   * Builds an intent for SponsorDetailActivity_ from a Context, a framework Fragment or a support
   * Fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<SponsorDetailActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SponsorDetailActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // Uses the fragment's activity as the context, so the fragment must be attached.
      super(fragment.getActivity(), SponsorDetailActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SponsorDetailActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * The support fragment wins over the framework fragment, then an Activity context; with a
     * plain context the activity starts without a result and requestCode is ignored.
     */
    @Override
    public PostActivityStarter startForResult(int requestCode) {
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
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

    public SponsorDetailActivity_.IntentBuilder_ sponsor(Sponsor sponsor) {
      // Writes the sponsor under the key that injectExtras_ reads back with getParcelable.
      return super.extra("sponsor", sponsor);
    }

  }

}
