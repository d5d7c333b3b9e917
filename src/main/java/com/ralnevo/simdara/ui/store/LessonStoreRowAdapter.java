/*
 * Feeds lesson rows to a RecyclerView. Each inflated row gets a LessonStoreViewHolder holding the
 * shared click listener, binding renders the lesson at that position, and setmItems replaces the
 * whole list and redraws every row.
 */
package com.ralnevo.simdara.ui.store;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.tools.Debug;

import java.util.List;

public class LessonStoreRowAdapter extends RecyclerView.Adapter<LessonStoreViewHolder> {
    private List<Lesson> mItems;
    private OnClickListner onClickListner;
    public LessonStoreRowAdapter(List<Lesson> mItems, OnClickListner onClickListner) {
        this.mItems = mItems;
        this.onClickListner = onClickListner;
    }

    /**
     * Keeps the passed list itself; later changes to that list show only after another notify
     * call.
     */
    public void setmItems(List<Lesson> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    @Override
    public LessonStoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_lesson_store_list, parent, false);
        return new LessonStoreViewHolder(view, onClickListner);
    }

    @Override
    public void onBindViewHolder(@NonNull LessonStoreViewHolder holder, int position) {
        Debug.log(new Exception());
        holder.render(mItems.get(position));
    }


    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        if(mItems == null)
            return 0;
        return mItems.size();
    }
    /**
     * Handed to each view holder; the store screen implements it and receives the lesson, plus the
     * chosen menu item id for menu actions.
     */
    public interface OnClickListner {
        void onClickLesson(Lesson lesson);
        void onClickAction(Lesson lesson, int menuId);
    }
}
