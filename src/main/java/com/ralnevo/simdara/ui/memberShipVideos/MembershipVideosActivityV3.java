/*
 * Screen that lists membership lessons as one Snap section inside a RecyclerView. afterViews and
 * refreshLessonListPage both build a SnapAdapter from loadSnapData. That method loads lessons from
 * LessonUtil and labels each as member-only when the user is not a member. Tapping a lesson opens
 * LessonDetailActivity_ with request code 2002, and its result either finishes this screen with
 * the same data, reloads the list, or closes the screen once the user is no longer logged in. The
 * favorite action sends a favorite or unfavorite request through app.server, depending on the
 * item's current flag.
 */
package com.ralnevo.simdara.ui.memberShipVideos;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.widget.VerticalSpaceItemDecoration;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.Dialog;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_my_membership_list)
public class MembershipVideosActivityV3 extends BaseSubActivity {

    /**
     * Filled from the launching intent's extras; title becomes the screen title in afterViews.
     */
    @Extra protected long categoryId;
    @Extra protected String title;
    @ViewById
    protected RecyclerView rv;

    long lessonSpacialId = 5697705342926848L;

    SnapAdapter snapAdapter;

    /**
     * Handed to SnapAdapter; of the menu actions, only menuFavorite is acted on and any other id
     * is ignored.
     */
    SnapAdapter.OnClickListner onClickListner = new SnapAdapter.OnClickListner() {
        @Override
        public void onClickLesson(Lesson lesson) {
            openLesson(lesson);
        }

        @Override
        public void onClickAction(Lesson lesson, int menuItemId) {
            if (menuItemId == R.id.menuFavorite) {
                onClickFavorite(lesson);
            }
        }
    };

    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();
        setTitle(title);

        List<Snap> snaps = loadSnapData();

        snapAdapter = new SnapAdapter();
        for (Snap s : snaps) {
            snapAdapter.addSnap(s);
        }
        // Lays the sections out in a vertical list.
        rv.setLayoutManager(new LinearLayoutManager(this));
        snapAdapter.setOnClickListner(onClickListner);
        rv.setAdapter(snapAdapter);
        rv.addItemDecoration(new VerticalSpaceItemDecoration(this, R.dimen.padding0, R.dimen.padding0, R.dimen.padding0, R.dimen.padding2));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.private_group, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (R.id.menuPrivateGroup == item.getItemId()) {
            // Opens the fb_group_link string resource with any app that handles ACTION_VIEW for
            // that URI.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(getString(R.string.fb_group_link)));
            startActivity(i);

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new adapter from a fresh loadSnapData query, so lessons changed in the detail
     * screen show up.
     */
    protected void refreshLessonListPage() {
        List<Snap> snaps = loadSnapData();
        snapAdapter = new SnapAdapter();
        for (Snap s : snaps) {
            snapAdapter.addSnap(s);
        }
        snapAdapter.setOnClickListner(onClickListner);
        rv.setAdapter(snapAdapter);
        snapAdapter.notifyDataSetChanged();
    }

    protected List<Snap> loadSnapData(){

        boolean isMember = getIsMember();

        List<Lesson> myLesson = LessonUtil.getLessonsMembershipOrderByCreated();
        for(Lesson i : myLesson){
            // Every lesson is marked "package"; LessonRowAdapter only writes this value to its
            // debug log.
            i.setCategoryType("package");
            i.getNewly();

            // A non-member gets the for_member_only label shown on each row. A member gets "",
            // which LessonRowAdapter treats as no tag and hides.
            if(!isMember){
                i.setTag(getString(R.string.for_member_only));
            }else{
                i.setTag("");
            }
        }

        List<Snap> snaps = new ArrayList<>();
        // All lessons go into a single Snap section headed by member_package.
        snaps.add(new Snap(Gravity.START, getString(R.string.member_package), myLesson));
        return snaps;
    }

    public void openLesson(Lesson lesson) {

        if (lesson != null) {
            // Marks the in-memory lesson as seen, so the "new" marker is hidden when this same
            // object is rebound after returning.
            lesson.setSeen(1);
            LessonDetailActivity_.intent(this)
                    .lessonId(lesson.getId())
                    .startForResult(2002);
        }
    }

    /**
     * 2002 must match the request code passed to startForResult in openLesson.
     */
    @OnActivityResult(2002)
    protected void onResultFromLessonDetail(int resultCode, Intent data) {
        // With RESULT_OK and data whose restartApp is true, the result is passed up and this
        // screen finishes. With RESULT_OK and null data, the list is reloaded. In every other case
        // the list is only redrawn.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                boolean restartApp = data.getBooleanExtra("restartApp", false);
                if (restartApp) {
                    setResult(RESULT_OK, data);
                    finish();
                    return;
                }
            } else {
                refreshLessonListPage();
            }
        }

        // Redraws the rows so the seen flag set in openLesson hides the "new" marker.
        snapAdapter.notifyDataSetChanged();


        // Reached unless the restartApp branch returned; a logged-out user closes this screen with
        // RESULT_CANCELED.
        if (!UserprofileUtil.isLogin()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Accepts an Event or a Lesson and ignores any other type. A favorite flag of 0 sends a
     * favorite request, any other value an unfavorite request, and requestCode records which one
     * is pending.
     */
    public void onClickFavorite(Object item) {
        if (item instanceof Event) {
            Event i = (Event) item;
            Debug.log(new Exception(), i.getId());
            if (i.getIsFavorite() == 0) {
                requestCode = Server.REQ_FAVORITE_EVENT;
                Dialog.showProgressDialogLoading(this);
                app.server.favoriteEvent(this, i.getId() + "", OptionUtil.getTokenString());
            } else {
                Dialog.showProgressDialogLoading(this);

                requestCode = Server.REQ_UNFAVORITE_EVENT;
                app.server.unfavoriteEvent(this, i.getId() + "", OptionUtil.getTokenString());
            }
        } else if (item instanceof Lesson) {
            Lesson i = (Lesson) item;
            if (i.getIsFavorite() == 0) {
                requestCode = Server.REQ_FAVORITE_LESSON;
                Dialog.showProgressDialogLoading(this);
                app.server.favoriteLesson(this, i.getId() + "", OptionUtil.getTokenString());
            } else {
                Dialog.showProgressDialogLoading(this);
                requestCode = Server.REQ_UNFAVORITE_LESSON;
                app.server.unfavoriteLesson(this, i.getId() + "", OptionUtil.getTokenString());
            }
        }
    }


}
