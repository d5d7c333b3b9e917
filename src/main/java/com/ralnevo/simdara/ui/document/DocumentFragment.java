/*
 * Lists the stored documents and opens DocumentDetailActivity_ for the one whose button is tapped.
 * afterViews sets up the adapter, loads documents from DocumentUtil and shows either the list or
 * the empty image. A RESULT_OK from the detail screen reloads the list, and if the user is no
 * longer logged in after any return, the app is restarted. Server callbacks dismiss the progress
 * dialog and show alerts or toasts; a success reloads the list only when requestCode is one of the
 * favorite or unfavorite codes.
 */
package com.ralnevo.simdara.ui.document;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnevo.server.ApiCallBack;
import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Document;
import com.ralnevo.simdara.db.util.DocumentUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.MainActivity;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.google.gson.Gson;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment (R.layout.fragment_document)
public class DocumentFragment extends BaseFragment implements RecyclerViewHandler, ApiCallBack {
    @ViewById
    protected RecyclerView rv;

    @ViewById
    protected ImageView imgNoData;

    protected List<Document> documents;

    DocumentAdapter documentAdapter;

    // Compared in onRespndSuccess to decide whether a reply should reload the list.
    int requestCode;

    @AfterViews
    protected void afterViews(){
        initToolBar();
        documentAdapter = new DocumentAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(documentAdapter);
        // loadData must run before refreshList, which reads the documents field it fills.
        loadData();
        refreshList();
        setHasOptionsMenu(true);
    }

    protected void refreshList(){
        // A null or empty list shows the empty image and hides the list, and the adapter keeps
        // whatever items it had before.
        if(documents!=null && documents.size() > 0){
            imgNoData.setVisibility(View.INVISIBLE);
            rv.setVisibility(View.VISIBLE);
            documentAdapter.setItems(documents);
            documentAdapter.notifyDataSetChanged();
        } else{
            imgNoData.setVisibility(View.VISIBLE);
            rv.setVisibility(View.INVISIBLE);
        }
    }

    protected void loadData(){
        documents =  DocumentUtil.getDocuments();
        Debug.log(new Exception(), new Gson().toJson(documents));
    }

    protected void initToolBar(){
        ((MainActivity)getActivity()).setupToolbar(toolbar);
    }

    @Override
    public void onItemClick(int p, View v, Object item) {
        Document document = (Document) item;
        // Only taps on the row's btn view open the detail screen; clicks from other views in the
        // row do nothing.
        switch (v.getId()){
            case R.id.btn:
                // Started from the fragment so the 2001 result comes back here to
                // onResultFromDetail.
                DocumentDetailActivity_.intent(this).document(document).startForResult(2001);
                break;
        }
    }

    @OnActivityResult(2001)
    protected void onResultFromDetail(int resultCode, Intent data){
        if(resultCode == Activity.RESULT_OK) {
            loadData();
            refreshList();
        }
        // Checked for every result, not only RESULT_OK: a user who is no longer logged in gets an
        // app restart, and the hosting activity is closed.
        if(!UserprofileUtil.isLogin()){
            DeviceUtils.restartApp(getActivity());
            getActivity().finish();
        }
    }

    @UiThread
    @Override
    public void onNoNetwork() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(getActivity());
    }

    @UiThread
    @Override
    public void onNoInternet() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(getActivity());
    }

    @UiThread
    @Override
    public void onServerError() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), getString(R.string.server_busy_try_again_later));
    }

    @UiThread
    @Override
    public void onRequesTimeout() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), getString(R.string.server_busy_try_again_later));
    }

    @UiThread
    @Override
    public void onRespndSuccess(Response res) {
        Dialog.dismissProgressDialog();
        if(requestCode == Server.REQ_FAVORITE_EVENT
                || requestCode == Server.REQ_UNFAVORITE_EVENT
                || requestCode == Server.REQ_FAVORITE_LESSON
                || requestCode == Server.REQ_UNFAVORITE_LESSON){
            loadData();
            refreshList();
        }
    }

    @UiThread
    @Override
    public void onError(String message, int code) {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), message);
    }

    @UiThread
    @Override
    public void onRespndSuccess(com.ralnevo.server.youtube.Response res) {
        // YouTube info replies are only logged on this screen.
        Debug.log(new Exception(), new Gson().toJson(res));
    }

    // Hands the unauthorized reply to the hosting activity, which must be a MainActivity for the
    // cast to succeed.
    @UiThread
    @Override
    public void onUnauthorized(String message) {
        ((MainActivity)getActivity()).onUnauthorized(message);
    }
}
