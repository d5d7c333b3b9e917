/*
 * RecyclerView adapter that shows one header section above a list of sections, each built from its
 * own layout and view holder. The click listener set on the adapter is passed to each holder when
 * the holder is created.
 */
package com.ralnevo.simdara.ui.spacialLesson;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Section;
import com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter;

public class SpacialSectionAdapter extends HeaderRecyclerViewAdapter<RecyclerView.ViewHolder, com.ralnevo.simdara.db.Section, Section, com.ralnevo.simdara.db.Section> {

    public interface OnClickListner {
        void onClickItem(Section section);
    }

    /**
     * Read only when holders are created, so holders created earlier keep the listener they were
     * given; a later setter call does not reach them.
     */
    OnClickListner onClickListner;

    public OnClickListner getOnClickListner() {
        return onClickListner;
    }

    public void setOnClickListner(OnClickListner onClickListner) {
        this.onClickListner = onClickListner;
    }


    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                getLayoutInflater(parent).inflate(R.layout.listitem_lesson_spacial, parent, false);
        return new SectionViewHolder(itemView, onClickListner);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View itemView =
                getLayoutInflater(parent).inflate(R.layout.listitem_lastest_section, parent, false);
        return new HeaderViewHolder(itemView, onClickListner);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast relies on item positions always getting a SectionViewHolder from
        // onCreateItemViewHolder.
        com.ralnevo.simdara.db.Section section = getItem(position);
        ((SectionViewHolder) viewHolder).render(section);

    }

    @Override
    protected void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The header binds from getHeader, not from position, so it always shows the single header
        // section.
        com.ralnevo.simdara.db.Section section = getHeader();
        ((HeaderViewHolder) viewHolder).render(section);
    }

    private LayoutInflater getLayoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }


}
