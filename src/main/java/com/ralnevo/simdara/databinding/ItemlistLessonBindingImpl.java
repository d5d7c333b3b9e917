/*
 * Binds a lesson list item: a CardView root exposed as btn, an image, a bold title, two
 * normal-weight text views and a second image. mapBindings fills six slots, the root at 0 and the
 * ids at 1 to 5. The constructor casts them into the parent's fields and calls invalidateAll,
 * whose flag hasPendingBindings reports and executeBindings clears under this object's lock.
 */
package com.ralnevo.simdara.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ralnevo.simdara.R;

public class ItemlistLessonBindingImpl extends ItemlistLessonBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.img, 1);
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tvDescription, 3);
    // tvPhone sits between tvDescription and imgFavorite, at slot 4.
    sViewsWithIds.put(R.id.tvPhone, 4);
    sViewsWithIds.put(R.id.imgFavorite, 5);
  }
  private long mDirtyFlags = -1L;

  public ItemlistLessonBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Size 6 is the root slot plus the five ids above; each new id needs one more slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemlistLessonBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order and argument order differ: tvDescription (3) and tvPhone (4) come before tvTitle
    // (2), which the parent lists last.
    super(bindingComponent, root, 0
        , (android.support.v7.widget.CardView) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[5]
        , (com.ralnevo.khmer.TextViewKhmerNormal) bindings[3]
        , (com.ralnevo.khmer.TextViewKhmerNormal) bindings[4]
        , (com.ralnevo.khmer.TextViewKhmerBold) bindings[2]
        );
    this.btn.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Nonzero means invalidateAll has run since the last executeBindings.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

}
