/*
 * Shows each CountryCode as a row with its name, dialing code and flag on striped backgrounds; row
 * taps reach the listener inherited from ClickableRecycleAdapter.
 */
package com.ralnevo.simdara.ui.flagPicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.ui.UiUtils;

import java.util.List;

public class FlagPickerAdapter extends ClickableRecycleAdapter<FlagPickerAdapter.ViewHolder> {

    /**
     * setData caches the list size here; if the list changes later without another setData call,
     * getItemCount reports the old size.
     */
    private int count;
    private List<CountryCode> data;
    private String crustcode = "";
    private ViewHolder viewHolderLastSelected;

    public FlagPickerAdapter(Context context) {

    }


    public static class ViewHolder extends ClickableViewHolder {

        public TextView tvName;
        public TextView tvCode;
        public View root;
        public ImageView img;

        public ViewHolder(View v, OnItemRecycleClickListener listener) {
            super(v, listener);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvCode = (TextView) v.findViewById(R.id.tvCode);
            root = v.findViewById(R.id.root);
            img = (ImageView) v.findViewById(R.id.img);
        }

        /**
         * Even positions get gray5 and odd ones white, so rows 0, 2 and 4 are gray.
         */
        public void onBindViewHolder(CountryCode countryCode, int pos) {
            tvName.setText(countryCode.getCountryName());
            tvCode.setText(countryCode.getCountryCode());

            if (pos % 2 == 0) root.setBackgroundResource(R.color.gray5);
            else root.setBackgroundResource(R.color.white);

            // The flag file name is the lower-cased country key plus .png, for example key KH
            // loads kh.png from assets.
            UiUtils.loadImageFromAsset(img, countryCode.getCountryKey().toLowerCase() + ".png");
        }
    }

    public void setData(List<CountryCode> data) {
        this.data = data;
        count = 0;
        // A null list gives a count of zero, so the view shows no rows instead of failing.
        if (null != data) {
            count = data.size();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_flag, parent, false);
        // mListener is read when each holder is created, so the listener must be set before rows
        // are created; later changes don't reach existing holders.
        return new ViewHolder(v, mListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.onBindViewHolder(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return count;
    }
}
