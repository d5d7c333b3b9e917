/*
 * View holder for one grid cell of the special-lesson screen. It finds its image, name and button
 * once in the constructor. render stores the Section and shows its title and image. A button click
 * logs through Debug.log, then passes the stored section to the listener if there is one. Until
 * render has run, that section is null.
 */
package com.ralnevo.simdara.ui.spacialLesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Section;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.Debug;

public class SectionViewHolder extends RecyclerView.ViewHolder {

    ImageView imageView;
    TextView tvName;
    Section item;
    SpacialSectionAdapter.OnClickListner onClickListner;
    View btn;

    public SectionViewHolder(View itemView, SpacialSectionAdapter.OnClickListner onClickListner) {
        super(itemView);
        this.btn = itemView.findViewById(R.id.btn);
        this.imageView = (ImageView) itemView.findViewById(R.id.imageView);
        this.tvName = (TextView) itemView.findViewById(R.id.tvName);
        this.onClickListner = onClickListner;


        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Debug.log(new Exception());
                if ( SectionViewHolder.this.onClickListner != null ){
                    SectionViewHolder.this.onClickListner.onClickItem( item );
                }
            }
        });

    }

    public void render(Section item){
        this.item = item;
        tvName.setText(item.getTitle());
        // render is called again whenever the holder is reused, so item always matches what is
        // shown.
        UiUtils.loadImageV1(imageView, item.getImage() );
    }


}
