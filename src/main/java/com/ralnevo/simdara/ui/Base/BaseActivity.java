/*
 * Base activity that supplies default handling for ApiCallBack server outcomes and for Saripaar
 * validation. Error callbacks close the shared progress dialog and show an alert. Success
 * callbacks log the response as JSON. onUnauthorized clears the stored token and user. A passed
 * validation opens the loading dialog, which is expected to be closed by the callback that ends
 * the request. didDestroy reports destruction and uses a flag set in onDestroy on API levels below
 * 17.
 */
package com.ralnevo.simdara.ui.Base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.ralnevo.server.ApiCallBack;
import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.Dialog;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class BaseActivity extends AppCompatActivity implements ApiCallBack, Validator.ValidationListener {

    @App
    protected MainApplication app;

    /**
     * Set only in onDestroy and read only by didDestroy on API levels below 17.
     */
    protected boolean mDestroyed;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public boolean getIsMember() {
        // Membership is simply the presence of a stored membership record.
        return MembershipUtil.getMembership() != null;
    }

    protected boolean didDestroy() {
        // isDestroyed exists only from API 17, so older devices rely on mDestroyed instead.
        if (Build.VERSION.SDK_INT >= 17) return super.isDestroyed();
        else return mDestroyed;
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy, so it is already true while teardown runs.
        this.mDestroyed = true;
        super.onDestroy();
    }

    @UiThread
    @Override
    public void onServerError() {
        Dialog.dismissProgressDialog();
        Dialog.alert(getString(R.string.server_busy_try_again_later), this);
        Debug.log(new Exception(), "onServerError(): ");
    }


    @UiThread
    @Override
    public void onNoNetwork() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(this);
        Debug.log(new Exception(), "onNoNetwork(): ");
    }

    @UiThread
    @Override
    public void onNoInternet() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(this);
        Debug.log(new Exception(), "onNoInternet(): ");
    }

    @UiThread
    @Override
    public void onRequesTimeout() {
        Dialog.dismissProgressDialog();
        Dialog.alert(getString(R.string.server_busy_try_again_later), this);
        Debug.log(new Exception());
    }

    @UiThread
    @Override
    public void onRespndSuccess(Response response) {
        Dialog.dismissProgressDialog();
        Debug.log(new Exception(), new Gson().toJson(response));
    }

    @Override
    public void onRespndSuccess(com.ralnevo.server.google.Response response) {
        Dialog.dismissProgressDialog();
        Debug.log(new Exception(), new Gson().toJson(response));
    }

    @Override
    @UiThread
    public void onRespndSuccess(com.ralnevo.server.youtube.Response response) {
        // This overload leaves the progress dialog open.
        Debug.log(new Exception(), new Gson().toJson(response));
    }

    @UiThread
    @Override
    public void onError(String message, int status) {
        Dialog.dismissProgressDialog();
        Dialog.alert(message, this);
    }

    @Override
    public void onUnauthorized(String message) {
        Dialog.dismissProgressDialog();
        // The token is cleared first, then the user; no alert is shown and no screen is opened.
        OptionUtil.clearToken();
        UserprofileUtil.clearUser();
    }

    @Override
    public void onValidationSucceeded() {
        Dialog.showProgressDialogLoading(this);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Shows one toast per failing rule, so several invalid fields produce several toasts in a
        // row.
        for (ValidationError error : errors) {
            error.getView();
            String message = error.getCollatedErrorMessage(this);
            Dialog.showToast(this, message);
        }
    }
}
