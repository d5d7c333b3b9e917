/*
 * Adapter that shows Event rows using the itemlist_event binding. setItems only swaps the list
 * reference, so the caller triggers any refresh. Each bind fills the title, the formatted start
 * date, the favorite icon and the image, and tags both the button and the favorite icon with the
 * event and its position. One shared click listener reads those tags and forwards them to
 * RecyclerViewHandler.onItemClick.
 */
package com.ralnevo.simdara.ui.event;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ItemlistEventBinding;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.DateTimeUtil;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {
    /**
     * Null until setItems is called; getItemCount reports zero in that case.
     */
    private List<Event> mItems;

    private RecyclerViewHandler recyclerViewHandler;
    /**
     * The handler may be null, in which case clicks on rows are ignored.
     */
    EventAdapter(RecyclerViewHandler recyclerViewHandler){
        this.recyclerViewHandler = recyclerViewHandler;
    }
    public void setItems(List<Event> items){
        mItems = items;
    }

    /**
     * Holds the binding most recently created in onCreateViewHolder; each ViewHolder keeps its own
     * binding for later binds.
     */
    private ItemlistEventBinding mBinding;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),R.layout.itemlist_event,parent,false);
        // The same listener serves every row, and it tells the rows apart by the tags set in
        // onBindViewHolder.
        mBinding.btn.setOnClickListener(onClickListener);
        mBinding.imgFavorite.setOnClickListener(onClickListener);
        return new ViewHolder(mBinding,recyclerViewHandler);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder,final int position) {
        Event i = mItems.get(position);
        holder.binding.tvTitle.setText(i.getTitle());
        holder.binding.tvDescription.setText(i.getTitle());
        // The start date is converted to a string by concatenation and then formatted with the
        // day-month-year pattern.
        String str = DateTimeUtil.getDateTime(""+i.getStartDate(),DateTimeUtil.DATE_FORMAT_ddMMyyyy);
        holder.binding.tvDescription.setText(str);
        // key1 carries the Event and key2 its position; they are set again on each bind so that a
        // recycled view carries the current row.
        holder.binding.btn.setTag(R.string.key1,mItems.get(position));
        holder.binding.btn.setTag(R.string.key2,position);
        holder.binding.imgFavorite.setTag(R.string.key1,mItems.get(position));
        holder.binding.imgFavorite.setTag(R.string.key2,position);
        // An isFavorite value of 0 shows the unfavorite icon, and any other value shows the
        // favorite icon.
        holder.binding.imgFavorite.setImageResource(i.getIsFavorite() == 0 ? R.drawable.ic_unfavorite : R.drawable.ic_favorite);
        UiUtils.loadImage_(holder.binding.img,i.getImage());
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(recyclerViewHandler != null) {
                // Unboxes the Integer stored under key2; this is the position at bind time, which
                // the handler receives together with the clicked view and its Event.
                int pos = (int) v.getTag(R.string.key2);
                Object object = v.getTag(R.string.key1);
                recyclerViewHandler.onItemClick(pos, v, object);
            }
        }
    };
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before setItems is
        // called.
        if (mItems == null) return 0;
        return mItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerViewHandler recyclerViewHandler;
        ItemlistEventBinding binding;
        ViewHolder(ItemlistEventBinding binding,RecyclerViewHandler recyclerViewHandler) {
            super(binding.getRoot());
            this.binding = binding;
            this.recyclerViewHandler = recyclerViewHandler;
        }
    }
}
