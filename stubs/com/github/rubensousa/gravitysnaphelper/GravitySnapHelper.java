package com.github.rubensousa.gravitysnaphelper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the GravitySnapHelper library's com.github.rubensousa.gravitysnaphelper.GravitySnapHelper:
 * the support library's LinearSnapHelper, aligning the settled item to the list's start or end
 * edge (gravity START, END, TOP or BOTTOM) instead of its centre. See {@link GravityDelegate}.
 */
public class GravitySnapHelper extends LinearSnapHelper {
    private final GravityDelegate delegate;
    private final SnapListener snapListener;

    /** Told the adapter position of the item aligned when the list stops scrolling. */
    public interface SnapListener {
        void onSnap(int position);
    }

    public GravitySnapHelper(int gravity) {
        this(gravity, false, null);
    }

    public GravitySnapHelper(int gravity, boolean enableSnapLastItem, @Nullable SnapListener snapListener) {
        this.delegate = new GravityDelegate(gravity, enableSnapLastItem);
        this.snapListener = snapListener;
    }

    @Override
    public void attachToRecyclerView(@Nullable final RecyclerView recyclerView) {
        // Like the library, takes the list over from a helper attached to it before.
        if (recyclerView != null) {
            recyclerView.setOnFlingListener(null);
        }
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null && snapListener != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    View view = newState == RecyclerView.SCROLL_STATE_IDLE ? findSnapView(rv.getLayoutManager()) : null;
                    if (view != null) {
                        snapListener.onSnap(rv.getChildAdapterPosition(view));
                    }
                }
            });
        }
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        return delegate.calculateDistanceToFinalSnap(layoutManager, targetView);
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return delegate.findSnapView(layoutManager);
    }
}
