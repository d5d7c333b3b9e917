/*
 * RecyclerView adapter that shows a list of Lesson rows, each inflated from
 * listitem_lesson_for_list. onBindViewHolder fills in the name, images, tag label and "new"
 * marker, and stores the Lesson on the row's btn and btnMore views under the R.string.key1 tag.
 * The ViewHolder's click handler and the popup menu read that tag back and pass the lesson to the
 * SnapAdapter.OnClickListner given at construction. When that listener is null, those clicks do
 * nothing.
 */
package com.ralnevo.simdara.ui.memberShipVideos;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Lesson;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.tools.Debug;

import java.util.List;

public class LessonRowAdapter extends RecyclerView.Adapter<LessonRowAdapter.ViewHolder> {

    /**
     * Backing list; getItemCount treats null as an empty list.
     */
    private List<Lesson> mItems;
    private SnapAdapter.OnClickListner onClickListner;
    private boolean mHorizontal;
    private boolean mPager;

    /**
     * Swapping the list redraws every row, because notifyDataSetChanged gives no finer change
     * information.
     */
    public void setmItems(List<Lesson> mItems) {
        this.mItems = mItems;
        notifyDataSetChanged();
    }

    public LessonRowAdapter(List<Lesson> items, SnapAdapter.OnClickListner onClickListner) {
        this.mItems = items;
        this.onClickListner = onClickListner;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_lesson_for_list, parent, false);

        ViewHolder viewHolder = new ViewHolder(view, onClickListner);

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the default, so every row shares one view type and one layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Lesson lesson = mItems.get(position);

        // Holders are reused across positions, so the lesson is stored on the buttons at each bind
        // and the click handlers always get the lesson currently shown.
        holder.btn.setTag(R.string.key1, lesson);
        holder.btnMore.setTag(R.string.key1, lesson);


        holder.tvName.setText(lesson.getDescription());
        UiUtils.loadImageWithDefault(holder.imageView, lesson.getImage(), R.drawable.logo_30degree_v2);

        UiUtils.loadImageBlur(holder.imgBlur, lesson.getImage());


        // Price views are hidden on every row; only the tag label can appear.
        holder.tvPriceOrigine.setVisibility(View.GONE);
        holder.tvPriceAfterDiscount.setVisibility(View.GONE);
        holder.tvPriceTag.setVisibility(View.GONE);

        holder.tvPriceOrigine.setVisibility(View.GONE);
        holder.tvPriceAfterDiscount.setVisibility(View.GONE);

        Debug.log(new Exception(), lesson.getCategoryType() +"  "+ lesson.getDescription() + "  " + lesson.getTag());

        // A null or empty tag hides the label. MembershipVideosActivityV3 sets "" for members,
        // which hides it, and the member-only text for others, which shows it.
        if(lesson.getTag() != null && lesson.getTag().length() > 0) {
            holder.tvPriceTag.setVisibility(View.VISIBLE);
            holder.tvPriceTag.setText(lesson.getTag());
        }else{
            holder.tvPriceTag.setVisibility(View.GONE);
        }

        // Seen 0 shows the "new" marker and any other value hides it; openLesson in
        // MembershipVideosActivityV3 sets seen to 1.
        holder.imgNew.setVisibility(lesson.getSeen() == 0 ? View.VISIBLE:View.GONE);

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data is ready.
        return mItems == null ? 0 : mItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;
        public ImageView imgNew;
        public ImageView imgBlur;
        public TextView tvName;
        public View btn;
        public View btnMore;
        public TextView tvPriceTag;
        public TextView tvPriceAfterDiscount;
        public TextView tvPriceOrigine;
        public SnapAdapter.OnClickListner onClickListner;

        public ViewHolder(View itemView, SnapAdapter.OnClickListner onClickListner) {
            super(itemView);

            this.onClickListner = onClickListner;

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            imgNew = (ImageView) itemView.findViewById(R.id.imgNew);

            imgBlur = (ImageView) itemView.findViewById(R.id.imgBlur);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPriceTag = (TextView) itemView.findViewById(R.id.tvPriceTag);
            tvPriceAfterDiscount = (TextView) itemView.findViewById(R.id.tvPriceAfterDiscount);


            tvPriceOrigine = (TextView) itemView.findViewById(R.id.tvPriceOrigine);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);

            btn = itemView.findViewById(R.id.btn);
            btnMore = itemView.findViewById(R.id.btnMore);

            // This holder listens to both buttons, and onClick tells them apart by view id.
            btn.setOnClickListener(this);
            btnMore.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn:
                    if(onClickListner != null){
                        // The lesson comes from the tag written by the latest onBindViewHolder
                        // call.
                        Lesson lesson = (Lesson) view.getTag(R.string.key1);
                        onClickListner.onClickLesson(lesson);
                    }

                    break;
                case R.id.btnMore:
                    // The more button opens a menu instead of acting directly; the menu reads the
                    // lesson from this same view's tag.
                    showPopupMenu(view);
                    break;

            }

        }
    }


    /**
     * Anchors the lesson_on_grid menu to the given view, which must carry the lesson tag from
     * onBindViewHolder. It uses the adapter's listener, which is the same one each holder
     * received.
     */
    public void showPopupMenu(final View view) {
        // inflate menu
        Context context = view.getContext();
        PopupMenu popup = new PopupMenu(context, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.lesson_on_grid, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {

                    // Favorite passes the menu item id so the listener can tell actions apart;
                    // MembershipVideosActivityV3 acts only on menuFavorite.
                    case R.id.menuFavorite:


                        if(onClickListner != null){
                            Lesson lesson = (Lesson) view.getTag(R.string.key1);
                            onClickListner.onClickAction(lesson, menuItem.getItemId());
                        }
                        return true;

                    // Open does the same as tapping the row's main button.
                    case R.id.menuOpen:

                        if (onClickListner != null) {
                            Lesson lesson = (Lesson) view.getTag(R.string.key1);
                            onClickListner.onClickLesson(lesson);
                        }
                        return true;
                    default:
                        break;
                }
                // Items not handled above return false, so the popup does not count them as
                // consumed.
                return false;
            }
        });
        popup.show();
    }



}
