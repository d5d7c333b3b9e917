/*
 * Adds setup around SplashscreenActivity. During onCreate it makes its own view-changed notifier
 * current, stores the application instance, copies the boolean extra from the intent and registers
 * itself as a listener. It then runs the superclass onCreate and restores the previous notifier.
 * Each setContentView overload fires that notifier, which calls onViewChanged and so afterViews.
 * Server callbacks and navigation methods are queued on the UI thread through UiThreadExecutor
 * before the superclass version runs. The static intent factories return an IntentBuilder_ aimed
 * at this class.
 */
package com.ralnevo.simdara.ui.splashscreen;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SplashscreenActivity_
  extends SplashscreenActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * injectExtras_ reads this key, and IntentBuilder_.withoutSplashcreen writes the same literal,
   * so renaming one without the other silently drops the flag.
   */
  public final static String WITHOUT_SPLASHCREEN_EXTRA = "withoutSplashcreen";
  /**
   * Holds the listeners registered while this notifier was current, which here is only this
   * activity, registered in init_.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // replaceNotifier returns the notifier that was current, so it can be put back after creation
    // and this activity's registration stays scoped to its own notifier.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Runs before super.onCreate, so app and withoutSplashcreen are already set when the
    // superclass onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked, so a wrong T only fails where the caller assigns the result, with a
    // ClassCastException.
    return ((T)(findViewById(id)));
  }

  private void init_(Bundle savedInstanceState) {
    app = MainApplication_.getInstance();
    injectExtras_();
    // The current notifier at this point is onViewChangedNotifier_, because onCreate swapped it in
    // first.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each call notifies the listener, so each setContentView runs afterViews once more.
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

  public static SplashscreenActivity_.IntentBuilder_ intent(Context context) {
    return new SplashscreenActivity_.IntentBuilder_(context);
  }

  public static SplashscreenActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
    return new SplashscreenActivity_.IntentBuilder_(fragment);
  }

  public static SplashscreenActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new SplashscreenActivity_.IntentBuilder_(supportFragment);
  }

  /**
   * A field is only overwritten when the key is present, so a missing extra or a null bundle keeps
   * the field's current value.
   */
  private void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey(WITHOUT_SPLASHCREEN_EXTRA)) {
        withoutSplashcreen = extras_.getBoolean(WITHOUT_SPLASHCREEN_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Re-reading extras here makes withoutSplashcreen follow the newest intent, not just the one
    // the activity was created with.
    injectExtras_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // This class looks up no views here and goes straight to afterViews.
    afterViews();
  }

  @Override
  public void onServerError() {
    // Five callbacks pass through two queued UI-thread tasks before the superclass method runs;
    // onError, onNoInternet, onRequesTimeout and onRespndSuccess(Response) follow the same
    // pattern.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
            // Inside an anonymous Runnable a bare super would mean Runnable's superclass, so the
            // qualified SplashscreenActivity_.super is needed to reach the activity
            // implementation.
            SplashscreenActivity_.super.onServerError();
          }

        }
        , 0);
      }

    }
    , 0);
  }

  @Override
  public void onNoInternet() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
            SplashscreenActivity_.super.onNoInternet();
          }

        }
        , 0);
      }

    }
    , 0);
  }

  @Override
  public void onRequesTimeout() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
            SplashscreenActivity_.super.onRequesTimeout();
          }

        }
        , 0);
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
            SplashscreenActivity_.super.onRespndSuccess(res);
          }

        }
        , 0);
      }

    }
    , 0);
  }

  @Override
  public void onError(final String mes, final int code) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        UiThreadExecutor.runTask("", new Runnable() {


          @Override
          public void run() {
            SplashscreenActivity_.super.onError(mes, code);
          }

        }
        , 0);
      }

    }
    , 0);
  }

  @Override
  public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
    // Unlike the server Response overload, this one is queued only once.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SplashscreenActivity_.super.onRespndSuccess(res);
      }

    }
    , 0);
  }

  /**
   * The navigation methods are each queued once on the UI thread, with their arguments captured as
   * final values.
   */
  @Override
  void startNextActivity(final boolean showAdvertise) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SplashscreenActivity_.super.startNextActivity(showAdvertise);
      }

    }
    , 0);
  }

  @Override
  void startMainActivity(final boolean showAdvertise) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SplashscreenActivity_.super.startMainActivity(showAdvertise);
      }

    }
    , 0);
  }

  @Override
  void startLoginPhoneActivity(final String mes) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SplashscreenActivity_.super.startLoginPhoneActivity(mes);
      }

    }
    , 0);
  }

  @Override
  void startNextActivity(final boolean showAdvertise, final int delay) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        SplashscreenActivity_.super.startNextActivity(showAdvertise, delay);
      }

    }
    , 0);
  }

  /**
   * Builds an intent for SplashscreenActivity_ from a Context, a framework Fragment or a support
   * Fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<SplashscreenActivity_.IntentBuilder_>
  {

    private Fragment fragment_;
    private android.support.v4.app.Fragment fragmentSupport_;

    public IntentBuilder_(Context context) {
      super(context, SplashscreenActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      // The builder's context is the fragment's activity, so the fragment must be attached when
      // the builder is created.
      super(fragment.getActivity(), SplashscreenActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), SplashscreenActivity_.class);
      fragmentSupport_ = fragment;
    }

    /**
     * The support fragment takes precedence over the framework fragment, then an Activity context;
     * the support path passes no lastOptions. With a plain non-Activity context the activity is
     * started without a result, so requestCode is ignored.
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

    /**
     * Stores the flag under the key that injectExtras_ reads back with getBoolean.
     */
    public SplashscreenActivity_.IntentBuilder_ withoutSplashcreen(boolean withoutSplashcreen) {
      return super.extra("withoutSplashcreen", withoutSplashcreen);
    }

  }

}
