/*
 * Shows the stored notification list, refreshes it from the server, and opens the screen that
 * matches a tapped notification. afterViews sets up the RecyclerView and a progress dialog, then
 * starts loadDataFromServer on a background thread. The success callback reloads the list from the
 * local store through loadDataIntoList, while the failure callbacks here dismiss the dialog and
 * show an alert or toast. A row tap parses the notification's JSON payload and routes by type to a
 * motivation, event, promotion or lesson screen. The delete button clears the store after
 * confirmation and redraws the list.
 */
package com.ralnevo.simdara.ui.notification;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ralnevo.fcm.Payload;
import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Notification;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.NotificationUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.PromotionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.event.EventDetailActivity_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.motivationalQuotes.MotivationListActivity_;
import com.ralnevo.simdara.ui.promotion.detail.PromotionDetailActivity_;
import com.ralnevo.simdara.ui.widget.VerticalSpaceItemDecoration;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.google.common.collect.Collections2;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_notification_list)
public class NotificationActivity extends BaseSubActivity {
    private static final String TAG = "NotificationActivity";
    /**
     * Request code for the event detail screen; the subclass's onActivityResult routes results
     * carrying 1201 to onResultFromEventDetail.
     */
    protected static final int SCREEN_EVENT_DETAIL = 1201;
    public static final int SCREEN_BUY_LESSON = 2008;
    @ViewById protected RecyclerView rv;
    @ViewById protected TextView tvNoData; //shown when there are no notifications
    /**
     * Row-click handler given to the adapter. A notification opens a screen only if its payload
     * string parses to a non-null Payload and its created date is not -1; otherwise the tap does
     * nothing.
     */
    NotificationRowAdapter.OnNotificationItemClick onNotificationItemClick = new NotificationRowAdapter.OnNotificationItemClick() {
        @Override
        public void onNotificationClick(Notification notification) {
            Log.i(TAG, "onNotificationClick: " + notification);
            Payload payload = null;
            // Null or empty payload strings skip parsing, which leaves payload null, so the tap is
            // ignored.
            if (notification.getPayload() != null && notification.getPayload().length() > 0) {
                payload = new Gson().fromJson(notification.getPayload(), Payload.class);
            }

            //only open notifications that have a payload and a created date
            if (payload != null && notification.getCreatedDate() != -1) {
                // Marked viewed before routing, so tapping a type that matches none of the four
                // cases still clears its unviewed state without opening anything.
                NotificationUtil.updateViewedById(notification.getId());

                int indexType = -1;
                // Lowercased so matching ignores case: "Event" becomes "event" and maps to 1,
                // which opens the event detail with the payload's event id.
                final String strType = notification.getType().toLowerCase();
                switch (strType) {
                    case "motivation": indexType = 0; break;
                    case "event": indexType = 1; break;
                    case "promotion": indexType = 2; break;
                    case "lesson": indexType = 3; break;
                }
                // Index -1 (unknown type) matches no case, so nothing is opened.
                switch (indexType) {
                    case 0: onClickMotivation(payload.getMotivationId()); break;
                    case 1: onClickEvent(payload.getEventId()); break;
                    case 2: onClickPromotion(payload.getPromotionId()); break;
                    case 3: onClickLesson(payload.getLessonId()); break;
                }
            }
        }
    };
    NotificationRowAdapter adapter;
    /**
     * Latest list read from the local store; it is replaced on each loadDataIntoList call.
     */
    List<Notification> data;

    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle(getString(R.string.notification));
        // The dialog stays up until one of the server callbacks below dismisses it.
        Dialog.showProgressDialogLoading(this);
        adapter = new NotificationRowAdapter(onNotificationItemClick);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.addItemDecoration(
                new VerticalSpaceItemDecoration(
                        this,
                        R.dimen.padding2,
                        R.dimen.padding1,
                        R.dimen.padding2,
                        R.dimen.padding2));
        rv.setAdapter(adapter);
        // Runs on a background thread through the subclass; the outcome arrives via the server
        // callbacks below, and the success callback fills the list.
        loadDataFromServer();
    }

    protected void onClickPromotion(final long promotionId) {
        // Looks the promotion up in the local store; when no row matches the id, the tap opens
        // nothing.
        final Promotion promotion = PromotionUtil.getPromotion(promotionId);
        if (promotion != null) {
            PromotionDetailActivity_.intent(this)
                    .promotion(promotion)
                    .start();
        }
    }

    @OnActivityResult(SCREEN_EVENT_DETAIL)
    protected void onResultFromEventDetail(int result, Intent data) {
        // When the event screen returns and the user is no longer logged in, the app restarts and
        // this screen closes.
        if (!UserprofileUtil.isLogin()) {
            DeviceUtils.restartApp(this);
            finish();
        }
    }

    protected void onClickEvent(final long eventId) {
        // Started for result so that onResultFromEventDetail can check the login state when the
        // user comes back.
        final Event e = EventUtil.getEventById(eventId);
        EventDetailActivity_.intent(this)
                .event(e)
                .startForResult(SCREEN_EVENT_DETAIL);
    }

    protected void onClickMotivation(final long motivationId) {
        MotivationListActivity_.intent(this)
                .motivationId(motivationId)
                .start();
    }

    protected void onClickLesson(final long lessonId) {
        LessonDetailActivity_.intent(this)
                .lessonId(lessonId)
                .start();
    }

    @Background
    protected void loadDataFromServer() {
        long time = 0;
        // too many stored notifications: clear them and fetch everything again
        if (NotificationUtil.countAll() > 25) {
            NotificationUtil.deleteAll();
            time = 1;
        }
        else {
            time = OptionUtil.getLastUpdateNotification();
        }
        final String token = OptionUtil.getTokenString();

        // The time goes out as a string, so 1 becomes "1". This activity is passed along with the
        // request, and its server callbacks below handle the outcome.
        app.server.getUpdateNotification(this, time + "", token);
    }

    protected void loadDataIntoList() {
        // Reads every stored notification; this same list object is then handed to the adapter.
        data = NotificationUtil.getAll();
        if (!data.isEmpty()) {
            // Keeps the non-null notifications whose type is not in Notification.OPENABLE_TYPES.
            // Their ids are marked viewed in one batch as soon as the list is shown.
            // Collections2.filter returns a live view, which is evaluated both by size() and by
            // the loop.
            Collection<Notification> notificationsOpenAble = Collections2.filter(data, notification -> {
                if (notification == null) {
                    return false;
                }

                return !Notification.OPENABLE_TYPES.contains(notification.getType());
            });

            List<Long> _id = new ArrayList<>(notificationsOpenAble.size());
            for (Notification item : notificationsOpenAble) {
                _id.add(item.getId());
            }
            final Long[] ids = _id.toArray(new Long[_id.size()]);
            NotificationUtil.updateViewedByIds(ids);
        }
        adapter.setmItems(data);
        // The empty-state text shows only when the list has no rows.
        tvNoData.setVisibility(data.size() > 0? View.GONE: View.VISIBLE);
    }

    @UiThread
    @Override
    public void onNoNetwork() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(this);
    }

    @UiThread
    @Override
    public void onNoInternet() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(this);
    }

    @UiThread
    @Override
    public void onServerError() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(this, getString(R.string.server_busy_try_again_later));
    }

    @UiThread
    @Override
    public void onRequesTimeout() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(this, getString(R.string.server_busy_try_again_later));
    }

    @UiThread
    @Override
    public void onRespndSuccess(Response response) {
        Dialog.dismissProgressDialog();
        // The list is read back from the local store rather than taken from the response object.
        loadDataIntoList();
    }

    @UiThread
    @Override
    public void onError(String message, int code) {
        Dialog.dismissProgressDialog();
        // Shows the message text passed to the error callback as it is.
        Dialog.showToast(this, message);
    }

    @Click(R.id.btnDelete)
    protected void onClickBtnDelete() {
        // Confirmation dialog: OK wipes all stored notifications and reloads the now-empty list,
        // while Cancel only dismisses.
        Dialog.alert(this,
                getString(R.string.notification_confirm_delete_all),
                (dialog, which) -> {
                    // Logs a new Exception through Debug, which records the call stack of the
                    // delete.
                    Debug.log(new Exception());
                    NotificationUtil.deleteAll();
                    loadDataIntoList();
                },
                getString(R.string.ok),
                (dialog, which) -> dialog.dismiss(),
                getString(R.string.cancel));
    }
}
