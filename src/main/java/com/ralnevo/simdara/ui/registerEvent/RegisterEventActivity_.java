/*
 * Subclass that does the wiring declared by the annotations on RegisterEventActivity. In onCreate
 * it reads the eventId extra before the parent's onCreate runs. Each setContentView then binds the
 * views and listeners and calls afterViews. It also routes activity results by request code,
 * reposts server callbacks to the main thread, and builds launch intents. The order matters:
 * extras must be in place before afterViews, because init looks up the event by eventId.
 */
package com.ralnevo.simdara.ui.registerEvent;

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

public final class RegisterEventActivity_ extends RegisterEventActivity
    implements HasViews, OnViewChangedListener {

  /**
   * The same key is read by injectExtras_ and written by IntentBuilder_.eventId.
   */
  public static final String EVENT_ID_EXTRA = "eventId";

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This swaps in this instance's notifier as the static current one, so listener registrations
    // made during init_ and the parent's onCreate go to it. The previous notifier is restored
    // afterwards, so other screens keep their own.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // This goes through the override below, which triggers onViewChanged and, through it,
    // afterViews.
    setContentView(R.layout.activity_register_event);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = MainApplication_.getInstance();
    // The extras are injected here, before any view exists, so eventId is set by the time
    // afterViews calls init.
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    // All three setContentView variants notify. Each call therefore binds the views again and runs
    // afterViews again.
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

  public static RegisterEventActivity_.IntentBuilder_ intent(Context context) {
    return new RegisterEventActivity_.IntentBuilder_(context);
  }

  public static RegisterEventActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new RegisterEventActivity_.IntentBuilder_(fragment);
  }

  public static RegisterEventActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragmentSupport) {
    return new RegisterEventActivity_.IntentBuilder_(fragmentSupport);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // A lookup returns null when the layout lacks that id. toolbar and tvTitle are fields of the
    // base class.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
    edName = ((EditText) hasViews.internalFindViewById(R.id.edName));
    edPhone = ((EditText) hasViews.internalFindViewById(R.id.edPhone));
    edEmail = ((EditText) hasViews.internalFindViewById(R.id.edEmail));
    View view_btnDone = hasViews.internalFindViewById(R.id.btnDone);
    // The click listener is attached only when the button exists in the layout.
    if (view_btnDone!= null) {
      view_btnDone.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RegisterEventActivity_.this.onClickBtnDone();
        }
      });
    }
    if (edEmail!= null) {
      edEmail.setOnEditorActionListener(new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
          RegisterEventActivity_.this.onEdPhoneActions(textView, i, keyEvent);
          // Returning true consumes every editor action, including ones other than done.
          // onEdPhoneActions acts only on done.
          return true;
        }
      });
    }
    // Called last so that every view field is assigned before init and initValidator use them.
    afterViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    switch (itemId) {
      // The toolbar's home arrow is sent to onClickHome; other items fall through to the parent.
      case android.R.id.home:
        onClickHome();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    // With no extras or no "eventId" key, eventId keeps its current value, which is 0 on a fresh
    // instance.
    if (extras_!= null) {
      if (extras_.containsKey("eventId")) {
        eventId = extras_.getLong("eventId");
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Extras are read again, so eventId follows a newly set intent.
    injectExtras_();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The parent handles the result first. Only REQ_REGISTER_PAY_OPTION is passed on to
    // onResultFromRegister; other codes are ignored here.
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case REQ_REGISTER_PAY_OPTION:
        onResultFromRegister(resultCode, data);
        break;
    }
  }

  @Override
  public void onServerError() {
    // Network callbacks can arrive on any thread. runTask with a zero delay posts the parent's
    // handler to the main thread, where it can touch views.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RegisterEventActivity_.super.onServerError();
      }
    }
    , 0L);
  }

  @Override
  public void onNoNetwork() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RegisterEventActivity_.super.onNoNetwork();
      }
    }
    , 0L);
  }

  @Override
  public void onNoInternet() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RegisterEventActivity_.super.onNoInternet();
      }
    }
    , 0L);
  }

  @Override
  public void onRequesTimeout() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RegisterEventActivity_.super.onRequesTimeout();
      }
    }
    , 0L);
  }

  @Override
  public void onError(final String msg, final int code) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RegisterEventActivity_.super.onError(msg, code);
      }
    }
    , 0L);
  }

  @Override
  public void onUnauthorized(final String msg) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RegisterEventActivity_.super.onUnauthorized(msg);
      }
    }
    , 0L);
  }

  @Override
  public void onRespndSuccess(final Response res) {
    // The call is posted to RegisterEventActivity's override, so setResult and finish run on the
    // main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RegisterEventActivity_.super.onRespndSuccess(res);
      }
    }
    , 0L);
  }

  /**
   * This overload takes the youtube Response type and only reposts the parent's handler to the
   * main thread.
   */
  @Override
  public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        RegisterEventActivity_.super.onRespndSuccess(res);
      }
    }
    , 0L);
  }

  /**
   * Builds the intent for this screen and launches it from an Activity, a platform fragment or a
   * support fragment.
   */
  public static class IntentBuilder_
      extends ActivityIntentBuilder<RegisterEventActivity_.IntentBuilder_> {

    private Fragment fragment;
    private android.support.v4.app.Fragment fragmentSupport;

    public IntentBuilder_(Context context) {
      super(context, RegisterEventActivity_.class);
    }

    /**
     * The fragment is kept so that its startActivityForResult can deliver the result back to it.
     */
    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), RegisterEventActivity_.class);
      this.fragment = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragmentSupport) {
      super(fragmentSupport.getActivity(), RegisterEventActivity_.class);
      this.fragmentSupport = fragmentSupport;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // The support fragment is tried first, then the platform fragment, then an Activity context.
      // A plain Context has no way to receive a result, so it only starts the screen, and the
      // request code is dropped.
      if (fragmentSupport!= null) {
        fragmentSupport.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode, lastOptions);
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

    public RegisterEventActivity_.IntentBuilder_ eventId(long eventId) {
      // The value is stored under the key that injectExtras_ reads.
      return super.extra("eventId", eventId);
    }
  }
}
