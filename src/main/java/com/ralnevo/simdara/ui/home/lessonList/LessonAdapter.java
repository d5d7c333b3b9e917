/*
 * Shows a category's lessons in a RecyclerView, one row per lesson, and for non-members adds one
 * extra row after the last lesson that holds a become-member button. getItemCount and
 * getItemViewType decide whether that footer exists, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills lesson rows and stores each lesson and its position as view
 * tags. The two click listeners read those tags back and pass them to the RecyclerViewHandler
 * given at construction, with position -1 for the footer button. All of these methods read the
 * member flag, and a change to it shows only after the adapter is notified.
 */
package com.ralnevo.simdara.ui.home.lessonList;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ItemlistBecomeMemberBinding;
import com.ralnevo.simdara.databinding.ItemlistLessonBinding;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.Debug;

import java.util.List;

/**
 * Adapter - when use RecyclerView
 *
 */

public class LessonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Lessons behind the rows; when null, getItemCount reports no rows at all, not even the
     * footer.
     */
    private List<Lesson> mItems;
    /**
     * Binding of the most recently inflated lesson row; rows are filled through their own
     * ViewHolder, not through this field.
     */
    private ItemlistLessonBinding mBinding;
    /**
     * Binding of the most recently inflated footer; onBindViewHolder sets the button visibility
     * through this field rather than through the bound FooterViewHolder.
     */
    private ItemlistBecomeMemberBinding itemlistBecomeMemberBinding;

    /**
     * Receives every row and footer click; when it is null, row clicks are ignored.
     */
    private RecyclerViewHandler recyclerViewHandler;

    //if isMember is true; can not show become member button
    protected boolean isMember = false;

    /**
     * Keeps the given list reference, so later edits to that list show up after a notify call.
     */
    LessonAdapter(List<Lesson> mItems, RecyclerViewHandler recyclerViewHandler) {
        this.mItems = mItems;
        this.recyclerViewHandler = recyclerViewHandler;
    }

    /**
     * Only stores the flag and sends no notify, so the row count and footer visibility change
     * after the next notifyDataSetChanged.
     */
    public void setMember(boolean member) {
        this.isMember = member;
    }

    /**
     * Swaps the backing list without notifying; LessonListFragment.refreshData calls
     * notifyDataSetChanged right after this.
     */
    public void setItems(List<Lesson> mItems) {
        this.mItems = mItems;
    }
    /**
     * OnViewHolderCreate
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The footer type gets the become-member listener. Any other type gets a lesson row whose
        // btn and imgFavorite share one listener, which reads their tags.
        if(viewType==FOOTER_VIEW){
            Debug.log(new Exception());
            itemlistBecomeMemberBinding = DataBindingUtil.inflate(inflater, R.layout.itemlist_become_member, parent, false);
            itemlistBecomeMemberBinding.btn.setOnClickListener(onClickBecomeMember);
            FooterViewHolder footerViewHolder = new FooterViewHolder(itemlistBecomeMemberBinding);
            return footerViewHolder;
        }else {
            mBinding = DataBindingUtil.inflate(
                    inflater, R.layout.itemlist_lesson, parent, false);

            mBinding.btn.setOnClickListener(onClickListener);
            mBinding.imgFavorite.setOnClickListener(onClickListener);
            return new ViewHolder(mBinding, recyclerViewHandler);
        }
    }

    /**
     * BindView With ViewHolder
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Lesson rows use the list item at the same position. Position equals the lesson index
        // because the footer, when present, sits after the last lesson.
        if(holder instanceof  ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;

            Lesson item = mItems.get(position);
            vh.binding.tvTitle.setText(item.getTitle());
            vh.binding.tvDescription.setText(item.getDescription());

            // key1 carries the lesson and key2 its position on both clickable views, and
            // onClickListener reads them back. They are set on every bind because holders are
            // reused for other positions.
            vh.binding.btn.setTag(R.string.key1, mItems.get(position));
            vh.binding.btn.setTag(R.string.key2, position);

            vh.binding.imgFavorite.setTag(R.string.key1, mItems.get(position));
            vh.binding.imgFavorite.setTag(R.string.key2, position);
            // An isFavorite value of 0 shows the unfavorite icon, and any other value shows the
            // favorite icon.
            vh.binding.imgFavorite.setImageResource(item.getIsFavorite() == 0 ? R.drawable.ic_unfavorite : R.drawable.ic_favorite);

            UiUtils.loadImage_(vh.binding.img, item.getImage());

        }else {
            // The footer button's visibility follows the current member flag each time the footer
            // is bound.
            if(isMember){
                itemlistBecomeMemberBinding.btn.setVisibility(View.GONE);
            }else{
                itemlistBecomeMemberBinding.btn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Example: three lessons give 4 rows for a non-member (positions 0 to 2 are lessons, 3 is the
     * footer) and 3 rows for a member.
     */
    @Override
    public int getItemCount() {
        if(mItems == null)
            return 0;
        else{
            int addFooter = mItems.size();
            if(!isMember)
                addFooter++;
            return addFooter;
        }
    }

    /**
     * The position after the last lesson is the become-member footer for non-members
     */
    @Override
    public int getItemViewType(int position) {
        // The outer if has no braces and governs only the inner check, so members never get the
        // footer type; every other row gets the base adapter's default type 0.
        if(!isMember)
        if (position == mItems.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }
    /**
     * Differs from the default type 0, which lesson rows use.
     */
    protected static final int FOOTER_VIEW = 1;

    /**
     * Holds the become-member layout; it has no click logic of its own.
     */
    public class FooterViewHolder  extends RecyclerView.ViewHolder {
        ItemlistBecomeMemberBinding itemlistBecomeMemberBinding;

        public FooterViewHolder(ItemlistBecomeMemberBinding view) {
            super(view.getRoot());
            this.itemlistBecomeMemberBinding = view;
        }
    }
    /**
     * Holds a lesson row binding, through which onBindViewHolder reaches the title, description,
     * button, favorite icon and image views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerViewHandler recyclerViewHandler;
        ItemlistLessonBinding binding;
        ViewHolder(ItemlistLessonBinding binding, RecyclerViewHandler recyclerViewHandler) {
            super(binding.getRoot());
            this.binding = binding;
            this.recyclerViewHandler = recyclerViewHandler;
        }
    }

    /**
     * Handle OnClick Event of each items
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Debug.log(new Exception());
            // The position comes from the key2 tag and the lesson from key1, both set in
            // onBindViewHolder; the view itself is passed too, so the handler can tell btn from
            // imgFavorite.
            if(recyclerViewHandler!=null){
                int position = (int) v.getTag(R.string.key2);
                Object obj= v.getTag(R.string.key1);
                recyclerViewHandler.onItemClick(position, v, obj);

            }
        }
    };
    /**
     * Reports the footer button as position -1 with no view and no lesson, which
     * LessonListFragment.onItemClick treats as the become-member action.
     */
    View.OnClickListener onClickBecomeMember = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Debug.log(new Exception());
            recyclerViewHandler.onItemClick(-1, null, null);

        }
    };
}
