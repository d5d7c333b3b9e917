package com.karumi.headerrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Karumi's com.karumi.headerrecyclerview.HeaderRecyclerViewAdapter: one RecyclerView
 * adapter for a header row (when a header is set), the item rows, and a footer row (when a footer
 * is set and not hidden). Subclasses make and bind the holders of each kind; adapter positions
 * count the header, so {@link #getItem(int)} takes an adapter position.
 *
 * @param <VH> holder type
 * @param <H>  header type
 * @param <T>  item type
 * @param <F>  footer type
 */
public abstract class HeaderRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, H, T, F>
        extends RecyclerView.Adapter<VH> {
    private static final int TYPE_HEADER = -2;
    private static final int TYPE_ITEM = -1;
    private static final int TYPE_FOOTER = -3;

    private H header;
    private List<T> items = new ArrayList<>();
    private F footer;
    private boolean showFooter = true;

    @Override
    public int getItemCount() {
        return (hasHeader() ? 1 : 0) + items.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            return TYPE_HEADER;
        }
        return isFooterPosition(position) ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return onCreateHeaderViewHolder(parent, viewType);
        }
        return viewType == TYPE_FOOTER ? onCreateFooterViewHolder(parent, viewType) : onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeaderViewHolder(holder, position);
        } else if (isFooterPosition(position)) {
            onBindFooterViewHolder(holder, position);
        } else {
            onBindItemViewHolder(holder, position);
        }
    }

    public boolean isHeaderPosition(int position) {
        return hasHeader() && position == 0;
    }

    public boolean isFooterPosition(int position) {
        return hasFooter() && position == getItemCount() - 1;
    }

    public H getHeader() {
        return header;
    }

    public void setHeader(H header) {
        this.header = header;
    }

    /** The item shown at this adapter position. */
    public T getItem(int position) {
        return items.get(hasHeader() ? position - 1 : position);
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setFooter(F footer) {
        this.footer = footer;
    }

    public void hideFooter() {
        showFooter = false;
    }

    private boolean hasHeader() {
        return header != null;
    }

    private boolean hasFooter() {
        return footer != null && showFooter;
    }

    protected abstract VH onCreateHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    /** Only reached once a footer is set; a subclass that sets one makes its holder here. */
    protected VH onCreateFooterViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("No footer holder in " + getClass().getName());
    }

    protected abstract void onBindHeaderViewHolder(VH holder, int position);

    protected abstract void onBindItemViewHolder(VH holder, int position);

    protected void onBindFooterViewHolder(VH holder, int position) {
    }
}
