/*
 * Connects one inflated itemlist_motivation_quote tree to its binding fields. The public
 * constructor walks the view tree once through mapBindings, placing each view in an array slot
 * chosen by sViewsWithIds, and the private constructor casts those slots into the parent's fields.
 * The layout has no bound expressions, so the dirty flag only records that a rebind was asked for.
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each under the
 * instance lock.
 */
package com.ralnevo.simdara.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralnevo.khmer.TextViewKhmerBold;
import com.ralnevo.simdara.R;

public class ItemlistMotivationQuoteBindingImpl extends ItemlistMotivationQuoteBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root CardView, so the ids take 1 to 9; the array size of 10 in
        // the constructor is that root slot plus these nine entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgUser, 1);
        sViewsWithIds.put(R.id.tvName, 2);
        sViewsWithIds.put(R.id.tvPosition, 3);
        sViewsWithIds.put(R.id.layTitle, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvDescription, 6);
        sViewsWithIds.put(R.id.layImage, 7);
        sViewsWithIds.put(R.id.img, 8);
        sViewsWithIds.put(R.id.imgPlay, 9);
    }
    // views
    @NonNull
    private final CardView cardRoot;

    public ItemlistMotivationQuoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The lookup runs inside the this() argument because the view array must exist before the
        // private constructor can call super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ItemlistMotivationQuoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast by its index from the static table, e.g. R.id.img maps to 8, so
        // bindings[8] becomes img; reordering the table without the casts would throw
        // ClassCastException or mix up views.
        super(bindingComponent, root, 0
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[1]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[4]
            , (TextViewKhmerBold) bindings[6]
            , (TextViewKhmerBold) bindings[2]
            , (TextViewKhmerBold) bindings[3]
            , (TextViewKhmerBold) bindings[5]
            );
        // The root has no id entry and always fills slot 0; it is kept only here, not exposed on
        // the parent type.
        this.cardRoot = (CardView) bindings[0];
        // Clears the marker tag the layout put on the root, which mapBindings has already read.
        this.cardRoot.setTag(null);
        // Records this binding on the root view so a later bind on that view can find it.
        setRootTag(root);
        // Sets the flag and schedules the first executeBindings, so a new instance always starts
        // with one pending pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value counts as pending; 0x1 is the only flag this binding ever
                // sets.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and true comes back for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so no field
        // change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            // After the reset hasPendingBindings reports false until invalidateAll runs again,
            // e.g. 0x1 becomes 0 here.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
