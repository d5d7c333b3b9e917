/*
 * Concrete contact activity that the intent builders start. It binds the views and click handlers
 * declared in ContactUsActivity, then calls afterViews. onCreate installs its own view-change
 * notifier while the superclass is created, registers itself on it, and sets the layout only
 * afterwards; the setContentView override then fires onViewChanged. Server and error callbacks are
 * forwarded to the superclass on the main thread. IntentBuilder_ builds the launch intent from a
 * context or from either kind of fragment, and starts it from whichever was given.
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

public final class ContactUsActivity_ extends ContactUsActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Notifier for this instance. It is made the current one during onCreate so that init_ registers
   * this activity on it, and each setContentView override fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current before. It is put back after
    // super.onCreate, so that later registrations elsewhere do not land on this instance.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Because the layout is set last, onViewChanged, and with it afterViews, runs only after
    // super.onCreate has finished.
    setContentView(R.layout.activity_contactus);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Called by onViewChanged through HasViews. It returns null when the layout lacks the id, and
    // the null checks there handle that case.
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
    // Every setContentView variant fires the notifier, so a later layout change rebinds the fields
    // and runs afterViews again.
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
   * Typical use is ContactUsActivity_.intent(this).start(), as in HelpListActivity.
   */
  public static ContactUsActivity_.IntentBuilder_ intent(Context context) {
    return new ContactUsActivity_.IntentBuilder_(context);
  }

  public static ContactUsActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ContactUsActivity_.IntentBuilder_(fragment);
  }

  public static ContactUsActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ContactUsActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Binds toolbar and tvTitle, which come from the base class, as well as the two phone rows.
    // The casts assume those ids are a Toolbar and TextViews in the layout.
    toolbar = (Toolbar) hasViews.internalFindViewById(R.id.toolbar);
    tvTitle = (TextView) hasViews.internalFindViewById(R.id.tvTitle);
    tvPhone1 = (TextView) hasViews.internalFindViewById(R.id.tvPhone1);
    tvPhone2 = (TextView) hasViews.internalFindViewById(R.id.tvPhone2);
    View view_btnFb = hasViews.internalFindViewById(R.id.btnFb);
    View view_btnPhone1 = hasViews.internalFindViewById(R.id.btnPhone1);
    View view_btnPhone2 = hasViews.internalFindViewById(R.id.btnPhone2);
    View view_btnMessager = hasViews.internalFindViewById(R.id.btnMessager);
    View view_btnGroup = hasViews.internalFindViewById(R.id.btnGroup);
    {
      // A missing button simply gets no listener, so a layout without one of these ids still
      // loads.
      if (view_btnFb!= null) {
        view_btnFb.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ContactUsActivity_.this.onClickBtnUserUsagAndCondition();
          }
        });
      }
    }
    {
      if (view_btnPhone1!= null) {
        view_btnPhone1.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ContactUsActivity_.this.onClickBtnPhone1();
          }
        });
      }
    }
    {
      if (view_btnPhone2!= null) {
        view_btnPhone2.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ContactUsActivity_.this.onClickBtnPhone2();
          }
        });
      }
    }
    {
      if (view_btnMessager!= null) {
        view_btnMessager.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ContactUsActivity_.this.clickMessenger();
          }
        });
      }
    }
    {
      if (view_btnGroup!= null) {
        view_btnGroup.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            ContactUsActivity_.this.clickPrivateGroup();
          }
        });
      }
    }
    // afterViews runs only after every field above is bound, so initMembershipContacts can reach
    // tvPhone1 and tvPhone2.
    afterViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int _id = item.getItemId();
    // The toolbar home item goes to onClickHome and is consumed. Other items fall through to the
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
    // a caller on a network thread still reaches the superclass's UI code on the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactUsActivity_.super.onServerError();
      }
    }, 0);
  }

  @Override
  public void onNoNetwork() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactUsActivity_.super.onNoNetwork();
      }
    }, 0);
  }

  @Override
  public void onNoInternet() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactUsActivity_.super.onNoInternet();
      }
    }, 0);
  }

  @Override
  public void onRequesTimeout() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactUsActivity_.super.onRequesTimeout();
      }
    }, 0);
  }

  @Override
  public void onError(final String mes, final int action) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactUsActivity_.super.onError(mes, action);
      }
    }, 0);
  }

  @Override
  public void onUnauthorized(final String mes) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactUsActivity_.super.onUnauthorized(mes);
      }
    }, 0);
  }

  @Override
  public void onRespndSuccess(final Response res) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactUsActivity_.super.onRespndSuccess(res);
      }
    }, 0);
  }

  /**
   * This overload takes the youtube Response type and is forwarded the same way as the other one.
   */
  @Override
  public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        ContactUsActivity_.super.onRespndSuccess(res);
      }
    }, 0);
  }

  /**
   * Collects the target class and options, and remembers a fragment when one was given, so that
   * results can return to it.
   */
  public static class IntentBuilder_ extends ActivityIntentBuilder<ContactUsActivity_.IntentBuilder_> {

    private Fragment fragment_;

    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, ContactUsActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // fragment.getActivity() supplies the context. The fragment itself is kept so that
      // startForResult can launch through it.
      super(fragment.getActivity(), ContactUsActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ContactUsActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order: support fragment first, then platform fragment, then an Activity context. A plain
      // context cannot receive a result, so it only starts the activity and requestCode is
      // dropped.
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
