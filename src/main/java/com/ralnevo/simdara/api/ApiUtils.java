/*
 * Turns a failed request's IOException into a message for the user. A ConnectException gets the
 * connection-error text and any other IOException gets the generic request-error text. One method
 * shows the message as a Snackbar on a view, the other as a Toast on a context; both must run on
 * the UI thread.
 */
package com.ralnevo.simdara.api;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Toast;

import com.ralnevo.simdara.R;

import java.io.IOException;
import java.net.ConnectException;

public final class ApiUtils {
  private ApiUtils() {
  }

  @UiThread public static void showSnackbarRequestError(@NonNull View view,
      @NonNull IOException exception) {
    Context context = view.getContext();
    // A connection failure stays on screen until dismissed. The Close action's listener is empty
    // because tapping a Snackbar action already dismisses it.
    if (exception instanceof ConnectException) {
      Snackbar.make(view, context.getString(R.string.message_error_connection),
          Snackbar.LENGTH_INDEFINITE).setAction(context.getString(R.string.close),
          new View.OnClickListener() {
            @Override public void onClick(View v) {
            }
          }).show();
    } else {
      Snackbar.make(view, context.getString(R.string.message_error_request), Snackbar.LENGTH_LONG)
          .show();
    }
  }

  @UiThread public static void showToastRequestError(@NonNull Context context,
      @NonNull IOException exception) {
    if (exception instanceof ConnectException) {
      Toast.makeText(context, context.getString(R.string.message_error_connection),
          Toast.LENGTH_LONG).show();
    } else {
      Toast.makeText(context, context.getString(R.string.message_error_request), Toast.LENGTH_LONG)
          .show();
    }
  }
}
