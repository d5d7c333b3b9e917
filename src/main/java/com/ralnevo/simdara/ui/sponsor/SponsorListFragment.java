/*
 * Shows the currently active sponsors in a vertical list, with an empty-state image when there are
 * none, and opens a sponsor's detail screen on tap. afterViews sizes and attaches the adapter,
 * then loadData reads sponsors from SponsorUtil and refreshList switches between the list and the
 * empty image. A RESULT_OK for request code 2001 repeats that load-and-refresh. The ApiCallBack
 * methods dismiss the progress dialog and show alerts or toasts, and a successful favorite or
 * unfavorite response also reloads the list.
 */
package com.ralnevo.simdara.ui.sponsor;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.ralnevo.server.ApiCallBack;
import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Sponsor;
import com.ralnevo.simdara.db.util.SponsorUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.MainActivity;
import com.ralnevo.simdara.ui.widget.VerticalSpaceItemDecoration;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.Dialog;
import com.google.gson.Gson;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_sponsor_list)
public class SponsorListFragment extends BaseFragment implements ApiCallBack {
    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected RecyclerView rv;
    @ViewById
    protected ImageView imgNoData;
    /**
     * Null until loadData runs; refreshList treats null and empty alike.
     */
    protected List<Sponsor> sponsors;
    protected SponsorAdapter adapter;
    /**
     * onRespndSuccess compares this against the favorite and unfavorite request codes to decide
     * whether the list must be reloaded.
     */
    int requestCode;
    /**
     * Starts the detail screen with the tapped sponsor as an extra, using start() rather than a
     * result request.
     */
    SponsorAdapter.OnClickListener onClickListener = new SponsorAdapter.OnClickListener() {
        @Override
        public void onItemClick(Sponsor sponsor) {
            SponsorDetailActivity_.intent(getActivity())
                    .sponsor(sponsor)
                    .start();
        }
    };
    @AfterViews
    protected void afterViews() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        double width = (double) (displayMetrics.widthPixels);
        adapter = new SponsorAdapter(onClickListener);
        // Rows keep a 3.2:2 width-to-height ratio: on a 1080-pixel-wide screen, 1080 / 3.2 * 2.0 =
        // 675 pixels, truncated to int.
        adapter.setHeight((int) (width / 3.2 * 2.0));
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new VerticalSpaceItemDecoration(getActivity(), R.dimen.padding35, R.dimen.padding35, R.dimen.padding35, R.dimen.padding35));
        rv.setAdapter(adapter);
        // Data must be loaded before refreshList, which reads the sponsors field.
        loadData();
        refreshList();
    }

    protected void refreshList() {
        // When the list is empty the adapter keeps its previous items, but the list is hidden, so
        // they are not seen.
        if (sponsors == null || sponsors.size() <= 0) {
            imgNoData.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the list's layout space reserved.
            rv.setVisibility(View.INVISIBLE);
        } else {
            imgNoData.setVisibility(View.INVISIBLE);
            rv.setVisibility(View.VISIBLE);
            adapter.setItems(sponsors);
            adapter.notifyDataSetChanged();
        }
    }

    protected void loadData() {
        sponsors = SponsorUtil.getCurrentlyActive();
    }

    /**
     * Runs only for request code 2001 and only on RESULT_OK; a cancelled result leaves the list as
     * it is.
     */
    @OnActivityResult(2001)
    protected void onResultFromDetail(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            loadData();
            refreshList();
        }
    }

    @Override
    @UiThread
    public void onNoNetwork() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(getActivity());
    }

    @Override
    @UiThread
    public void onNoInternet() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(getActivity());
    }

    @Override
    @UiThread
    public void onServerError() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), getString(R.string.server_busy_try_again_later));
    }

    @Override
    @UiThread
    public void onRequesTimeout() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), getString(R.string.server_busy_try_again_later));
    }

    @Override
    @UiThread
    public void onRespndSuccess(Response res) {
        Dialog.dismissProgressDialog();
        // Any other request code just dismisses the dialog; the four favorite codes trigger a
        // reload from SponsorUtil.
        if (requestCode == Server.REQ_FAVORITE_EVENT || requestCode == Server.REQ_UNFAVORITE_EVENT || requestCode == Server.REQ_FAVORITE_LESSON || requestCode == Server.REQ_UNFAVORITE_LESSON) {
            loadData();
            refreshList();
        }
    }

    @Override
    public void onRespndSuccess(com.ralnevo.server.google.Response mes) {
        Dialog.dismissProgressDialog();
        Debug.log(new Exception(), new Gson().toJson(mes));
    }

    @Override
    @UiThread
    public void onError(String mes, int code) {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), mes);
    }

    /**
     * Delegates to the host activity through a cast to MainActivity, which throws
     * ClassCastException if the fragment is hosted by another activity type.
     */
    @Override
    @UiThread
    public void onUnauthorized(String mes) {
        ((MainActivity) getActivity()).onUnauthorized(mes);
    }

    @Override
    @UiThread
    public void onRespndSuccess(com.ralnevo.server.youtube.Response res) {
        Debug.log(new Exception(), new Gson().toJson(res));
    }
}
