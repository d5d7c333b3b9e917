/*
 * RecyclerView adapter that draws each MotivationalQuote as an owner name, position, avatar,
 * optional picture and description, and reports play-button taps to a RecyclerViewHandler.
 * onBindViewHolder stores the item and its position as tags on the play button, and the shared
 * click listener reads them back and hands them, with the view, to the handler. setItems only
 * swaps the list reference, so the caller must call notifyDataSetChanged afterwards.
 */
package com.ralnevo.simdara.ui.motivationalQuotes;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ItemlistMotivationQuoteBinding;
import com.ralnevo.simdara.db.MotivationalQuote;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.Debug;

import java.util.List;

public class MotivationQuoteAdapter extends RecyclerView.Adapter<MotivationQuoteAdapter.ViewHolder> {

    private List<MotivationalQuote> mItems;
    private RecyclerViewHandler recyclerViewHandler;
    /**
     * Holds only the most recently inflated row binding; each row is reached through its own
     * ViewHolder.
     */
    private ItemlistMotivationQuoteBinding mBinding;

    MotivationQuoteAdapter(RecyclerViewHandler recyclerViewHandler) {
        this.recyclerViewHandler = recyclerViewHandler;
    }

    public void setItems(List<MotivationalQuote> items) {
        mItems = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        mBinding = DataBindingUtil.inflate(inflater, R.layout.itemlist_motivation_quote, parent, false);
        // One listener instance serves every row and tells the rows apart by the tags set during
        // binding.
        mBinding.imgPlay.setOnClickListener(onClickListener);

        return new ViewHolder(mBinding, recyclerViewHandler);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        MotivationalQuote item = mItems.get(position);

        holder.binding.tvName.setText(item.getOwnerName());
        holder.binding.tvPosition.setText(item.getOwnerPosition());

        // key1 carries the item and key2 the position; the listener casts key2 back to int, so it
        // must stay an Integer.
        holder.binding.imgPlay.setTag(R.string.key1, mItems.get(position));
        holder.binding.imgPlay.setTag(R.string.key2, position);

        Debug.log(new Exception(), item.getOwnerImage());

        // A null or empty avatar URL falls back to the bundled profile drawable.
        if (item.getOwnerImage() != null && item.getOwnerImage().length() > 0) {
            UiUtils.loadImage_(holder.binding.imgUser, item.getOwnerImage());
        } else {
            holder.binding.imgUser.setImageResource(R.drawable.profile);
        }

        // A picture makes the image block visible; the play button then shows only if a video URL
        // is also set, and INVISIBLE keeps its space in the layout.
        if (item.getImage() != null && item.getImage().length() > 0) {
            holder.binding.layImage.setVisibility(View.VISIBLE);
            UiUtils.loadImage_(holder.binding.img, item.getImage());

            if (item.getVideo() != null && item.getVideo().length() > 0) {
                holder.binding.imgPlay.setVisibility(View.VISIBLE);
            } else {
                holder.binding.imgPlay.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.binding.layImage.setVisibility(View.GONE);
            // Resetting the picture keeps a recycled row from showing the previous item's image.
            holder.binding.img.setImageResource(R.drawable.profile);
        }

        holder.binding.tvTitle.setText(item.getDescription());
    }

    @Override
    public int getItemCount() {
        // The list is null until setItems is called; returning 0 then keeps the RecyclerView from
        // binding any row.
        if (mItems == null)
            return 0;

        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemlistMotivationQuoteBinding binding;
        RecyclerViewHandler recyclerViewHandler;

        ViewHolder(ItemlistMotivationQuoteBinding binding, RecyclerViewHandler recyclerViewHandler) {
            super(binding.getRoot());
            this.binding = binding;
            this.recyclerViewHandler = recyclerViewHandler;
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are dropped when no handler was given.
            if (recyclerViewHandler != null) {
                int position = (int) view.getTag(R.string.key2);
                Object item = view.getTag(R.string.key1);
                recyclerViewHandler.onItemClick(position, view, item);
            }
        }
    };
}
