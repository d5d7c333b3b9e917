/*
 * Lists motivational quotes from MotivationQuoteUtil in random order and opens a video player when
 * a row's play button is tapped. afterViews sets up the toolbar through the host, which must be a
 * MainActivity, attaches the adapter with vertical spacing, then loads and shows the list, showing
 * a no-data image when the list is empty. The ApiCallBack methods close the progress dialog and
 * show alerts or toasts. Certain successful responses, or a RESULT_OK result for request code
 * 2001, reload and reshuffle the list.
 */
package com.ralnevo.simdara.ui.motivationalQuotes;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import com.ralnevo.server.ApiCallBack;
import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.MotivationalQuote;
import com.ralnevo.simdara.db.Story;
import com.ralnevo.simdara.db.util.MotivationQuoteUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.MainActivity;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
import com.ralnevo.simdara.ui.widget.VerticalSpaceItemDecoration;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.Dialog;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_motivation_quote)
public class MotivationQuoteFragment extends BaseFragment implements RecyclerViewHandler, ApiCallBack{

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected RecyclerView rv;
    @ViewById
    protected ImageView imgNoData;

    MotivationQuoteAdapter motivationQuoteAdapter;

    protected List<MotivationalQuote> motivationalQuotes;

    /**
     * Compared in onRespndSuccess to decide whether a response should reload the list.
     */
    int requestCode;

    @AfterViews
    protected void afterViews() {
        initToolBar();

        // Passing this makes the fragment the adapter's click handler, so onItemClick receives
        // play-button taps.
        motivationQuoteAdapter = new MotivationQuoteAdapter(this);

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));

        rv.addItemDecoration(
                new VerticalSpaceItemDecoration(getActivity(), R.dimen.padding3,
                        R.dimen.padding3, R.dimen.padding3, R.dimen.padding1));

        rv.setAdapter(motivationQuoteAdapter);

        // Loading must come before refreshList, which reads motivationalQuotes.
        loadData();
        refreshList();

        setHasOptionsMenu(true);
    }

    protected void refreshList() {

        // A null or empty list shows imgNoData and hides the RecyclerView; the adapter keeps
        // whatever items it already had.
        if (motivationalQuotes != null && motivationalQuotes.size() > 0) {
            // Shuffles in place, so each refresh shows a new order; the adapter holds this same
            // list object.
            Collections.shuffle(motivationalQuotes);

            imgNoData.setVisibility(View.INVISIBLE);
            rv.setVisibility(View.VISIBLE);

            motivationQuoteAdapter.setItems(motivationalQuotes);
            motivationQuoteAdapter.notifyDataSetChanged();
        }else {
            imgNoData.setVisibility(View.VISIBLE);
            rv.setVisibility(View.INVISIBLE);
        }
    }

    protected void loadData() {
        motivationalQuotes = MotivationQuoteUtil.getMotivationQuotes();
    }

    protected void initToolBar() {
        ((MainActivity) getActivity()).setupToolbar(toolbar);
    }

    @Override
    public void onItemClick(int position, View view, Object item) {
        final Story story = (Story) item;
        // Only R.id.imgPlay is handled; the item's video id is passed to PlayYoutubeActivity_.
        switch (view.getId()) {

            case R.id.imgPlay:{
                PlayYoutubeActivity_.intent(this)
                        .videoId(story.getVideo())
                        .start();
                break;
            }

        }
    }

    /**
     * Handles only results for request code 2001; other codes and non-OK results leave the list
     * unchanged.
     */
    @OnActivityResult(2001)
    protected void onResultFromDetail(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK){
            //refresh list
            this.loadData();
            this.refreshList();
        }
    }

    // ApiCallBack callbacks
    @Override
    @UiThread
    public void onNoNetwork() {
        // Both network-failure callbacks show the same internet-required alert after closing the
        // progress dialog.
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

    @UiThread
    @Override
    public void onRespndSuccess(Response responde) {
        Dialog.dismissProgressDialog();

        // Only favorite or unfavorite requests for events and lessons trigger a reload; any other
        // request code just closes the dialog.
        if (requestCode == Server.REQ_FAVORITE_EVENT || requestCode == Server.REQ_UNFAVORITE_EVENT ||
                requestCode == Server.REQ_FAVORITE_LESSON || requestCode == Server.REQ_UNFAVORITE_LESSON){
            loadData();
            refreshList();
        }
    }

    @Override
    public void onRespndSuccess(com.ralnevo.server.google.Response responde) {
        // Only logs the response as JSON; nothing on screen changes.
        Dialog.dismissProgressDialog();
        Gson gson = new Gson();

        Debug.log(new Exception(), gson.toJson(responde));

    }

    @UiThread
    @Override
    public void onError(String mes, int code) {
        Dialog.dismissProgressDialog();
        // Shows the message text as a toast; the code argument is not used.
        Dialog.showToast(getActivity(), mes);
    }

    @UiThread
    @Override
    public void onUnauthorized(String mes) {
        ((MainActivity) getActivity()).onUnauthorized(mes);

    }
}
