/*
 * Concrete help-menu activity that the intent builders start. It binds the toolbar, the title and
 * the two menu buttons of HelpListActivity, then calls afterViews. onCreate installs its own
 * view-change notifier while the superclass is created, registers itself on it, and sets the
 * layout only afterwards; the setContentView override then fires onViewChanged. Server and error
 * callbacks are forwarded to the superclass on the main thread. IntentBuilder_ launches this
 * screen from a context or from either kind of fragment.
 */
package com.ralnevo.simdara.ui.help;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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

public final class HelpListActivity_ extends HelpListActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Notifier for this instance. init_ registers on it while it is current, and every
   * setContentView override fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The previous current notifier is saved here and put back after super.onCreate, so the swap
    // lasts only for this creation.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate makes view binding and afterViews run once the base
    // class is fully created.
    setContentView(R.layout.activity_help_list);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null for an id that is absent from the layout; onViewChanged checks for that before
    // adding listeners.
    return findViewById(id);
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // app is assigned before super.onCreate, so it is already set while the base class is being
    // created.
    app = MainApplication_.getInstance();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Firing the notifier here means any later layout change rebinds the fields and runs
    // afterViews again.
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

  public static HelpListActivity_.IntentBuilder_ intent(Context context) {
    return new HelpListActivity_.IntentBuilder_(context);
  }

  public static HelpListActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new HelpListActivity_.IntentBuilder_(fragment);
  }

  /**
   * A support fragment's host activity becomes the context, and the fragment is kept for
   * startForResult.
   */
  public static HelpListActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new HelpListActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // toolbar and tvTitle belong to the base class. The casts assume those ids are a Toolbar and a
    // TextView in the layout.
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
    View view_btnUserUsagAndCondition = hasViews.internalFindViewById(R.id.btnUserUsagAndCondition);
    View view_btnContactUs = hasViews.internalFindViewById(R.id.btnContactUs);
    {
      // A button missing from the layout gets no listener, and no error is raised.
      if (view_btnUserUsagAndCondition!= null) {
        view_btnUserUsagAndCondition.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            HelpListActivity_.this.onClickBtnUserUsagAndCondition();
          }
        });
      }
    }
    {
      if (view_btnContactUs!= null) {
        view_btnContactUs.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            HelpListActivity_.this.onClickBtnContactUs();
          }
        });
      }
    }
    // Runs only after all fields and listeners above are set, so afterViews sees the bound views.
    afterViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int _id = item.getItemId();
    // The toolbar home item calls onClickHome and is consumed. Every other item goes to the
    // superclass.
    if (_id == android.R.id.home) {
      onClickHome();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onServerError() {
    // Each callback from here on is posted to the main thread with an empty id and zero delay, so
    // a network-thread caller reaches the superclass's UI handling on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HelpListActivity_.super.onServerError();
      }
    }, 0);
  }

  @Override
  public void onNoNetwork() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HelpListActivity_.super.onNoNetwork();
      }
    }, 0);
  }

  @Override
  public void onNoInternet() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HelpListActivity_.super.onNoInternet();
      }
    }, 0);
  }

  @Override
  public void onRequesTimeout() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HelpListActivity_.super.onRequesTimeout();
      }
    }, 0);
  }

  @Override
  public void onError(final String mes, final int action) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HelpListActivity_.super.onError(mes, action);
      }
    }, 0);
  }

  @Override
  public void onUnauthorized(final String mes) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HelpListActivity_.super.onUnauthorized(mes);
      }
    }, 0);
  }

  @Override
  public void onRespndSuccess(final Response res) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HelpListActivity_.super.onRespndSuccess(res);
      }
    }, 0);
  }

  /**
   * This overload takes the youtube Response type and is forwarded the same way.
   */
  @Override
  public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        HelpListActivity_.super.onRespndSuccess(res);
      }
    }, 0);
  }

  public static class IntentBuilder_ extends ActivityIntentBuilder<HelpListActivity_.IntentBuilder_> {

    private Fragment fragment_;

    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, HelpListActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), HelpListActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), HelpListActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order: support fragment, then platform fragment, then an Activity context. A plain context
      // has no way to get a result back, so it only starts the activity and requestCode is lost.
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

  }

}
