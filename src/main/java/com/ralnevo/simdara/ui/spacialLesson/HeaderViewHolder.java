/*
 * View holder for the header row of the special-lesson grid. The constructor looks up the title,
 * image and button once and wires the button. render stores the Section and fills the title and
 * image. A button click passes the stored section to the listener, so a click before any render
 * passes null. The listener is checked at click time, so with no listener the click does nothing.
 */
package com.ralnevo.simdara.ui.spacialLesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.ui.UiUtils;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    Section item;
    TextView tvSectionLatest;
    ImageView imgSectionLatest;
    View btn;
    SpacialSectionAdapter.OnClickListner onClickListner;

    public HeaderViewHolder(View itemView, SpacialSectionAdapter.OnClickListner onClickListner) {
        super(itemView);
        this.tvSectionLatest = (TextView) itemView.findViewById(R.id.tvSectionLatest);
        this.imgSectionLatest = (ImageView) itemView.findViewById(R.id.imgSectionLatest);
        this.btn = itemView.findViewById(R.id.btn);

        this.onClickListner = onClickListner;

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ( HeaderViewHolder.this.onClickListner != null ){
                    HeaderViewHolder.this.onClickListner.onClickItem( item );
                }
            }
        });

    }

    public void render(Section item){
        this.item = item;
        tvSectionLatest.setText(item.getTitle());
        // The image is loaded through UiUtils.loadImageV1 from the section's image value.
        UiUtils.loadImageV1(imgSectionLatest, item.getImage());
    }
}
