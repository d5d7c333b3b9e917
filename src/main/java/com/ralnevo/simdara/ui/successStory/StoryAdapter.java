/*
 * Shows a list of Story objects in itemlist_story data-binding rows. onBindViewHolder fills each
 * row and hides the title, the image block and the description when their strings are null or
 * empty. It also stores the story and its position on the play button's tags. One shared click
 * listener reads those two tags back and passes them, with the view, to the RecyclerViewHandler
 * given to the constructor.
 */
package com.ralnevo.simdara.ui.successStory;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ItemlistStoryBinding;
import com.ralnevo.simdara.db.Story;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.Debug;

import java.util.List;

public class StoryAdapter extends RecyclerView.Adapter<StoryAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so a caller that changes it or calls setItems has to
     * call notifyDataSetChanged itself. A null list counts as empty in getItemCount.
     */
    private List<Story> mItems;
    /**
     * Each onCreateViewHolder overwrites this, so it holds only the newest row's binding.
     * onBindViewHolder reaches rows through the holder's own binding instead.
     */
    private ItemlistStoryBinding mBinding;
    private RecyclerViewHandler recyclerViewHandler;
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (recyclerViewHandler != null) {
                // Both tags are set in onBindViewHolder. The cast to int expects key2 to hold the
                // bound position, for example 3 for the fourth story.
                int pos = (int) view.getTag(R.string.key2);
                Object obj = view.getTag(R.string.key1);
                recyclerViewHandler.onItemClick(pos, view, obj);
            }
        }
    };

    StoryAdapter(RecyclerViewHandler recyclerViewHandler) {
        this.recyclerViewHandler = recyclerViewHandler;
    }

    public void setItems(List<Story> overtimes) {
        this.mItems = overtimes;
    }


    @Override
    public StoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()), R.layout.itemlist_story,
                parent, false);
        // The listener is attached once per created row, and the tags it reads are refreshed on
        // every bind, so a recycled row reports its current story.
        mBinding.imgPlay.setOnClickListener(onClickListener);
        return new ViewHolder(mBinding, recyclerViewHandler);
    }

    @Override
    public void onBindViewHolder(StoryAdapter.ViewHolder holder, int position) {

        Story item = mItems.get(position);
        holder.binding.tvName.setText(item.getOwnerName());
        holder.binding.tvPosition.setText(item.getOwnerPosition());
        holder.binding.imgPlay.setTag(R.string.key1,mItems.get(position));
        // Because the position is stored at bind time, it is only current until the list changes
        // and the rows are bound again.
        holder.binding.imgPlay.setTag(R.string.key2,position);
        //if title
        if(item.getTitle() != null && item.getTitle().length() > 0) {
            holder.binding.tvTitle.setText(item.getTitle());
            holder.binding.tvTitle.setVisibility(View.VISIBLE);
        }else {
            holder.binding.tvTitle.setVisibility(View.GONE);
        }

        Debug.log(new Exception(),item.getOwnerImage());
        //owner image
        if(item.getOwnerImage() != null && item.getOwnerImage().length() > 0) {
            UiUtils.loadImage_(holder.binding.imgUser, item.getOwnerImage());
        }else {
            holder.binding.imgUser.setImageResource(R.drawable.profile);
        }

        //if image
        if(item.getImage() != null && item.getImage().length() > 0) {
            holder.binding.layImage.setVisibility(View.VISIBLE);
            UiUtils.loadImage_(holder.binding.img, item.getImage());
            if(item.getVideo() != null && item.getVideo().length() > 0) {
                holder.binding.imgPlay.setVisibility(View.VISIBLE);
            }else
            {
                holder.binding.imgPlay.setVisibility(View.INVISIBLE);
            }
        }else {
            holder.binding.layImage.setVisibility(View.GONE);
            // Resetting img keeps a recycled row from showing the previous story's picture inside
            // the hidden block.
            holder.binding.img.setImageResource(R.drawable.profile);
        }

        // An empty description hides the text view completely instead of leaving a blank gap.
        if(item.getDescription() != null && item.getDescription().length() > 0) {
            holder.binding.tvDescription.setVisibility(View.VISIBLE);
            holder.binding.tvDescription.setText(item.getDescription());
        }else {
            holder.binding.tvDescription.setVisibility(View.GONE);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemlistStoryBinding binding;
        RecyclerViewHandler recyclerViewHandler;

        ViewHolder(ItemlistStoryBinding binding, RecyclerViewHandler recyclerViewHandler) {
            super(binding.getRoot());
            this.binding = binding;
            this.recyclerViewHandler = recyclerViewHandler;
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 until setItems is called with a list.
        return mItems == null ? 0 : mItems.size();
    }


}
