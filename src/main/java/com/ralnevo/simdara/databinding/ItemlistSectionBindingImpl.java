/*
 * Ties one inflated itemlist_section tree to the parent's fields. The public constructor runs
 * mapBindings once over the tree into a seven-slot array, the root in slot 0 and six ids in the
 * slots from sViewsWithIds. The private constructor casts those slots into the fields. No
 * expressions are bound, so the dirty flag only tracks whether a rebind was requested.
 * invalidateAll sets it, hasPendingBindings tests it and executeBindings clears it, each while
 * holding the instance lock.
 */
package com.ralnevo.simdara.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralnevo.khmer.TextViewKhmerBold;
import com.ralnevo.khmer.TextViewKhmerNormal;
import com.ralnevo.simdara.R;
import com.daasuu.ahp.AnimateHorizontalProgressBar;

public class ItemlistSectionBindingImpl extends ItemlistSectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Numbering begins at 1 since the root owns slot 0; six ids plus the root make the array
        // size of 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vSeleted, 1);
        sViewsWithIds.put(R.id.img, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvDescription, 4);
        sViewsWithIds.put(R.id.pgb, 5);
        sViewsWithIds.put(R.id.tvViewed, 6);
    }

    public ItemlistSectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs inside the this() argument so the array is ready before super is
        // called.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemlistSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the table, e.g. R.id.pgb is 5 so bindings[5] becomes the progress bar, and
        // the root in slot 0 becomes btn; the table and casts must change together.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[2]
            , (AnimateHorizontalProgressBar) bindings[5]
            , (TextViewKhmerNormal) bindings[4]
            , (TextViewKhmerBold) bindings[3]
            , (TextViewKhmerNormal) bindings[6]
            , (View) bindings[1]
            );
        // Clears the marker tag the layout left on the root, btn, now that mapBindings has used
        // it.
        this.btn.setTag(null);
        // Saves this binding on the root view so a later bind of that view can return it.
        setRootTag(root);
        // Starts every new instance with one pending pass by setting the flag and queueing a
        // rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only non-zero matters to hasPendingBindings; 0x1 is the sole bit in use.
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later frame.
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
        // With no declared variables, the argument is ignored and true is returned whatever the
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means no fields are observed, so a field change never asks for
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            // After this reset, hasPendingBindings stays false until the next invalidateAll sets
            // 0x1 again.
            mDirtyFlags = 0;
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
