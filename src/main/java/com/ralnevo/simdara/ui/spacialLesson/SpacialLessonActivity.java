/*
 * Shows the sections of the lesson passed in as an extra, in a two-column grid. The
 * highest-ordering section is shown as a full-width header. afterViews marks the lesson as seen,
 * saves it, loads and sorts its sections, builds the recycler and fills the adapter. Tapping a
 * section sends a non-member on a non-free section to a dialog that leads into the membership
 * screens. Otherwise the tap asks the server to extract the section's video. The shared
 * requestCode field is set before each server call, and onRespndSuccess reads it to decide whether
 * to open the YouTube player.
 */
package com.ralnevo.simdara.ui.spacialLesson;

import android.content.DialogInterface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.SectionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
import com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity;
import com.ralnevo.simdara.ui.becomMember.MembershipHelper;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.PaymentInformationActivityV2;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.widget.VerticalSpaceItemDecoration;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;
import com.ralnevo.tools.SharedPrefUtils;
import com.google.gson.Gson;
import com.karumi.headerrecyclerview.HeaderSpanSizeLookup;
import com.orm.SugarRecord;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_spacial_lesson)
public class SpacialLessonActivity extends BaseSubActivity {

    public static final int SCREEN_BECOME_MEMBER = 2005;
    public static final int SCREEN_BECOME_MEMBER_INFO = 2006;


    @ViewById protected View btnLessonLatest;
    @ViewById protected ImageView imgSectionLatest;
    @ViewById protected TextView tvSectionLatest;
    @ViewById protected RecyclerView rv;

    @Extra Lesson lesson;

    SpacialSectionAdapter adapter;
    Section sectionLatest;
    List<Section> sections;
    /**
     * The grid has two columns. HeaderSpanSizeLookup makes the header row span both of them.
     */
    private static final int NUMBER_OF_COLUMNS = 2;

    @AfterViews
    @Override
    protected void afterViews(){
        super.afterViews();

        // The lesson extra is required; afterViews dereferences it right away.
        setTitle(lesson.getTitle());

        // The seen flag is set to 1 and written straight to the local database through
        // SugarRecord.
        lesson.setSeen(1);
        SugarRecord.save(lesson);

        loadData();
        initializeRecyclerView();
        fillRecyclerView();
    }

    protected void loadData(){
        sections = SectionUtil.getSectionByLessonId(lesson.getId());

        // The list is sorted in descending ordering. For example, orderings 1, 5, 3 become 5, 3,
        // 1.
        Collections.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section i1, Section i2) {
                return  i2.getOrdering()-i1.getOrdering();
            }
        });

        // With an empty list, sectionLatest stays unset and the grid gets no items.
        if( sections != null && sections.size() > 0 ) {
            sectionLatest = sections.get(0);
            // The header section is removed from the list so that it does not appear a second time
            // in the grid.
            sections.remove(0);
        }

    }

    private void initializeRecyclerView() {

        adapter = new SpacialSectionAdapter();
        adapter.setOnClickListner(onClickListner);
        rv.setHasFixedSize(true);

        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, NUMBER_OF_COLUMNS);
        linearLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(adapter, linearLayoutManager));
        rv.setLayoutManager(linearLayoutManager);

        rv.addItemDecoration(new VerticalSpaceItemDecoration(this,
                R.dimen.padding2, R.dimen.padding1, R.dimen.padding2, R.dimen.padding2));

        rv.setAdapter(adapter);
    }

    private void fillRecyclerView() {
        // When the lesson has no sections, the header passed here is null.
        adapter.setHeader(sectionLatest);
        adapter.setItems( sections );
        // The footer is hidden, so the grid shows only the header and the section cells.
        adapter.hideFooter();
        adapter.notifyDataSetChanged();
    }


    //region on click listener
    SpacialSectionAdapter.OnClickListner onClickListner = new SpacialSectionAdapter.OnClickListner() {
        @Override
        public void onClickItem(Section item) {
            Debug.log(new Exception(), new Gson().toJson( item ));
            onSectionClick(item);
        }
    };


    public void favoriteLesson(Lesson item) {
        // An isFavorite value of 0 sends a favorite request; any other value sends an unfavorite
        // request. requestCode tells the response handlers which request this was.
        if (item.getIsFavorite() == 0) {
            requestCode = Server.REQ_FAVORITE_LESSON;
            Dialog.showProgressDialogLoading(this);
            app.server.favoriteLesson(this, item.getId() + "", OptionUtil.getTokenString());
        } else {
            Dialog.showProgressDialogLoading(this);
            requestCode = Server.REQ_UNFAVORITE_LESSON;
            app.server.unfavoriteLesson(this, item.getId() + "", OptionUtil.getTokenString());
        }
    }



    public void openLesson(Lesson lesson) {
        Debug.log(new Exception(), lesson != null ? lesson.getId() : null);
        // A null lesson is only logged. A non-null lesson opens the detail screen with request
        // code 2002.
        if( lesson != null )
            LessonDetailActivity_.intent(this).lessonId(lesson.getId()).startForResult(2002);
    }

    //endregion

    //region server handling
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
    public void onRespndSuccess(Response res) {
        Dialog.dismissProgressDialog();
        // The superclass handles the response first. Only a response to the video-extraction
        // request then opens the player, using the returned video id.
        super.onRespndSuccess(res);
        if (requestCode == Server.REQ_EXTRACT_VIDEO) {
            Response.Video item = res.getVideo();
            PlayYoutubeActivity_.intent(this).videoId(item.getVideoId()).start();
        }
    }

    @UiThread
    @Override
    public void onError(String message, int code) {
        Dialog.dismissProgressDialog();
        Dialog.showToast(this, message);
    }

    @UiThread
    @Override
    public void onUnauthorized(String message) {
        // An unauthorized response restarts the whole app instead of showing a message.
        DeviceUtils.restartApp(this);
    }
    //endregion


    public void onSectionClick(Section item) {

        // Sections whose isFree is 1 are open to everyone. Any other value requires membership.
        if ( !getIsMember() && item.getIsFree() != 1) {
            //alert require member
            Dialog.alert(this, getString(R.string.become_member_to_access_the_lession),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The first button goes straight to the subscription options. The
                            // second button dismisses the dialog and opens the payment information
                            // screen first.
                            openBecomeMemberWithVisa();
                        }
                    }, getString(R.string.become_member),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            dialogInterface.dismiss();

                            showBecomememberInfo();

                        }
                    }, getString(R.string.later), true);
            // Returning here means no video request is sent for a locked section.
            return;
        }

        // requestCode is set before the request so that onRespndSuccess knows this response is a
        // video extraction.
        requestCode = Server.REQ_EXTRACT_VIDEO;
        Dialog.showProgressDialogLoading(this);
        // The request sends the section's video value and its id as a string, together with the
        // stored token.
        app.server.extractVideo(this, item.getVideo(), item.getId() + "", OptionUtil.getTokenString());

    }

    protected void showBecomememberInfo() {

        PaymentInformationActivityV2.startForResult(SpacialLessonActivity.this, null);
    }

    @OnActivityResult(910)
    protected void onResultFromMemberInfo(int resultCode) {
        if (resultCode == RESULT_OK) {

            openBecomeMemberWithVisa();

        }
    }

    protected void openBecomeMemberWithVisa() {
        MemberSubscriptionOptionsActivity.startForResult(SpacialLessonActivity.this);

    }


    @OnActivityResult(293)
    protected void onResultFromBecomeMember(int resultCode) {
        if (resultCode == RESULT_OK) {
            SharedPrefUtils.setLong(this, "cetegoryId", lesson.getCategoryId());
            SharedPrefUtils.setLong(this, "lesssionId", lesson.getId());
            SharedPrefUtils.setString(this, "action", "playVideo");

            MembershipHelper.onMembershipSuccess(this);
        }
    }
}
