/*
 * Shows the locally stored events in a RecyclerView and lets the user open an item's detail screen
 * or toggle its favorite flag on the server. afterViews builds the adapter, then loadData fills
 * events and refreshList shows either the list or the no-data image. A favorite tap records the
 * request kind in requestCode before calling the server, and a successful response of one of those
 * four kinds reloads the list. A detail screen that returns RESULT_OK also reloads it, while
 * failure callbacks close the progress dialog and show an alert or a toast.
 */
package com.ralnevo.simdara.ui.event;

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
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.MainActivity;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.Dialog;
import com.google.gson.Gson;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_event)
public class EventListFragment extends BaseFragment implements RecyclerViewHandler, ApiCallBack {


    @ViewById
    protected Toolbar toolbar;
    @ViewById
    protected RecyclerView rv;
    @ViewById
    protected ImageView imgNoData;

    /**
     * The list most recently read by loadData; when it is null or empty, refreshList shows the
     * no-data image.
     */
    protected List<Event> events;

    /**
     * Created in afterViews before refreshList runs, because refreshList uses it whenever events
     * is non-empty.
     */
    EventAdapter eventAdapter;


    @AfterViews
    protected void afterViews() {
        initToolBar();
        eventAdapter = new EventAdapter(this);
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv.setAdapter(eventAdapter);
        // Loads before refreshList so the first display already uses the stored events.
        loadData();
        refreshList();
        setHasOptionsMenu(true);
    }

    protected void refreshList() {
        // When the list is empty the adapter is left untouched, so any old items stay in it while
        // the list is hidden; INVISIBLE keeps the layout space of both views.
        if (events != null && events.size() > 0) {
            imgNoData.setVisibility(View.INVISIBLE);
            rv.setVisibility(View.VISIBLE);
            eventAdapter.setItems(events);
            eventAdapter.notifyDataSetChanged();
        } else {
            imgNoData.setVisibility(View.VISIBLE);
            rv.setVisibility(View.INVISIBLE);
        }
    }

    protected void loadData() {
        events = EventUtil.getEvents();
    }

    /**
     * The host activity must be a MainActivity; any other host makes the cast throw
     * ClassCastException.
     */
    protected void initToolBar() {
        ((MainActivity) getActivity()).setupToolbar(toolbar);
    }

    @Override
    public void onItemClick(int position, View view, Object item) {
        // Dispatch goes by the id of the tapped child view, so only taps on btn or imgFavorite do
        // anything; Event and Lesson items are handled, and other item types are ignored.
        switch (view.getId()) {
            case R.id.btn:
                if (item instanceof Event) {
                    Event event = (Event) item;
                    // Both detail screens use request code 2001, so onResultFromDetail handles the
                    // return from either one.
                    EventDetailActivity_
                            .intent(this)
                            .event(event)
                            .startForResult(2001);
                    Debug.log(new Exception(), event.getStartDate() + " " + event.getEndDate());
                } else if (item instanceof Lesson) {
                    Lesson lesson = (Lesson) item;
                    // A lesson is passed by its id only, while an event travels whole as an extra.
                    LessonDetailActivity_
                            .intent(this)
                            .lessonId(lesson.getId())
                            .startForResult(2001);
                }
                break;
            case R.id.imgFavorite:
                if (item instanceof Event) {
                    Event event = (Event) item;
                    Debug.log(new Exception(), event.getId());
                    // An isFavorite of 0 sends a favorite request and any other value sends an
                    // unfavorite request, so each tap toggles the stored state.
                    if (event.getIsFavorite() == 0) {
                        // requestCode is set before the server call because onRespndSuccess reads
                        // it to decide whether to reload.
                        requestCode = Server.REQ_FAVORITE_EVENT;
                        Dialog.showProgressDialogLoading(getActivity());
                        // The id is sent as a string built by concatenation, so id 42 becomes
                        // "42", together with the stored token.
                        app.server.favoriteEvent(
                                this,
                                "" + event.getId(),
                                OptionUtil.getTokenString());
                    } else {
                        Dialog.showProgressDialogLoading(getActivity());
                        requestCode = Server.REQ_UNFAVORITE_EVENT;
                        app.server.unfavoriteEvent(
                                this,
                                "" + event.getId(),
                                OptionUtil.getTokenString());
                    }
                } else if (item instanceof Lesson) {
                    Lesson lesson = (Lesson) item;
                    if (lesson.getIsFavorite() == 0) {
                        requestCode = Server.REQ_FAVORITE_LESSON;
                        Dialog.showProgressDialogLoading(getActivity());
                        app.server.favoriteLesson(
                                this,
                                "" + lesson.getId(),
                                OptionUtil.getTokenString());
                    } else {
                        Dialog.showProgressDialogLoading(getActivity());
                        requestCode = Server.REQ_UNFAVORITE_LESSON;
                        app.server.unfavoriteLesson(
                                this,
                                "" + lesson.getId(),
                                OptionUtil.getTokenString());
                    }
                }
                break;
        }
    }

    /**
     * Kind of the most recent favorite request; a newer tap overwrites it, so only the last
     * request's kind is known when responses arrive.
     */
    int requestCode;

    @OnActivityResult(2001)
    protected void onResultFromDetail(int resultCode, Intent data) {
        // Only RESULT_OK reloads; any other result code leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            loadData();
            refreshList();
        }
    }

    @UiThread
    @Override
    public void onNoNetwork() {
        Dialog.dismissProgressDialog();
        // there are no internet connection
        Dialog.alertInternetRequire(getActivity());
    }

    @UiThread
    @Override
    public void onNoInternet() {
        Dialog.dismissProgressDialog();
        // there are no internet connection
        Dialog.alertInternetRequire(getActivity());
    }

    @UiThread
    @Override
    public void onServerError() {
        Dialog.dismissProgressDialog();
        // there are some error on the server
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
        // Reloads from the local store only after one of the four favorite request kinds.
        if (requestCode == Server.REQ_FAVORITE_EVENT ||
                requestCode == Server.REQ_UNFAVORITE_EVENT ||
                requestCode == Server.REQ_FAVORITE_LESSON ||
                requestCode == Server.REQ_UNFAVORITE_LESSON) {
            loadData();
            refreshList();
        }
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response response) {
        Dialog.dismissProgressDialog();
        // A Google response is only logged as JSON.
        Debug.log(new Exception(), new Gson().toJson(response));
    }

    @UiThread
    @Override
    public void onError(final String message, final int code) {
        Dialog.dismissProgressDialog();
        // Shows the server's message text as it is.
        Dialog.showToast(getActivity(), message);
    }

    /**
     * Hands the message to the host MainActivity, with the same cast requirement as initToolBar.
     */
    @UiThread
    @Override
    public void onUnauthorized(String message) {
        ((MainActivity) getActivity()).onUnauthorized(message);
    }

    /**
     * A YouTube response is only logged as JSON.
     */
    @UiThread
    @Override
    public void onRespndSuccess(com.ralnevo.server.youtube.Response response) {
        Debug.log(new Exception(), new Gson().toJson(response));
    }
}
