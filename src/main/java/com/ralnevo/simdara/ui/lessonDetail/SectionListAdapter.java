/*
 * RecyclerView adapter for a lesson's sections. It highlights the section currently playing,
 * decides each row's caption from the category type, the lesson's paid flag, the user's membership
 * and the section's free flag, and shows saved watch progress. Membership and the user id are read
 * once when the adapter is created, so changes after that are not reflected. Row clicks go from
 * each row's button, through view tags written at bind time, to RecyclerViewHandler.onItemClick.
 */
package com.ralnevo.simdara.ui.lessonDetail;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ItemlistSectionBinding;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.db.Membership;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.MembershipUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.UiUtils;

import java.util.List;

import javax.annotation.Nonnull;

public class SectionListAdapter extends RecyclerView.Adapter<SectionListAdapter.ViewHolder> {
    private List<Section> mItems;
    /**
     * Replaced on every onCreateViewHolder, so it holds only the most recently inflated row's
     * binding.
     */
    private ItemlistSectionBinding mBinding;
    /**
     * Read once at construction; a null value means the non-member branch in onBindViewHolder.
     */
    Membership membership = MembershipUtil.getMembership();
    @Nullable
    private Lesson lesson;
    @Nullable
    private String categoryType;
    /**
     * Stays empty when no user profile exists; it prefixes the progress keys read in
     * onBindViewHolder.
     */
    String userId = "";
    private RecyclerViewHandler recyclerViewHandler;
    protected Section sectionPlaying;

    /**
     * Items start null, so getItemCount returns 0 until the three-argument notifyDataSetChanged
     * supplies a list.
     */
    public SectionListAdapter(RecyclerViewHandler recyclerViewHandler) {
        this(null, recyclerViewHandler, null, null);
    }

    public SectionListAdapter(List<Section> items, RecyclerViewHandler recyclerViewHandler, Lesson lesson, String categoryType) {
        this.mItems = items;
        this.lesson = lesson;
        this.categoryType = categoryType;
        this.recyclerViewHandler = recyclerViewHandler;

        Userprofile userprofile = UserprofileUtil.getUser();
        if (userprofile != null) {
            userId = userprofile.getId() + "";
        }
    }

    /**
     * Rebinds the whole list so the old highlight is cleared and the new one is drawn.
     */
    public void setSectionPlaying(@Nonnull Section sectionPlaying) {
        this.sectionPlaying = sectionPlaying;
        notifyDataSetChanged();
    }

    /**
     * Empties the previous list, then replaces items, lesson and category together before
     * refreshing.
     */
    public final void notifyDataSetChanged(List<Section> items, Lesson lesson, String categoryType) {
        if (this.mItems != null)
            this.mItems.clear();

        this.mItems = items;
        this.lesson = lesson;
        this.categoryType = categoryType;

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SectionListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.itemlist_section, parent, false);

        // Attached once per holder, but it reads position and data from tags rewritten on each
        // bind, so it reports the row's latest binding.
        mBinding.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no handler, clicks are ignored.
                if (recyclerViewHandler == null)
                    return;
                int position = (Integer) v.getTag(R.string.key2);
                Object data = v.getTag(R.string.key1);
                recyclerViewHandler.onItemClick(position, v, data);
            }
        });
        return new ViewHolder(mBinding, recyclerViewHandler);
    }

    @Override
    public void onBindViewHolder(@NonNull SectionListAdapter.ViewHolder holder, int position) {
        Section item = mItems.get(position);
        // Matches by the long value of the ids; the playing row gets the sea5 background and every
        // other row gets white.
        if (sectionPlaying != null && sectionPlaying.getId().longValue() == item.getId().longValue())
            holder.binding.vSeleted.setBackgroundColor(ContextCompat.getColor(holder.binding.vSeleted.getContext(), R.color.sea5));
        else
            holder.binding.vSeleted.setBackgroundColor(ContextCompat.getColor(holder.binding.vSeleted.getContext(), R.color.white));

        holder.binding.tvTitle.setText(item.getTitle());

        // Recycled holders may have the description hidden from an earlier bind
        holder.binding.tvDescription.setVisibility(View.VISIBLE);
        // Only store and package categories show a caption. A paid lesson hides it. A member sees
        // the gray test caption only on free store sections. A non-member sees it on any free
        // section, nothing on non-free store sections, and the red member-only caption on non-free
        // package sections. Example: package, unpaid, no membership, isFree 0 gives the red
        // caption.
        if (categoryType != null && (categoryType.equalsIgnoreCase("store") || categoryType.equalsIgnoreCase("package"))) {
            if (lesson != null && lesson.getHasPaid() == 1) {
                holder.binding.tvDescription.setVisibility(View.GONE);
            } else {
                if (membership != null) {
                    if (categoryType.equalsIgnoreCase("store")) {
                        if (item.getIsFree() == 1) {
                            holder.binding.tvDescription.setText(holder.binding.tvDescription.getContext().getString(R.string.view_test));
                            holder.binding.tvDescription.setTextColor(ContextCompat.getColor(holder.binding.tvDescription.getContext(), R.color.gray25));
                        } else {
                            holder.binding.tvDescription.setVisibility(View.GONE);
                        }
                    } else {
                        holder.binding.tvDescription.setVisibility(View.GONE);
                    }
                } else {
                    if (item.getIsFree() == 1) {
                        holder.binding.tvDescription.setText(holder.binding.tvDescription.getContext().getString(R.string.view_test));
                        holder.binding.tvDescription.setTextColor(ContextCompat.getColor(holder.binding.tvDescription.getContext(), R.color.gray25));
                    } else if (categoryType.equalsIgnoreCase("store")) {
                        holder.binding.tvDescription.setVisibility(View.GONE);
                    } else {
                        holder.binding.tvDescription.setText(holder.binding.tvDescription.getContext().getString(R.string.for_member_only));
                        holder.binding.tvDescription.setTextColor(ContextCompat.getColor(holder.binding.tvDescription.getContext(), R.color.red));
                    }
                }
            }
        } else {
            holder.binding.tvDescription.setVisibility(View.GONE);
        }

        // The click listener from onCreateViewHolder reads these two tags.
        holder.binding.btn.setTag(R.string.key1, mItems.get(position));
        holder.binding.btn.setTag(R.string.key2, position);
        UiUtils.loadImage_(holder.binding.img, item.getImage());

        // Example: user id 42 and video "v1" read the keys "42v1progress" and "42v1viewed";
        // without a profile the keys are "v1progress" and "v1viewed".
        String key = userId + item.getVideo();
        int progress = OptionUtil.getValueInt(key + "progress");
        int viewed = OptionUtil.getValueInt(key + "viewed");

        // A stored value of 0 hides the bar and the viewed label. INVISIBLE keeps their layout
        // space so rows keep the same height.
        holder.binding.pgb.setProgress(progress);
        holder.binding.pgb.setVisibility(progress == 0 ? View.INVISIBLE : View.VISIBLE);
        holder.binding.tvViewed.setVisibility(viewed == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    /**
     * Keeps the row binding for onBindViewHolder. Clicks go through the adapter's listener, not
     * through the handler stored here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ItemlistSectionBinding binding;
        RecyclerViewHandler recyclerViewHandler;

        ViewHolder(ItemlistSectionBinding binding, RecyclerViewHandler recyclerViewHandler) {
            super(binding.getRoot());
            this.binding = binding;
            this.recyclerViewHandler = recyclerViewHandler;
        }
    }
}
