/*
 * Shows the user's favorite events and lessons in one list, sorted so the highest ordering comes
 * first, and lets the user open each entry or change its favorite state. afterViews builds the
 * adapter and loads the items from EventUtil and LessonUtil, and refreshList then shows either the
 * list or the no-data image. A tap on a favorite icon records requestCode and sends a server
 * request. The ApiCallBack methods dismiss the progress dialog, and a success for one of the four
 * favorite request codes reloads and redraws the list. Returning from a detail screen with
 * RESULT_OK also reloads it.
 */
package com.ralnevo.simdara.ui.favorite;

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
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.MainActivity;
import com.ralnevo.simdara.ui.event.EventDetailActivity_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.Dialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_favorite)
public class FavoriteFragment extends BaseFragment implements RecyclerViewHandler, ApiCallBack {

    @ViewById protected ImageView imgNoData;
    @ViewById  protected Toolbar toolbar;
    @ViewById protected RecyclerView rv;
    FavoriteAdapter favoriteAdapter;
    protected List<FavoriteItem> favoriteItems;
    /**
     * Kind of the last request sent; each tap overwrites it, so onRespndSuccess judges a response
     * by the latest request only.
     */
    int requestCode;
    @AfterViews
    protected void afterViews(){

        initToolBar();
        favoriteAdapter = new FavoriteAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(favoriteAdapter);
        // loadData has to run before refreshList, which reads the favoriteItems it builds.
        loadData();
        refreshList();
        setHasOptionsMenu(true);
    }

    protected void refreshList(){
        // A null or empty list shows the no-data image instead of the RecyclerView.
        if(favoriteItems!=null && favoriteItems.size()>0){
            imgNoData.setVisibility(View.INVISIBLE);
            rv.setVisibility(View.VISIBLE);
            // loadData creates a new list on each call, and this is the only place where that list
            // reaches the adapter.
            favoriteAdapter.setItems(favoriteItems);
            favoriteAdapter.notifyDataSetChanged();
        }
        else {
            // The adapter keeps its previous items here, but the RecyclerView is hidden, so they
            // are not shown.
            imgNoData.setVisibility(View.VISIBLE);
            rv.setVisibility(View.INVISIBLE);

        }
    }

    protected void loadData(){
        // Rebuilt from nothing on each call: events are added first, then lessons, and the whole
        // list is sorted.
        favoriteItems = new ArrayList<>();
        List<Event> eventsFavorite = EventUtil.getEventFavorite();
        List<Lesson> lessonsFavorite = LessonUtil.getLessonFavorite();
        favoriteItems.addAll(eventsFavorite);
        favoriteItems.addAll(lessonsFavorite);
        // Sorts descending by ordering, so orderings 5, 9, 7 become 9, 7, 5; Collections.sort is
        // stable, so with equal orderings events stay ahead of lessons.
        Collections.sort(favoriteItems, new Comparator<FavoriteItem>() {
            @Override
            public int compare(FavoriteItem lhs, FavoriteItem rhs) {
                // compareTo is used instead of subtracting the values, which could overflow for
                // very large or very small orderings.
                return Long.valueOf(rhs.getOrderingFavorite()).compareTo(Long.valueOf(lhs.getOrderingFavorite()));
            }
        });
    }

    protected void initToolBar(){
        ((MainActivity)getActivity()).setupToolbar(toolbar);
    }



    @Override
    public void onItemClick(int position, View view, Object object) {
        // The row button opens a detail screen; the favorite icon sends a favorite or unfavorite
        // request.
        switch (view.getId()){
            case R.id.btn:
               if(object instanceof Event){
                   Event event = (Event) object;
                   // Request code 2001 must match @OnActivityResult(2001) below, or the reload
                   // after returning would not happen; an Event is passed whole, while a Lesson is
                   // passed by id.
                   EventDetailActivity_.intent(this).event(event).startForResult(2001);
               }
                else if (object instanceof Lesson){
                   Lesson lesson = (Lesson) object;
                   LessonDetailActivity_.intent(this).lessonId(lesson.getId()).startForResult(2001);
               }
                break;
            case R.id.imgFavorite:
                if(object instanceof Event) {
                    Event eventCurrent = (Event) object;
                    Debug.log(new Exception(), eventCurrent.getId());
                    // 0 means the event is not a favorite yet, so the tap favorites it; any other
                    // value unfavorites it.
                    if (eventCurrent.getIsFavorite() == 0) {
                        // requestCode is set before the request is sent, so the callback can read
                        // it.
                        requestCode = Server.REQ_FAVORITE_EVENT;
                        Dialog.showProgressDialogLoading(getActivity());
                        app.server.favoriteEvent(this, eventCurrent.getId() + "", OptionUtil.getTokenString());
                    } else {
                        Dialog.showProgressDialogLoading(getActivity());
                        requestCode = Server.REQ_UNFAVORITE_EVENT;
                        app.server.unfavoriteEvent(this, eventCurrent.getId() + "", OptionUtil.getTokenString());
                    }
                }
                else if (object instanceof Lesson){
                    Lesson lessonCurrent = (Lesson) object;
                    // Same rule as for events: 0 sends a favorite request, any other value sends
                    // an unfavorite request.
                    if(lessonCurrent.getIsFavorite()==0){
                        requestCode = Server.REQ_FAVORITE_LESSON;
                        Dialog.showProgressDialogLoading(getActivity());
                        app.server.favoriteLesson(this,lessonCurrent.getId()+"",OptionUtil.getTokenString());
                    }
                    else{
                        Dialog.showProgressDialogLoading(getActivity());
                        requestCode = Server.REQ_UNFAVORITE_LESSON;
                        app.server.unfavoriteLesson(this,lessonCurrent.getId()+"",OptionUtil.getTokenString());
                    }
                }
                break;
        }
    }

    /**
     * Only results with RESULT_OK reload the list; any other result code leaves it unchanged.
     */
    @OnActivityResult(2001)
    protected void onResultFromDetail(int resultCode, Intent data){
        if(resultCode== Activity.RESULT_OK){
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
        Dialog.showToast(getActivity(),getString(R.string.server_busy_try_again_later));
    }

    @UiThread
    @Override
    public void onRequesTimeout() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(),getString(R.string.server_busy_try_again_later));
    }

    @UiThread
    @Override
    public void onRespndSuccess(Response response) {
        Dialog.dismissProgressDialog();
        // Only these four request codes lead to a reload from the local data.
        if(requestCode == Server.REQ_FAVORITE_EVENT || requestCode == Server.REQ_UNFAVORITE_EVENT || requestCode == Server.REQ_FAVORITE_LESSON || requestCode == Server.REQ_UNFAVORITE_LESSON){
            loadData();
            refreshList();
        }
    }

    @UiThread
    @Override
    public void onError(String message, int code) {
        Dialog.dismissProgressDialog();
        Dialog.showToast(getActivity(),message);
    }

    @UiThread
    @Override
    public void onUnauthorized(String message) {
        ((MainActivity)getActivity()).onUnauthorized(message);
    }


}
