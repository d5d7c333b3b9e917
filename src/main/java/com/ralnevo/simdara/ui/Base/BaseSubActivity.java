/*
 * Base screen for secondary activities: it shows a toolbar with a custom title view and an up
 * button that goes back, and it handles the shared outcomes of server calls and form validation.
 * Each failure callback closes any open progress dialog before showing an alert, and an
 * unauthorized reply clears the stored token and user profile. Views and app are filled in by
 * BaseSubActivity_, which calls afterViews only after toolbar and tvTitle are bound.
 */
package com.ralnevo.simdara.ui.Base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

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

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_base)
public class BaseSubActivity extends AppCompatActivity implements ApiCallBack, Validator.ValidationListener {
    @App
    protected MainApplication app;
    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected TextView tvTitle;
    protected int requestCode;
    /**
     * Destroyed flag for devices below API 17, where isDestroyed is unavailable; set in onDestroy.
     */
    protected boolean mDestroyed;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getIsMember();



    }

    protected boolean getIsMember() {

        return MembershipUtil.getMembership() != null;
    }
    /**
     * True once onDestroy has run; on API 17 and above the platform answer is used, otherwise
     * mDestroyed.
     */
    protected boolean didDestroy() {
        return (Build.VERSION.SDK_INT >= 17) ? super.isDestroyed() : mDestroyed;
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }

    @OptionsItem(android.R.id.home)
    protected void onClickHome() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Debug.log(new Exception());
    }

    @AfterViews
    protected void afterViews() {
        setTitle("");
        setSupportActionBar(toolbar);
        // getSupportActionBar is dereferenced directly, so this relies on toolbar being present in
        // the layout and bound before afterViews runs.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * Writes the text into tvTitle while keeping the framework title empty, so only the custom
     * view shows a title; tvTitle must be bound before this is called.
     */
    protected void setTitle(String title) {
        super.setTitle("");
        tvTitle.setText(title);
    }

    @Override
    @UiThread
    public void onServerError() {
        // Closing the progress dialog first keeps the loading spinner from staying on screen
        // behind the alert.
        Dialog.dismissProgressDialog();
        Dialog.alert(getString(R.string.server_busy_try_again_later), this);
        Debug.log(new Exception(), "onServerError(): ");
    }

    @Override
    @UiThread
    public void onNoNetwork() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(this);
        Debug.log(new Exception(), "onNoNetwork(): ");
    }

    @Override
    @UiThread
    public void onNoInternet() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(this);
        Debug.log(new Exception(), "onNoInternet(): ");
    }

    @Override
    @UiThread
    public void onRequesTimeout() {
        // A timeout is reported with the same server-busy message as onServerError.
        Dialog.dismissProgressDialog();
        Dialog.alert(getString(R.string.server_busy_try_again_later), this);
        Debug.log(new Exception());
    }

    @Override
    @UiThread
    public void onError(String message, int code) {
        // The server's message is shown as is; code is not used here.
        Debug.log(new Exception(), message);
        Dialog.dismissProgressDialog();
        Dialog.alert(message, this);
    }

    @Override
    @UiThread
    public void onUnauthorized(String message) {

        Dialog.dismissProgressDialog();
        // Clears the stored token and user profile but shows no message and stays on this screen;
        // any redirect is left to subclasses.
        OptionUtil.clearToken();
        UserprofileUtil.clearUser();


    }

    @Override
    @UiThread
    public void onRespndSuccess(Response response) {
        Dialog.dismissProgressDialog();
        Debug.log(new Exception(), new Gson().toJson(response));
    }

    @Override
    public void onRespndSuccess(com.ralnevo.server.google.Response googleResponse) {
        Dialog.dismissProgressDialog();
        Debug.log(new Exception(), new Gson().toJson(googleResponse));
    }

    @Override
    public void onValidationSucceeded() {
        // A passing validation is treated as the start of a request: the loading dialog opens here
        // and is closed by the response or error callbacks.
        Dialog.showProgressDialogLoading(this);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // One toast per failed field, each holding that field's collated messages.
        for (ValidationError e : errors) {
            e.getView();
            String message = e.getCollatedErrorMessage(this);

            // Display error messages
            Dialog.showToast(this, message);
        }
    }

    @UiThread
    @Override
    public void onRespndSuccess(com.ralnevo.server.youtube.Response response) {
        // Only logs the response as JSON; the progress dialog is left as it is.
        Debug.log(new Exception(), new Gson().toJson(response));
    }
}
