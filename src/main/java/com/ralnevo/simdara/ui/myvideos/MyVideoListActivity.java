/*
 * Shows the user's lessons, either their own videos or one category, as a vertical list of titled
 * sections that split free lessons from purchased ones. afterViews and refreshLessonListPage both
 * build a new SnapAdapter from loadSnapData and attach the shared click listener. Tapping a row
 * opens lesson detail for a result, and the favourite action sends a server request. When that
 * request succeeds, the list is rebuilt. Coming back from detail can close this screen and pass a
 * result up to its caller.
 */
package com.ralnevo.simdara.ui.myvideos;

import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ralnevo.server.Response;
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
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_myvideos_list)
public class MyVideoListActivity extends BaseSubActivity {

    @Extra
    protected String title;
    /**
     * When the value is -1, loadSnapData loads the user's own videos. Any other value is used as a
     * category id, and that includes 0 when the extra is missing.
     */
    @Extra
    protected long categoryId;

    @ViewById
    protected RecyclerView rv;

    /**
     * A new instance replaces this on every refresh, so the click listener and the RecyclerView
     * adapter have to be set again each time.
     */
    SnapAdapter snapAdapter;

    /**
     * Lessons with this id are left out of both sections. They are still marked not new and saved.
     */
    long lessonSpacialId = 5697705342926848L;

    /**
     * This runs once the views are bound, so title must already be injected. The layout manager
     * and the spacing decoration are set only here. A later refresh keeps them and only swaps the
     * adapter.
     */
    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle(title);
        List<Snap> snaps = loadSnapData();
        snapAdapter = new SnapAdapter();
        for (Snap snap : snaps) {
            snapAdapter.addSnap(snap);
        }
        rv.setLayoutManager(new LinearLayoutManager(this));
        snapAdapter.setOnClickListner(onClickListner);
        rv.setAdapter(snapAdapter);
        rv.addItemDecoration(new VerticalSpaceItemDecoration(this, R.dimen.padding0, R.dimen.padding0, R.dimen.padding0, R.dimen.padding2));
    }

    /**
     * The adapter is rebuilt from the database instead of changing the old one, so a favourite
     * toggle or a return from detail shows what is stored.
     */
    protected void refreshLessonListPage() {
        snapAdapter = new SnapAdapter();
        for (Snap snap : loadSnapData()) {
            snapAdapter.addSnap(snap);
        }
        snapAdapter.setOnClickListner(onClickListner);
        rv.setAdapter(snapAdapter);
        snapAdapter.notifyDataSetChanged();
    }

    /**
     * A favourite answer has updated the database: the rows show the new state.
     */
    @Override
    @UiThread
    public void onRespndSuccess(Response res) {
        super.onRespndSuccess(res);
        refreshLessonListPage();
    }

    /**
     * Every adapter built here shares this listener. Menu ids other than the favourite item are
     * ignored.
     */
    SnapAdapter.OnClickListner onClickListner = new SnapAdapter.OnClickListner() {

        @Override
        public void onClickLesson(Lesson lesson) {
            openLesson(lesson);
        }

        @Override
        public void onClickAction(Lesson lesson, int menuId) {
            if (menuId == R.id.menuFavorite) {
                onClickFavorite(lesson);
            }
        }
    };

    /**
     * Example: three lessons are loaded, two with hasPaid 1 and one with 0. That gives two
     * sections, free first with one item and then purchased with two. A group with no lessons gets
     * no section, so when no lessons are found the list is empty.
     */
    protected List<Snap> loadSnapData() {
        List<Lesson> lessonList;

        if (categoryId == -1) {
            lessonList = LessonUtil.getLessonsMyVideos();


        } else {
            lessonList = LessonUtil.getLessonsByCategoryIdOrderByCategoryId(categoryId);
        }

        // Every loaded lesson has its new flag cleared and saved, the excluded id included, so
        // each load removes the new mark.
        for (Lesson lesson : lessonList) {
            lesson.setNewly(0);
            SugarRecord.save(lesson);
        }

        List<Snap> snaps = new ArrayList<>();
        List<Lesson> freeVideos = new ArrayList<>();
        List<Lesson> purchased = new ArrayList<>();
        for (Lesson lesson : lessonList) {
            if (lesson.getId() != lessonSpacialId) {
                if (lesson.getHasPaid() == 1) {
                    purchased.add(lesson);
                } else {
                    freeVideos.add(lesson);
                }
                // These fields are cleared after the save loop, so only the in-memory objects
                // given to the adapter change.
                lesson.setTag("");
                lesson.setCategoryType("");
            }

        }

        if (freeVideos.size() > 0) {
            Snap snap = new Snap(GravityCompat.START, getString(R.string.free_videos), freeVideos);
            snaps.add(snap);
        }

        if (purchased.size() > 0) {
            Snap snap = new Snap(GravityCompat.START, getString(R.string.purchased_videos), purchased);
            snaps.add(snap);
        }

        return snaps;
    }

    /**
     * A null lesson is ignored. The seen flag is set only on the in-memory lesson. Request code
     * 2002 links the detail screen's answer to onResultFromLessonDetail.
     */
    public void openLesson(Lesson lesson) {
        if (lesson != null) {
            lesson.setSeen(1);
            LessonDetailActivity_.intent(this).lessonId(lesson.getId()).startForResult(2002);

        }
    }

    @OnActivityResult(2002)
    protected void onResultFromLessonDetail(int resultCode, Intent data) {
        // If the result carries a true restartApp extra, it is passed straight up to this screen's
        // caller and the screen closes. An OK result with no data reloads the list. In every other
        // case the current adapter is only redrawn, and the screen closes with a cancel result
        // when the user is no longer logged in.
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
        snapAdapter.notifyDataSetChanged();
        if (!UserprofileUtil.isLogin()) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The method picks favourite or unfavourite from the item's current flag. It sets requestCode
     * to the matching Server constant and shows a progress dialog, then sends the id as a decimal
     * string with the stored token. Items that are neither an Event nor a Lesson do nothing.
     */
    public void onClickFavorite(Object item) {

        if (item instanceof Event) {
            Event ei = (Event) item;
            Debug.log(new Exception(), ei.getId());
            if (ei.getIsFavorite() == 0) {
                requestCode = Server.REQ_FAVORITE_EVENT;
                Dialog.showProgressDialogLoading(this);
                app.server.favoriteEvent(this, ei.getId() + "", OptionUtil.getTokenString());
            } else {
                Dialog.showProgressDialogLoading(this);
                requestCode = Server.REQ_UNFAVORITE_EVENT;
                app.server.unfavoriteEvent(this, ei.getId() + "", OptionUtil.getTokenString());
            }
        } else if (item instanceof Lesson) {
            Lesson ei = (Lesson) item;
            if (ei.getIsFavorite() == 0) {
                requestCode = Server.REQ_FAVORITE_LESSON;
                Dialog.showProgressDialogLoading(this);
                app.server.favoriteLesson(this, ei.getId() + "", OptionUtil.getTokenString());
            } else {
                Dialog.showProgressDialogLoading(this);
                requestCode = Server.REQ_UNFAVORITE_LESSON;
                app.server.unfavoriteLesson(this, ei.getId() + "", OptionUtil.getTokenString());
            }
        }
    }
}
