/*
 * Base fragment that shows a member or free-user badge and supplies default ApiCallBack handling.
 * onActivityCreated picks the icon and label from whether a membership record exists, but only
 * when both optional views are present. Error callbacks close the shared progress dialog and alert
 * through the host activity. Success callbacks log JSON. onUnauthorized only closes the dialog and
 * logs, leaving stored credentials as they are.
 */
package com.ralnevo.simdara.ui.Base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.server.ApiCallBack;
import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.Dialog;
import com.google.gson.Gson;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment
public class BaseFragment extends Fragment implements ApiCallBack {

    @App
    protected MainApplication app;
    @ViewById
    protected Toolbar toolbar;
    @Nullable
    @ViewById
    protected TextView textUser;
    @Nullable
    @ViewById
    protected ImageView imgUser;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both badge views are optional; if either is missing from the layout, the badge is
        // skipped entirely.
        if (this.imgUser == null || this.textUser == null) return;

        // Members get the member icon and label; everyone else, including anyone whose membership
        // lookup is null, is shown as a free user.
        if (getIsMember()) {
            imgUser.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_member));
            textUser.setText(getString(R.string.member));
        } else {
            imgUser.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.icon_user));
            textUser.setText(getString(R.string.free_user));
        }
    }

    public boolean getIsMember() {
        return MembershipUtil.getMembership() != null;
    }

    @UiThread
    @Override
    public void onServerError() {
        Dialog.dismissProgressDialog();
        // getActivity() supplies the dialog context, so the fragment should still be attached when
        // this runs.
        Dialog.alert(getString(R.string.server_busy_try_again_later), getActivity());
        Debug.log(new Exception(), "onServerError(): ");
    }

    @UiThread
    @Override
    public void onNoNetwork() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(getActivity());
        Debug.log(new Exception(), "onNoNetwork(): ");
    }

    @UiThread
    @Override
    public void onNoInternet() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(getActivity());
        Debug.log(new Exception(), "onNoInternet(): ");
    }

    @UiThread
    @Override
    public void onRequesTimeout() {
        Dialog.dismissProgressDialog();
        Dialog.alert(getString(R.string.server_busy_try_again_later), getActivity());
        Debug.log(new Exception());
    }

    @Override
    @UiThread
    public void onRespndSuccess(Response response) {
        Dialog.dismissProgressDialog();
        Debug.log(new Exception(), new Gson().toJson(response));
    }

    @Override
    @UiThread
    public void onRespndSuccess(com.ralnevo.server.google.Response response) {
        Dialog.dismissProgressDialog();
        Debug.log(new Exception(), new Gson().toJson(response));
    }

    @UiThread
    @Override
    public void onRespndSuccess(com.ralnevo.server.youtube.Response response) {
        Debug.log(new Exception(), new Gson().toJson(response));
    }

    @UiThread
    @Override
    public void onError(String message, int status) {
        Dialog.dismissProgressDialog();
        Dialog.alert(message, getActivity());
    }

    @UiThread
    @Override
    public void onUnauthorized(String message) {
        Dialog.dismissProgressDialog();
        // Unlike BaseActivity, the stored token and user are not cleared here.
        Debug.log(new Exception());
    }
}
