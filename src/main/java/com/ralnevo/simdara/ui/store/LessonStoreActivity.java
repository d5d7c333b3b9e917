/*
 * Shows the lesson store as a scrolling list with a sort spinner and a "bought only" checkbox. Row
 * taps go to the lesson detail screen, favourite requests go to the server, and buy actions go to
 * the payment screen. afterViews loads lessons from the local database and builds the adapter,
 * then wires the spinner; later spinner or checkbox changes reload or filter the lessons and hand
 * a new list to the same adapter through refreshList. Server replies come back through the
 * callback methods, which close the progress dialog and, on success, reload the current sort. A
 * completed purchase closes this screen and restarts the app from its splash activity.
 */
package com.ralnevo.simdara.ui.store;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.becomMember.BuyLessonSuccesActivity;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.lessonDetail.LessonDetailActivity_;
import com.ralnevo.simdara.ui.splashscreen.SplashscreenActivity_;
import com.ralnevo.simdara.ui.widget.VerticalSpaceItemDecoration;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.DeviceUtils;
import com.ralnevo.tools.Dialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_store_videos)
public class LessonStoreActivity extends BaseSubActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Request code for the payment screen; its result comes back to onResultFromBuyLesson through
     * the matching onActivityResult annotation.
     */
    public static final int SCREEN_BUY_LESSON = 2008;
    @ViewById protected RecyclerView rv;
    @ViewById protected Spinner spn;
    @ViewById protected TextView tvNoData;
    @ViewById protected CheckBox chbShowVideosBuy;
    /**
     * Screen title passed as an intent extra; it stays empty when the caller sends none.
     */
    @Extra String title = "";

    LessonStoreRowAdapter adapter;
    /**
     * Current source list for the rows. refreshList filters it into a separate list, so replacing
     * it has no visible effect until refreshList runs.
     */
    List<Lesson> lessons;
    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();
        setTitle(title);
        loadDataIntoList();
        // The spinner is set up after the list because selecting an item calls refreshList, which
        // hands rows to adapter; adapter is only created in loadDataIntoList.
        initSpinner();
    }
    protected void initSpinner(){
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.store_filter_option, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spn.setAdapter(adapter);
        spn.setOnItemSelectedListener(this);
    }
    protected void loadDataIntoList(){
        lessons = LessonUtil.getLessonsStoreOrderByModifiedDate();

        // Newest first: the comparator compares the second lesson's modified date against the
        // first, so dates 200 and 100 come out as 200, then 100.
        Collections.sort(lessons, new Comparator<Lesson>() {
            @Override
            public int compare(Lesson lesson1, Lesson lesson2) {
                return Long.valueOf(lesson2.getModifiedDate()).compareTo(lesson1.getModifiedDate());
            }
        });
        // Moving the fixed-id lesson with remove and then add keeps the others in their sorted
        // order and puts it at the end; when it is absent the list is untouched.
        Lesson deleteItem = null;
        for(Lesson dlesson:lessons){
            if(dlesson.getId() == 6253219122511872l)  { // this lesson is always listed last
                deleteItem = dlesson;
                break;
            }
        }
        if(deleteItem != null) {
            lessons.remove(deleteItem);
            lessons.add(deleteItem);
        }

        tvNoData.setVisibility(lessons.size() > 0 ?View.GONE:View.VISIBLE);
        // The adapter starts out holding this same lessons list; refreshList later replaces it
        // with a fresh list.
        adapter = new LessonStoreRowAdapter(lessons, onClickListner);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setNestedScrollingEnabled(false);
        rv.setHasFixedSize(true);
        rv.addItemDecoration(new VerticalSpaceItemDecoration(this, R.dimen.padding2, R.dimen.padding1, R.dimen.padding2, R.dimen.padding2));
        rv.setAdapter(adapter);

    }

    /**
     * Row callbacks from the adapter: a tap on the row body opens the lesson, and a menu action
     * favourites or buys it; any other menu id is ignored.
     */
    LessonStoreRowAdapter.OnClickListner onClickListner = new LessonStoreRowAdapter.OnClickListner() {
        @Override
        public void onClickLesson(Lesson lesson) {
            if(lesson.getId() == 6253219122511872l)  // this lesson cannot be opened
                return;
            openLesson(lesson);
        }

        @Override
        public void onClickAction(Lesson lesson, int id) {
            if(id == R.id.menuFavorite){
                favoriteLesson(lesson);
            }else if(id == R.id.menuBuy){
                showBuyLesson(lesson);
            }
        }
    };

    public void openLesson(Lesson lesson){
        Debug.log(new Exception(), lesson.getId());
        if(lesson != null) {
            // Opens the detail screen for this lesson under request code 2002.
            LessonDetailActivity_.intent(this).lessonId(lesson.getId()).startForResult(2002);
        }
    }
    public void favoriteLesson(Lesson lesson){
        // A flag of 0 means the lesson is not yet a favourite, so the tap sends a favourite
        // request; any other value sends an unfavourite request. requestCode records which of the
        // two is in flight, and the progress dialog stays up until one of the callbacks below
        // closes it.
        if(lesson.getIsFavorite() == 0){
            requestCode = Server.REQ_FAVORITE_LESSON;
            Dialog.showProgressDialogLoading(this);
            app.server.favoriteLesson(this, "" + lesson.getId(), OptionUtil.getTokenString());
        }else{
            Dialog.showProgressDialogLoading(this);
            requestCode = Server.REQ_UNFAVORITE_LESSON;
            app.server.unfavoriteLesson(this, "" + lesson.getId(), OptionUtil.getTokenString());
        }
    }

    @Override
    @UiThread
    public void onNoNetwork() {
        // Each failure callback here closes the dialog first, so it does not stay on screen after
        // an error reply.
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(this);
    }

    @Override
    @UiThread
    public void onNoInternet() {
        Dialog.dismissProgressDialog();
        Dialog.alertInternetRequire(this);
    }

    @Override
    @UiThread
    public void onServerError() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(this, getString(R.string.server_busy_try_again_later));
    }

    @Override
    @UiThread
    public void onRequesTimeout() {
        Dialog.dismissProgressDialog();
        Dialog.showToast(this, getString(R.string.server_busy_try_again_later));
    }

    @Override
    @UiThread
    public void onRespndSuccess(Response resPonse) {
        Dialog.dismissProgressDialog();
        // The rows are read again, so they show the favourite state the backend has just stored.
        onItemSelected(spn, null, spn.getSelectedItemPosition(), 0);
    }

    @Override
    @UiThread
    public void onError(String onErrorMessage, int codeError) {
        Dialog.dismissProgressDialog();
        Dialog.showToast(this, onErrorMessage);
    }
    @Override
    @UiThread
    public void onUnauthorized(String error) {
        // Restarts the app; the progress dialog is not closed first here.
        DeviceUtils.restartApp(this);
    }

    @CheckedChange(R.id.chbShowVideosBuy)
    void checkedChangeChbShowVideosBuy(CompoundButton buttonView, boolean isChecked) {
        // Toggling the box only refilters the current lessons; it does not reload them from the
        // database.
        refreshList();
    }

    /**
     * Rebuilds the displayed rows from lessons: a copy of them all when the box is unchecked, the
     * bought ones alone when it is checked.
     */
    protected void refreshList(){
        List<Lesson> showLessons = new ArrayList<>();
        // Unchecked copies every lesson; checked keeps only lessons whose paid flag equals 1, so 0
        // or any other value is dropped.
        if(chbShowVideosBuy.isChecked() == false) {
            for (Lesson lesson : lessons){
                showLessons.add(lesson);
            }
        }else {
            for (Lesson lesson : lessons){
                if (lesson.getHasPaid() == 1)
                    showLessons.add(lesson);
            }
        }
        // Same move-to-end step as in loadDataIntoList, repeated because a database reload in
        // onItemSelected returns the fixed-id lesson in its own position.
        Lesson deleteItem = null;
        for(Lesson dlesson:showLessons){
            if(dlesson.getId() == 6253219122511872l)  { // this lesson is always listed last
                deleteItem = dlesson;
                break;
            }
        }
        if(deleteItem != null) {
            showLessons.remove(deleteItem);
            showLessons.add(deleteItem);
        }
        Debug.log(new Exception(), showLessons.size());
        tvNoData.setVisibility(showLessons.size() > 0 ?View.GONE:View.VISIBLE);
        // setmItems swaps the list and redraws all rows.
        adapter.setmItems(showLessons);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Debug.log(new Exception(), i);
        // Position 0 reloads lessons ordered by modified date and position 1 by number sold; any
        // other position keeps the current lessons. The helper's order is used as is, with no sort
        // here, and refreshList then applies the checkbox filter.
        if(i == 0){
            lessons = LessonUtil.getLessonsStoreOrderByModifiedDate();
        }else if (i == 1){
            lessons = LessonUtil.getLessonsStoreOrderByNumbSold();
        }
        refreshList();
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Collects lessons with at least one sale, sorts them by sales from highest to lowest, and
     * keeps the first ten. With sales of 5, 12 and 3 the result is 12, 5, 3; with twelve
     * qualifying lessons only the top ten are returned.
     */
    protected List<Lesson> getMostSold(){
        List<Lesson> lessonsMostSoldong = new ArrayList<>();
        for(Lesson l:lessons){
            if(l.getNumbSold() > 0)
                lessonsMostSoldong.add(l);
        }

        Collections.sort(lessonsMostSoldong, new Comparator<Lesson>() {
            @Override
            public int compare(Lesson lesson1, Lesson lesson2) {
                return Long.valueOf(lesson2.getNumbSold()).compareTo((long) lesson1.getNumbSold());
            }
        });
        if(lessonsMostSoldong.size() > 10){
            List<Lesson> rs = new ArrayList<>();
            for(int i = 0; i < 10; i++){
                rs.add(lessonsMostSoldong.get(i));
            }
            return rs;
        }else{
            return lessonsMostSoldong;
        }
    }
    /**
     * Collects lessons whose new-release expiry time is now or later, orders them by number sold
     * from highest to lowest, and keeps at most ten.
     */
    protected List<Lesson> getNewRelease(){
        List<Lesson> lessonsNewRelease = new ArrayList<>();
        for(Lesson l:lessons){
            if(l.getNewReleasedExpiredDate() >= System.currentTimeMillis())
                lessonsNewRelease.add(l);
        }

        Collections.sort(lessonsNewRelease, new Comparator<Lesson>() {
            @Override
            public int compare(Lesson lesson1, Lesson lesson2) {
                return Long.valueOf(lesson2.getNumbSold()).compareTo((long) lesson1.getNumbSold());
            }
        });
        if(lessonsNewRelease.size() > 10){
            List<Lesson> rs = new ArrayList<>();
            for(int i = 0; i < 10; i++){
                rs.add(lessonsNewRelease.get(i));
            }
            return rs;
        }else{
            return lessonsNewRelease;
        }
    }

    /**
     * Returns every lesson that is in neither the top-sold list nor the new-release list; each
     * remove call drops one matching entry, matched by the Lesson class's equals.
     */
    protected List<Lesson> getRecomment(){
        List<Lesson> lessonsMostSold = getMostSold();
        List<Lesson> lessonsNewRelease = getNewRelease();
        List<Lesson> lessonsRecomment = new ArrayList<>();

        for(Lesson l: lessons){
            lessonsRecomment.add(l);
        }

        for(Lesson l:lessonsMostSold){
            lessonsRecomment.remove(l);
        }
        for(Lesson l:lessonsNewRelease){
            lessonsRecomment.remove(l);
        }

        return lessonsRecomment;
    }

    protected void showBuyLesson(Lesson lesson){
        // The price text is the currency sign resource followed by the sale price, and it is
        // inserted into the buy message format.
        String price = getString(R.string.money_sign) + lesson.getSalePrice();
        String title = getString(R.string.buy_lesson);
        String msg = String.format(getString(R.string.buy_lesson_message), price);
        // Starts the payment screen for this lesson; its result arrives under SCREEN_BUY_LESSON.
        SelectOnlinePaymentGetwayActivity_.intent(this).lessonId(lesson.getId()).message(msg).title(title).buyWhat(1).startForResult(SCREEN_BUY_LESSON);
    }
    @OnActivityResult(SCREEN_BUY_LESSON)
    protected void onResultFromBuyLesson(int resultCode) {
        // Only RESULT_OK acts: the screen finishes, the purchase success state is set through
        // BuyLessonSuccesActivity, and the splash activity starts with its splash skipped. Any
        // other result leaves the store open and unchanged.
        if (resultCode == RESULT_OK) {
            finish();
            BuyLessonSuccesActivity.setBuyLessonSuccessed(this);
            SplashscreenActivity_.intent(this).withoutSplashcreen(true).start();
        }
    }
}
