package com.ralnevo.simdara.ui.myvideos;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Lesson;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per Snap: its title over its lessons, which scroll sideways and snap to the Snap's
 * gravity when that is START or END, and run down the page otherwise. Taps on the lessons go to
 * the listener.
 */
public class SnapAdapter extends RecyclerView.Adapter<SnapAdapter.ViewHolder> {

    public interface OnClickListner {
        void onClickLesson(Lesson lesson);

        void onClickAction(Lesson lesson, int menuItemId);
    }

    private final List<Snap> mSnaps = new ArrayList<>();
    private OnClickListner onClickListner;

    public void addSnap(Snap snap) {
        mSnaps.add(snap);
    }

    public void setOnClickListner(OnClickListner onClickListner) {
        this.onClickListner = onClickListner;
    }

    /**
     * The gravity is the view type, so a row's scrolling set up in onCreateViewHolder fits every
     * Snap it is bound to.
     */
    @Override
    public int getItemViewType(int position) {
        return mSnaps.get(position).getGravity();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int gravity) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_snap_home_normal, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.horizontal = gravity == Gravity.START || gravity == Gravity.END;
        if (holder.horizontal) {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext(), LinearLayoutManager.HORIZONTAL, false));
            new GravitySnapHelper(gravity).attachToRecyclerView(holder.recyclerView);
        } else {
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Snap snap = mSnaps.get(position);
        holder.snapTextView.setText(snap.getText());
        holder.recyclerView.setAdapter(new LessonRowAdapter(holder.horizontal, false, snap.getItems(), onClickListner));
    }

    @Override
    public int getItemCount() {
        return mSnaps.size();
    }

    /**
     * The home row layout; its counter and "more" link have no use here and stay hidden.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView snapTextView;
        RecyclerView recyclerView;
        boolean horizontal;

        public ViewHolder(View view) {
            super(view);
            snapTextView = (TextView) view.findViewById(R.id.snapTextView);
            recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
            view.findViewById(R.id.tvCounter).setVisibility(View.GONE);
            view.findViewById(R.id.tvMore).setVisibility(View.GONE);
        }
    }
}
