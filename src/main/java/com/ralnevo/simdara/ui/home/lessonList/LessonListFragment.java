/*
 * Shows the lessons of one category, given as the categoryId argument, in a list backed by
 * LessonAdapter, or a placeholder image when the category has none. Once the views exist,
 * afterViews reads membership and setupList loads lessons, opens a pending lesson saved in shared
 * preferences and installs the adapter. Clicks come back through onItemClick and go to the
 * HomeFragment given to setHomeFragment, except position -1, which asks MainActivity for the
 * become-member flow. A RESULT_OK for request 2001 reloads the lessons through refreshData.
 */
package com.ralnevo.simdara.ui.home.lessonList;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.util.LessonUtil;
import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.MainActivity;
import com.ralnevo.simdara.ui.home.HomeFragment;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.SharedPrefUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_lesson_list)
public class LessonListFragment extends BaseFragment implements RecyclerViewHandler {

    @ViewById
    protected ImageView img;
    @FragmentArg
    protected long categoryId;
    @ViewById
    protected RecyclerView rv;
    protected LessonAdapter lessonAdapter;
    protected List<Lesson> lessons;
    /**
     * Must be set before the views are created, since setupList may call it for a pending lesson
     * and every lesson click is forwarded to it.
     */
    protected HomeFragment homeFragment;

    protected boolean isMember;

    public void setHomeFragment(HomeFragment fragment) {
        homeFragment = fragment;
    }

    @AfterViews
    protected void afterViews(){
        // Membership is read once per view creation; refreshData keeps that value.
        isMember = (MembershipUtil.getMembership()==null) ? false : true;
        setupList();
    }
    protected void setupList(){
        lessons = LessonUtil.getLessonByCategoryId(categoryId);
        // a pending lesson id is opened once and then cleared
        long lessonId = SharedPrefUtils.getLong(getActivity(), "lesssionId");
        SharedPrefUtils.setLong(getActivity(), "lesssionId", 0L);
        if(lessonId!=0L && lessons!=null){
            int index = 0;
            for (Lesson lesson: lessons){
                if(lessonId==lesson.getId()){
                    // A placeholder view with id btn is passed so that HomeFragment handles it
                    // like a tap on a row's btn; index is the lesson's position in the list.
                    View v = new View(getActivity());
                    v.setId(R.id.btn);
                    homeFragment.onItemClick(index, v, lesson);
                    break;
                }
                index++;
            }
        }

        // With no lessons, the adapter is not created and the placeholder image is shown instead
        // of the list.
        if(lessons!=null && lessons.size()>0) {
            lessonAdapter = new LessonAdapter(lessons, this);
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv.setAdapter(lessonAdapter);
            lessonAdapter.setMember(isMember);
            img.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);

        }else{
            rv.setVisibility(View.INVISIBLE);
            img.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(int position, View v, Object obj) {
        Debug.log(new Exception());
        // -1 is the position LessonAdapter sends for the footer button.
        if(position==-1){
            ((MainActivity)getActivity()).OnClickBtnBecomeMember();
        }else {
            homeFragment.onItemClick(position, v, obj);
        }


    }

    /**
     * Reloads lessons but keeps the membership value read in afterViews. It uses the adapter
     * created by setupList, so the category must have had lessons when the view was built.
     */
    public void refreshData() {
        lessons = LessonUtil.getLessonByCategoryId(categoryId);
        if(lessons!=null && lessons.size()>0) {
            lessonAdapter.setItems(lessons);
            lessonAdapter.setMember(isMember);
            lessonAdapter.notifyDataSetChanged();
            homeFragment.onLessonUpdate();
        }else{
            rv.setVisibility(View.INVISIBLE);
            img.setVisibility(View.VISIBLE);
        }
    }

    @OnActivityResult(2001)
    protected void onResultFromLessonDetail(int resultCode, Intent data){
        if(resultCode== Activity.RESULT_OK){
            refreshData();
        }
    }
}
