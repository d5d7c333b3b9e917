/*
 * Links an inflated itemlist_promotion tree to its binding fields. A single mapBindings walk fills
 * an array of four slots, where the root takes slot 0 and three ids take the slots listed in
 * sViewsWithIds. The private constructor then casts the slots into the parent's fields. Nothing in
 * the layout is bound to data, so the dirty flag is only set by invalidateAll, read by
 * hasPendingBindings and zeroed by executeBindings, always inside synchronized blocks.
 */
package com.ralnevo.simdara.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.ralnevo.khmer.TextViewKhmerBold;
import com.ralnevo.khmer.TextViewKhmerNormal;
import com.ralnevo.simdara.R;

public class ItemlistPromotionBindingImpl extends ItemlistPromotionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ids start at 1 because slot 0 holds the root; three entries plus the root give the array
        // size of 4 used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img, 1);
        sViewsWithIds.put(R.id.tvExpireDate, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
    }

    public ItemlistPromotionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The view array is built in the this() argument because it must exist before super can
        // run.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemlistPromotionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root CardView, which becomes btn; the others follow the table, e.g.
        // R.id.tvTitle is 3 and is cast to TextViewKhmerBold.
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (ImageView) bindings[1]
            , (TextViewKhmerNormal) bindings[2]
            , (TextViewKhmerBold) bindings[3]
            );
        // btn is the root, so this clears the layout's marker tag after mapBindings has read it.
        this.btn.setTag(null);
        // Stores the binding on the root view, where a later bind of the same view looks for it.
        setRootTag(root);
        // Marks the instance dirty and queues the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough; hasPendingBindings only tests for non-zero.
                mDirtyFlags = 0x1L;
        }
        // The rebind is queued for a later frame rather than done here.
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
        // No variables exist in this layout; the value is discarded and any id yields true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 there are no observed fields whose change could need a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            // Zeroing the flag ends the pending state, e.g. hasPendingBindings turns false after
            // 0x1 becomes 0.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
