/*
 * Shows the locally stored promotions in a RecyclerView, or a no-data image when there are none.
 * afterViews sizes the row images from the screen width, attaches the adapter and runs the first
 * loadData and refreshList. The same pair runs again when the detail screen returns RESULT_OK and
 * after certain successful server replies. The toolbar is adjusted to suit MainActivity or
 * PromotionListActivity as host. As an ApiCallBack, the fragment dismisses the shared progress
 * dialog and shows an alert or toast for each failure.
 */
package com.ralnevo.simdara.ui.promotion;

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
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.util.PromotionUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.MainActivity;
import com.ralnevo.simdara.ui.promotion.detail.PromotionDetailActivity_;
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

@EFragment(R.layout.fragment_promotion)
public class PromotionListFragment extends BaseFragment implements ApiCallBack {
    @ViewById
    protected ImageView imgNoData;
    protected PromotionAdapter promotionAdapter;
    /**
     * The last list read from PromotionUtil; refreshList decides what is visible from it.
     */
    protected List<Promotion> promotions;
    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected RecyclerView rv;
    PromotionAdapter.OnClickListener onClickListener = new PromotionAdapter.OnClickListener() {
        @Override
        public void onItemClick(Promotion item) {
            // Request code 2001 must match onResultFromDetail so that the list reloads when the
            // detail screen reports a change.
            PromotionDetailActivity_.intent(PromotionListFragment.this).promotion(item).startForResult(2001);
        }
    };

    @AfterViews
    protected void afterViews() {
        initToolBar();
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        double width = metrics.widthPixels;
        // Images keep a 3.2 : 2 ratio to the screen width. A 1080-pixel-wide screen gives 1080 /
        // 3.2 * 2 = 675 pixels.
        double height = width / 3.2 * 2;
        promotionAdapter = new PromotionAdapter(onClickListener);
        // The height is set before setAdapter, so every row created afterwards uses it.
        promotionAdapter.setHeight((int) height);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new VerticalSpaceItemDecoration(getActivity(), R.dimen.padding35, R.dimen.padding35, R.dimen.padding35, R.dimen.padding35));
        rv.setAdapter(promotionAdapter);
        loadData();
        refreshList();
    }

    protected void refreshList() {
        // Null and empty both show the placeholder; only a non-empty list is handed to the
        // adapter.
        if (promotions != null && promotions.size() > 0) {
            imgNoData.setVisibility(View.INVISIBLE);
            rv.setVisibility(View.VISIBLE);
            promotionAdapter.setItems(promotions);
            promotionAdapter.notifyDataSetChanged();
        } else {
            imgNoData.setVisibility(View.VISIBLE);
            rv.setVisibility(View.INVISIBLE);
        }
    }

    protected void loadData() {
        promotions = PromotionUtil.getPromotion();
    }

    protected void initToolBar() {
        // Inside MainActivity the toolbar is handed to the activity. Inside PromotionListActivity
        // it is hidden, and that activity sets its own title in afterViews.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setupToolbar(toolbar);
        } else if (getActivity() instanceof PromotionListActivity) {
            toolbar.setVisibility(View.GONE);
        }
    }

    @OnActivityResult(2001)
    protected void onResultFromDetail(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            loadData();
            refreshList();
        }

    }

    /**
     * Compared against Server request codes in onRespndSuccess to decide whether a reply affects
     * the list.
     */
    int requestCode;

    @UiThread
    @Override
    public void onNoNetwork() {
        // Each failure handler first closes the shared progress dialog and then informs the user.
        // @UiThread moves these calls onto the main thread.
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
    public void onRespndSuccess(Response response) {
        Dialog.dismissProgressDialog();
        // Only favorite and unfavorite replies for events or lessons trigger a reload from local
        // storage. Any other success just closes the progress dialog.
        if (requestCode == Server.REQ_FAVORITE_EVENT || requestCode == Server.REQ_UNFAVORITE_EVENT ||
                requestCode == Server.REQ_FAVORITE_LESSON || requestCode == Server.REQ_UNFAVORITE_LESSON) {
            loadData();
            refreshList();
        }
    }

    @Override
    public void onRespndSuccess(com.ralnevo.server.google.Response response) {
        Dialog.dismissProgressDialog();
        Debug.log(new Exception(), new Gson().toJson(response));
    }

    @UiThread
    @Override
    public void onError(String message, int code) {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), message);
    }

    /**
     * Unauthorized replies are passed to the hosting MainActivity to handle.
     */
    @UiThread
    @Override
    public void onUnauthorized(String message) {
        ((MainActivity) getActivity()).onUnauthorized(message);
    }

    @UiThread
    @Override
    public void onRespndSuccess(com.ralnevo.server.youtube.Response response) {
        // The youtube reply is only logged as JSON.
        Debug.log(new Exception(), new Gson().toJson(response));
    }
}
