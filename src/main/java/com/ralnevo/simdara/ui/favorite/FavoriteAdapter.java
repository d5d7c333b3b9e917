/*
 * Lists FavoriteItem rows in a RecyclerView, each with a title, an image and a favorite icon.
 * onBindViewHolder stores the row's item and position as tags on the button and on the favorite
 * icon. One shared click listener reads the tags back and passes them to the RecyclerViewHandler,
 * which uses the clicked view's id to tell opening a row apart from toggling its favorite state.
 */
package com.ralnevo.simdara.ui.favorite;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ItemlistFavoriteBinding;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.UiUtils;

import java.util.List;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.ViewHolder> {
    private List<FavoriteItem> mItems;
    private RecyclerViewHandler recyclerViewHandler;
    /**
     * Holds only the binding of the holder created last; each ViewHolder keeps its own binding,
     * and binding goes through that one.
     */
    private ItemlistFavoriteBinding mBinding;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(recyclerViewHandler!=null){
                // key2 holds the position as an Integer and key1 holds the FavoriteItem; both are
                // written in onBindViewHolder.
                int position = (int) v.getTag(R.string.key2);
                Object object = (Object) v.getTag(R.string.key1);
                recyclerViewHandler.onItemClick(position,v,object);
            }

        }
    };

    FavoriteAdapter(RecyclerViewHandler recyclerViewHandler){
        this.recyclerViewHandler = recyclerViewHandler;
    }

    public void setItems(List<FavoriteItem> items) {
        this.mItems = items;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.itemlist_favorite, parent, false);
        // The listener is attached once per created view, not on every bind, because it reads the
        // row's data from the tags at click time.
        mBinding.btn.setOnClickListener(onClickListener);
        mBinding.imgFavorite.setOnClickListener(onClickListener);
        return new ViewHolder(mBinding,recyclerViewHandler);
    }

    @Override
    public void onBindViewHolder(FavoriteAdapter.ViewHolder holder, int position) {
        final FavoriteItem item = mItems.get(position);
        holder.binding.tvTitle.setText(item.getTitle());
        holder.binding.tvDescription.setText(item.getTitle());
        holder.binding.btn.setTag(R.string.key1, mItems.get(position));
        // The position stored is the one at bind time, and it is passed to the handler unchanged.
        holder.binding.btn.setTag(R.string.key2,position);
        holder.binding.imgFavorite.setTag(R.string.key1, mItems.get(position));
        holder.binding.imgFavorite.setTag(R.string.key2,position);
        // A favorite value of 0 shows the unfavorite icon; any other value shows the favorite
        // icon.
        holder.binding.imgFavorite.setImageResource(item.getIsFavorite()==0?R.drawable.ic_unfavorite:R.drawable.ic_favorite);
        UiUtils.loadImage_(holder.binding.img, item.getImage());
    }


    @Override
    public int getItemCount() {
        // Returns 0 before setItems is called, so an adapter attached before the data loads shows
        // an empty list.
        if(mItems == null){
            return 0;
        }
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemlistFavoriteBinding binding;
        RecyclerViewHandler recyclerViewHandler;
        ViewHolder(ItemlistFavoriteBinding binding,RecyclerViewHandler recyclerViewHandler ) {
            super(binding.getRoot());
            this.binding = binding;
            this.recyclerViewHandler = recyclerViewHandler;
        }
    }
}
