/*
 * Builds the home screen's list of sections, turning each Snap into one row whose layout is chosen
 * by its type field: 0 inflates a membership row, 1 a regular row holding a nested RecyclerView,
 * and 2 a row that gets only its title and counter bound. For regular rows, onBindViewHolder picks
 * a layout manager and snap helper from the snap's gravity, then one child adapter
 * (SectionRowAdapter, SponsorRowAdapter, LessonRowAdapter, UpcomingEventRowAdapter or
 * PromotionRowAdapter) for the nested list. One click listener is handed to every view holder and
 * child adapter, so taps anywhere in the nested lists reach the same callback. The membership
 * state is read once at construction, and the snap list is swapped through
 * notifyNewDataSetChanged.
 */
package com.ralnevo.simdara.ui.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Category;
import com.ralnevo.simdara.db.Membership;
import com.ralnevo.simdara.db.util.MembershipUtil;
import com.github.rubensousa.gravitysnaphelper.GravityPagerSnapHelper;
import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

import java.util.List;

public class SnapAdapter2 extends RecyclerView.Adapter<SnapAdapter2.ViewHolder> {

    /**
     * May be null; every read checks for null and treats it as an empty list, so getItemCount
     * returns 0 and binding returns early.
     */
    @Nullable
    List<Snap> mSnaps;
    /**
     * Read only in the constructor, so the lock icon shows the membership state at the time this
     * adapter was built; null means no membership and gives the closed lock.
     */
    Membership membership;

    private final Context context;

    private final LayoutInflater inflater;
    /**
     * Screen width passed in by the caller; the ViewHolder derives the imgAfm height from it.
     */
    int widthScreen = 0;

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    /**
     * Asks the parent not to intercept the gesture so a nested scroll can keep it, and returns
     * false so the touched view still handles the event itself.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override public boolean onTouch(View v, MotionEvent event) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            return false;
        }
    };

    /**
     * Copied into each ViewHolder and each child adapter when they are created or bound, so it
     * must be set before the list is laid out; holders built earlier keep the reference they were
     * given.
     */
    SnapAdapter.OnClickListner onClickListner;
    public void setOnClickListner(SnapAdapter.OnClickListner onClickListner) {
        this.onClickListner = onClickListner;
    }

    public SnapAdapter2(Context context, List<Snap> snapList, int widthScreen) {


        this.mSnaps = snapList;
        membership = MembershipUtil.getMembership();

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.widthScreen = widthScreen;

    }


    /**
     * Empties the previously held list in place before taking the new one, so any other code
     * holding that old list sees it empty; then redraws every row.
     */
    public void notifyNewDataSetChanged(List<Snap> snaps) {
        if(mSnaps != null) {
            mSnaps.clear();
        }
        mSnaps = snaps;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the snap's own type value; -1 is only reachable with a null list, where
        // getItemCount is 0 and RecyclerView asks for no types.
        int r = 0;
        if(mSnaps == null) {
            r = -1;
        }else {
            Snap snap = mSnaps.get(position);
            r = snap.type;
        }
        return r;
    }


    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        // Maps type 0 to the membership layout, 1 to the normal layout and 2 to the DA layout; any
        // other value leaves view null.
        switch (viewType) {
            case 0:
                //membership
                view = inflater.inflate(R.layout.item_list_snap_home_membership, parent, false);
                break;
            case 1:
                //default
                view =  inflater.inflate(R.layout.item_list_snap_home_normal, parent, false);
                break;
            case 2:
                //DA
                view =  inflater.inflate(R.layout.item_list_snap_home_da, parent, false);
                break;
            default:
                break;
        }
        ViewHolder holder = new ViewHolder(view, onClickListner, widthScreen);
        // Stored so onBindViewHolder can choose its branch from the holder alone, without reading
        // the snap's type again.
        holder.type = viewType;
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if(mSnaps == null) return;

        Snap snap = mSnaps.get(position);
        holder.snapTextView.setText(snap.getText());
        // The counter shows the count of new entries, for example 3 shows "3", while 0 hides it
        // entirely.
        holder.tvCounter.setText("" + snap.getNewly());
        holder.tvCounter.setVisibility(snap.getNewly() == 0 ? View.GONE:View.VISIBLE);

        // The category tag is read back by the imgMemberShipPackage click handler in the
        // ViewHolder.
        if(holder.type == 0) {
            //membership
            holder.imgMemberShipPackage.setTag(R.string.key1, snap.getCategory());
            if(membership == null) {
                holder.imgLock.setImageResource(R.drawable.ic_lock);
            }else {
                holder.imgLock.setImageResource(R.drawable.ic_lock_open);
            }
        }else if (holder.type != 2) {

            // Reached for every type other than 0 and 2; the category tag is what the tvMore click
            // handler sends to onClickMore.
            holder.tvMore.setTag(R.string.key1, snap.getCategory());
            // A recycled holder keeps the snap helper from its previous row as the fling listener,
            // and RecyclerView throws if a second one is attached while one is set, so the old
            // helper is detached first.
            RecyclerView.OnFlingListener oldFling = holder.recyclerView.getOnFlingListener();
            if (oldFling instanceof SnapHelper) {
                ((SnapHelper) oldFling).attachToRecyclerView(null);
            }

            // A snap with getLessonSpacial set always scrolls horizontally with snapping at its
            // gravity and shows its sections; the sponsor, item, event and promotion lists below
            // are not consulted.
            if (snap.getLessonSpacial() != null) {
                holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                GravitySnapHelper snapHelper = new GravitySnapHelper(snap.getGravity(), false, null);
                snapHelper.attachToRecyclerView(holder.recyclerView);

                SectionRowAdapter adapter = new SectionRowAdapter(snap.getSectionsOfLessonSpacial(), onClickListner);
                holder.recyclerView.setAdapter(adapter);
            }else {

                // START and END give a horizontal list that snaps the first or last visible item
                // to that edge.
                if(snap.getGravity() == Gravity.START || snap.getGravity() == Gravity.END) {
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    GravitySnapHelper snapHelper = new GravitySnapHelper(snap.getGravity(), false, null);
                    snapHelper.attachToRecyclerView(holder.recyclerView);
                }else if(snap.getGravity() == Gravity.CENTER_HORIZONTAL || snap.getGravity() == Gravity.CENTER_VERTICAL) {
                    // CENTER_HORIZONTAL gives a horizontal list and CENTER_VERTICAL a vertical
                    // one, both snapping the item nearest the centre.
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), snap.getGravity() == Gravity.CENTER_HORIZONTAL ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
                    LinearSnapHelper snapHelper = new LinearSnapHelper();
                    snapHelper.attachToRecyclerView(holder.recyclerView);

                }else if(snap.getGravity() == Gravity.CENTER) {
                    // CENTER gives a horizontal pager that moves one item per fling and aligns it
                    // to the start edge.
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    GravityPagerSnapHelper snapHelper = new GravityPagerSnapHelper(Gravity.START);
                    snapHelper.attachToRecyclerView(holder.recyclerView);
                }else {
                    // Any other gravity, such as TOP, uses the default LinearLayoutManager, which
                    // is vertical, with snapping at that gravity.
                    holder.recyclerView.setLayoutManager(new LinearLayoutManager(holder.recyclerView.getContext()));
                    GravitySnapHelper snapHelper = new GravitySnapHelper(snap.getGravity());
                    snapHelper.attachToRecyclerView(holder.recyclerView);

                }

                // Content priority is sponsors, then items, then events, then promotions, and the
                // first non-empty one wins. If all are null or empty, the adapter is cleared.
                if (snap.getSponsors() != null && snap.getSponsors().size() > 0) {

                    // The first flag is true for START, END and CENTER_HORIZONTAL, the second only
                    // for CENTER; for example TOP passes false and false. The same two flags go to
                    // every child adapter below.
                    SponsorRowAdapter adapter = new SponsorRowAdapter((snap.getGravity() == Gravity.START || snap.getGravity() == Gravity.END || snap.getGravity() == Gravity.CENTER_HORIZONTAL), snap.getGravity() == Gravity.CENTER, snap.getSponsors(), onClickListner);
                    holder.recyclerView.setAdapter(adapter);

                }else if (snap.getItems() != null && snap.getItems().size() > 0) {

                    LessonRowAdapter adapter = new LessonRowAdapter((snap.getGravity() == Gravity.START || snap.getGravity() == Gravity.END || snap.getGravity() == Gravity.CENTER_HORIZONTAL), snap.getGravity() == Gravity.CENTER, snap.getItems(), onClickListner);
                    holder.recyclerView.setAdapter(adapter);

                }else if (snap.getmEvents() != null && snap.getmEvents().size() > 0) {

                    UpcomingEventRowAdapter adapter = new UpcomingEventRowAdapter((snap.getGravity() == Gravity.START || snap.getGravity() == Gravity.END || snap.getGravity() == Gravity.CENTER_HORIZONTAL), snap.getGravity() == Gravity.CENTER, snap.getmEvents(), onClickListner);
                    holder.recyclerView.setAdapter(adapter);

                }else if (snap.getmPromotions() != null && snap.getmPromotions().size() > 0) {

                    PromotionRowAdapter adapter = new PromotionRowAdapter((snap.getGravity() == Gravity.START || snap.getGravity() == Gravity.END || snap.getGravity() == Gravity.CENTER_HORIZONTAL), snap.getGravity() == Gravity.CENTER, snap.getmPromotions(), onClickListner);
                    holder.recyclerView.setAdapter(adapter);

                }else {
                    // Without this a recycled holder would keep showing the previous row's child
                    // adapter.
                    holder.recyclerView.setAdapter(null);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSnaps == null ? 0: mSnaps.size();
    }


    /**
     * Looks up every id used by any of the three row layouts; ids a layout lacks come back null,
     * which is why listeners are attached only after null checks.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView snapTextView;
        public TextView snaptv1;
        public TextView snaptv0;
        public TextView tvCounter;
        public ImageView imgLock;
        public TextView tvMore;
        public ImageView imgAfm;
        public ImageView imgMemberShipPackage;
        View daNext;
        public RecyclerView recyclerView;
        public RecyclerView rv1;
        SnapAdapter.OnClickListner onClickListner;
        /**
         * Default only; onCreateViewHolder overwrites it with the real view type right after
         * construction.
         */
        int type = 1;
        public View root;
        public CardView card;

        /**
         * Reads the holder's onClickListner field at click time, so it works even though that
         * field is assigned later in the constructor.
         */
        View.OnClickListener onClickListnerAffirmation = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickListner != null) {
                    onClickListner.onClickAffirmation();
                }
            }
        };

        public ViewHolder(View covView, SnapAdapter.OnClickListner onClickListner, int widthScreen) {
            super(covView);

            snapTextView = (TextView) covView.findViewById(R.id.snapTextView);
            snaptv1 = (TextView) covView.findViewById(R.id.snaptv1);
            snaptv0 = (TextView) covView.findViewById(R.id.snaptv0);
            tvCounter = (TextView) covView.findViewById(R.id.tvCounter);
            tvMore = (TextView) covView.findViewById(R.id.tvMore);
            imgLock = (ImageView) covView.findViewById(R.id.imgLock);
            imgAfm = (ImageView) covView.findViewById(R.id.imgAfm);
            daNext = (View) covView.findViewById(R.id.daNext);
            imgMemberShipPackage = (ImageView) covView.findViewById(R.id.imgMemberShipPackage);

            card = (CardView) covView.findViewById(R.id.card);
            root = covView.findViewById(R.id.root);


            if(imgAfm != null) {
                ViewGroup.LayoutParams lp = imgAfm.getLayoutParams();
                // The image height is 7/30 of the screen width, for example 1080 gives 1080 / 30 *
                // 7 = 252.
                lp.height = (int)(widthScreen / 30d * 7d);
                imgAfm.setOnClickListener(onClickListnerAffirmation);

                daNext.setOnClickListener(onClickListnerAffirmation);
            }

            // The click handlers attached above and below read this field only when tapped, so
            // assigning it here in the middle of the constructor is enough.
            this.onClickListner = onClickListner;

            rv1 = (RecyclerView) covView.findViewById(R.id.rv1);
            recyclerView = (RecyclerView) covView.findViewById(R.id.recyclerView);
            if(tvMore != null) {
                // Sends the Category stored on tvMore during binding; a tap on a view that has not
                // been bound yet passes null.
                tvMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Category category = (Category) v.getTag(R.string.key1);
                        if(ViewHolder.this.onClickListner != null) {
                            ViewHolder.this.onClickListner.onClickMore(category);
                        }
                    }
                });
            }

            if(imgMemberShipPackage != null) {
                // The membership package image reports through the same onClickMore callback,
                // using the category tagged on it during binding.
                imgMemberShipPackage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Category category = (Category) v.getTag(R.string.key1);
                        if(ViewHolder.this.onClickListner != null) {
                            ViewHolder.this.onClickListner.onClickMore(category);
                        }
                    }
                });
            }
        }

    }


}
