/*
 * Lists success stories that StoryUtil.getStories returns. afterViews sets up the toolbar and the
 * list, then loadData fills the stories field, and refreshList either gives it to the adapter or
 * shows the no-data image. The same load-then-refresh pair runs after an OK result for request
 * 2001 and after some successful server replies. Taps on a row's play button arrive in onItemClick
 * and open PlayYoutubeActivity_ with the story's video id. The ApiCallBack methods close the
 * progress dialog and then show an alert or a toast.
 */
package com.ralnevo.simdara.ui.successStory;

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
import com.ralnevo.simdara.db.Story;
import com.ralnevo.simdara.db.util.StoryUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.MainActivity;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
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

@EFragment(R.layout.fragment_story)
public class StoryFragment extends BaseFragment implements RecyclerViewHandler, ApiCallBack {
    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected RecyclerView rv;
    @ViewById
    protected ImageView imgNoData;
    /**
     * Created in afterViews with this fragment as its RecyclerViewHandler, so play-button taps
     * come back to onItemClick.
     */
    StoryAdapter documentAdapter;
    protected List<Story> stories;
    /**
     * onRespndSuccess compares this with the favorite and unfavorite request constants to decide
     * whether a reply causes a reload.
     */
    int requestCode;


    @AfterViews
    protected void afterViews() {
        initToolBar();
        documentAdapter = new StoryAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.addItemDecoration(new VerticalSpaceItemDecoration(getActivity(),
                R.dimen.padding0,
                R.dimen.padding0,
                R.dimen.padding2,
                R.dimen.padding0));
        rv.setAdapter(documentAdapter);
        // The load has to come before the refresh, because refreshList reads the stories field
        // that loadData sets.
        loadData();
        refreshList();
        setHasOptionsMenu(true);
    }

    protected void refreshList() {
        // A null or empty list shows imgNoData and hides rv. The adapter is not updated in that
        // case, so it keeps its previous list behind the hidden view.
        if (stories != null && stories.size() > 0) {
            imgNoData.setVisibility(View.INVISIBLE);
            rv.setVisibility(View.VISIBLE);
            documentAdapter.setItems(stories);
            documentAdapter.notifyDataSetChanged();
        } else {
            imgNoData.setVisibility(View.VISIBLE);
            rv.setVisibility(View.INVISIBLE);
        }
    }

    protected void loadData() {
        stories = StoryUtil.getStories();
        Debug.log(new Exception(), new Gson().toJson(stories));
    }

    protected void initToolBar() {
        ((MainActivity) getActivity()).setupToolbar(toolbar);
    }

    @Override
    public void onItemClick(int pos, View view, Object obj) {
        // obj is the key1 tag that StoryAdapter puts on imgPlay, which is a Story. Clicks from any
        // other view id are ignored.
        Story story = (Story) obj;
        if (view.getId() == R.id.imgPlay) {
            PlayYoutubeActivity_.intent(this).videoId(story.getVideo()).start();
        }

    }

    /**
     * Only a result for request code 2001 arrives here, and only RESULT_OK reloads the list. Other
     * result codes leave the list unchanged.
     */
    @OnActivityResult(2001)
    protected void onResultFromDetail(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
           loadData();
           refreshList();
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
    public void onRespndSuccess(Response response) {
        Dialog.dismissProgressDialog();
        // Only favorite and unfavorite replies, for events or for lessons, reload the list. Any
        // other successful reply just closes the dialog.
        if (requestCode == Server.REQ_FAVORITE_EVENT || requestCode == Server.REQ_UNFAVORITE_EVENT ||requestCode == Server.REQ_FAVORITE_LESSON || requestCode == Server.REQ_UNFAVORITE_LESSON) {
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
    public void onError(String msg, int requestCode) {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(), msg);
    }

    @UiThread
    @Override
    public void onUnauthorized(String message) {
        ((MainActivity) getActivity()).onUnauthorized(message);
    }


}
