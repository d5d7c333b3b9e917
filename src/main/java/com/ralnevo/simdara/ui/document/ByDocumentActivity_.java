/*
 * Concrete subclass of ByDocumentActivity that handles view lookup, listener wiring, extra
 * injection and the switch to the UI thread. onCreate reads the documentId extra before
 * super.onCreate runs. It then sets the layout, which fires the notifier and calls onViewChanged
 * to bind the views and their listeners and finally call afterViews. Server callbacks are posted
 * to the UI thread before they reach the parent's handlers. IntentBuilder_ builds the launch
 * intent with the documentId extra and starts the screen from an Activity, a platform fragment or
 * a support fragment.
 */
package com.ralnevo.simdara.ui.document;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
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

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ByDocumentActivity_
  extends ByDocumentActivity
  implements HasViews, OnViewChangedListener
{

  /**
   * Notifier owned by this instance; the listener registered in init_ attaches to it and is
   * notified on each setContentView.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  public static final String DOCUMENT_ID_EXTRA = "documentId";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes registerOnViewChangedListener in init_ target this instance's notifier; the
    // previous notifier is put back after super.onCreate, so the shared slot is left as it was
    // found.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // The extras and app are set before super.onCreate so they are ready when the parent's
    // onCreate runs.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Because the layout is set after super.onCreate, onViewChanged, and with it afterViews, runs
    // only after the parent's onCreate, including its possible showDialog call.
    setContentView(R.layout.activity_by_document);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // The cast is unchecked: the caller's expected type decides T, so a view of the wrong type
    // fails with a ClassCastException at the caller's assignment.
    return ((T) findViewById(id));
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    app = MainApplication_.getInstance();
    injectExtras_();
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Each setContentView variant sends the notification, so the views are bound whichever form is
    // used.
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

  public static ByDocumentActivity_.IntentBuilder_ intent(Context context) {
    return new ByDocumentActivity_.IntentBuilder_(context);
  }

  public static ByDocumentActivity_.IntentBuilder_ intent(Fragment fragment) {
    return new ByDocumentActivity_.IntentBuilder_(fragment);
  }

  public static ByDocumentActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment supportFragment) {
    return new ByDocumentActivity_.IntentBuilder_(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // toolbar and tvTitle are fields inherited from a parent class; any of these lookups can be
    // null when the layout lacks the id, which the null checks below allow for.
    toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
    tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
    edPinCode = ((EditText) hasViews.internalFindViewById(R.id.edPinCode));
    btnDone = ((CardView) hasViews.internalFindViewById(R.id.btnDone));
    btnGetCode = ((CardView) hasViews.internalFindViewById(R.id.btnGetCode));
    if (btnDone!= null) {
      btnDone.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ByDocumentActivity_.this.onClickBtnDone();
        }

      }
      );
    }
    if (btnGetCode!= null) {
      btnGetCode.setOnClickListener(new View.OnClickListener() {


        @Override
        public void onClick(View view) {
          ByDocumentActivity_.this.onClickBtnGetCode();
        }

      }
      );
    }
    if (edPinCode!= null) {
      edPinCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {


        @Override
        public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
          ByDocumentActivity_.this.onEdPhoneActions(textView, actionId, keyEvent);
          // Returning true consumes every editor action, including the ones onEdPhoneActions
          // ignores.
          return true;
        }

      }
      );
    }
    {
      // Only afterTextChanged is forwarded, so the button colors update after each edit of the pin
      // code.
      View view = hasViews.internalFindViewById(R.id.edPinCode);
      if (view!= null) {
        TextView temp5 = ((TextView) view);
        TextView temp6 = temp5;
        if (temp6!= null) {
          temp6.addTextChangedListener(new TextWatcher(){


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
              ;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
              ;
            }

            @Override
            public void afterTextChanged(Editable s) {
              ByDocumentActivity_.this.afterTextChangedOnEdPinCode();
            }

          }
          );
        }
      }
    }
    // afterViews runs last, once every field and listener is set, so its validator rule can
    // reference edPinCode.
    afterViews();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toolbar's home arrow goes to onClickHome instead of the default handling.
    if (item.getItemId() == android.R.id.home) {
      onClickHome();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      // documentId is overwritten only when the key is present; otherwise its previous value, 0 at
      // first, stays.
      if (extras_.containsKey(DOCUMENT_ID_EXTRA)) {
        documentId = extras_.getLong(DOCUMENT_ID_EXTRA);
      }
    }
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Reading the extras again keeps documentId in step with an intent that replaces the first
    // one.
    injectExtras_();
  }

  @Override
  public void onServerError() {
    // Each server callback is posted to the UI thread with no delay and an empty id, so the parent
    // handler runs on the main thread when it touches views.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ByDocumentActivity_.super.onServerError();
      }

    }
    , 0);
  }

  @Override
  public void onNoNetwork() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ByDocumentActivity_.super.onNoNetwork();
      }

    }
    , 0);
  }

  @Override
  public void onNoInternet() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ByDocumentActivity_.super.onNoInternet();
      }

    }
    , 0);
  }

  @Override
  public void onRequesTimeout() {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ByDocumentActivity_.super.onRequesTimeout();
      }

    }
    , 0);
  }

  @Override
  public void onError(final String mes, final int code) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ByDocumentActivity_.super.onError(mes, code);
      }

    }
    , 0);
  }

  @Override
  public void onUnauthorized(final String mes) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ByDocumentActivity_.super.onUnauthorized(mes);
      }

    }
    , 0);
  }

  @Override
  public void onRespndSuccess(final Response res) {
    // The parent's onRespndSuccess, which can finish the screen, therefore runs on the UI thread.
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ByDocumentActivity_.super.onRespndSuccess(res);
      }

    }
    , 0);
  }

  @Override
  public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
    UiThreadExecutor.runTask("", new Runnable() {


      @Override
      public void run() {
        ByDocumentActivity_.super.onRespndSuccess(res);
      }

    }
    , 0);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<ByDocumentActivity_.IntentBuilder_>
  {

    /**
     * At most one of the two fragment fields is set, depending on the constructor used; both stay
     * null when a Context is used.
     */
    private android.support.v4.app.Fragment fragmentSupport_;
    private Fragment fragment_;

    public IntentBuilder_(Context context) {
      super(context, ByDocumentActivity_.class);
    }

    public IntentBuilder_(Fragment fragment) {
      super(fragment.getActivity(), ByDocumentActivity_.class);
      fragment_ = fragment;
    }

    public IntentBuilder_(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ByDocumentActivity_.class);
      fragmentSupport_ = fragment;
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      // Order of preference: support fragment, then platform fragment, then an Activity context; a
      // plain Context cannot receive results, so the screen is started normally and requestCode is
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

    public ByDocumentActivity_.IntentBuilder_ documentId(long documentId) {
      // Stored under the same key that injectExtras_ reads.
      return super.extra(DOCUMENT_ID_EXTRA, documentId);
    }

  }

}
