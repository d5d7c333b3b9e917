/*
 * Lists Document items in a RecyclerView, binding each row's title, image and paid marker through
 * data binding. One click listener is shared by all rows. Each row button carries its Document and
 * position as view tags, which the listener reads and passes to the RecyclerViewHandler.
 */
package com.ralnevo.simdara.ui.document;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.ItemlistDocumentBinding;
import com.ralnevo.simdara.db.Document;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.UiUtils;

import java.util.List;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder> {
    /**
     * Holds only the most recently inflated row; each ViewHolder keeps its own binding, and
     * onBindViewHolder uses that one.
     */
    private ItemlistDocumentBinding mBinding;
    private List<Document> mItems;
    private RecyclerViewHandler recyclerViewHandler;
    DocumentAdapter(RecyclerViewHandler recyclerViewHandler){
        this.recyclerViewHandler = recyclerViewHandler;
    }
    public void setItems(List<Document> items) {
        // The given list itself is kept, not a copy, so later changes to it appear on the next
        // bind.
        this.mItems = items;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.itemlist_document,
                parent,
                false);
        mBinding.btn.setOnClickListener(onClickListener);
        return new ViewHolder(mBinding,recyclerViewHandler);

    }
    View.OnClickListener onClickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(recyclerViewHandler != null){
                // These tags are set in onBindViewHolder: key2 holds the position as of the last
                // bind and key1 holds the Document.
                int position = (int) view.getTag(R.string.key2);
                Object data = view.getTag(R.string.key1);
                recyclerViewHandler.onItemClick(position,view,data);
            }
        }
    };
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Document data = mItems.get(position);
        holder.binding.tvTitle.setText(data.getTitle());
        holder.binding.btn.setTag(R.string.key1, mItems.get(position));
        holder.binding.btn.setTag(R.string.key2, position);
        // Rows without an image path fall back to the ic_doc drawable, which also replaces any
        // image a recycled row was showing.
        if(data.getImage() != null && data.getImage().length()>0){
            UiUtils.loadImage_(holder.binding.img, data.getImage());
        }else{
            holder.binding.img.setImageResource(R.drawable.ic_doc);
        }
        // The marker shows only when hasPaid == 1; INVISIBLE keeps its space so the row layout
        // does not shift.
        holder.binding.imgPaid.setVisibility(data.getHasPaid() == 1 ? View.VISIBLE: View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return mItems == null ? 0 : mItems.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        ItemlistDocumentBinding binding;
        RecyclerViewHandler recyclerViewHandler;
        ViewHolder(ItemlistDocumentBinding binding, RecyclerViewHandler recyclerViewHandler) {
            super(binding.getRoot());
            this.binding = binding;
            this.recyclerViewHandler = recyclerViewHandler;
        }
    }
}
