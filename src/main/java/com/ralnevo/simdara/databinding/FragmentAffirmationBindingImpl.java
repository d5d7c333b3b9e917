/*
 * Binds a DailyAffirmation to a layout whose root FrameLayout holds an image and a bold Khmer text
 * view. setAffirmation, called directly or through setVariable with BR.affirmation, stores the
 * object, sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings
 * takes and clears the bits under the lock. It then reads image and description from the
 * affirmation and pushes them to the two views.
 */
package com.ralnevo.simdara.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ralnevo.simdara.BR;

public class FragmentAffirmationBindingImpl extends FragmentAffirmationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  /**
   * Bit 0x1 tracks the affirmation variable and bit 0x2 a full invalidation; -1 keeps both set
   * until the constructor runs invalidateAll.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final com.ralnevo.khmer.TextViewKhmerBold mboundView2;

  public FragmentAffirmationBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private FragmentAffirmationBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView2 = (com.ralnevo.khmer.TextViewKhmerBold) bindings[2];
    this.mboundView0.setTag(null);
    this.mboundView1.setTag(null);
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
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
    boolean variableSet = true;
    // Any other id returns false, telling the caller the variable does not belong to this layout.
    if (BR.affirmation == variableId) {
      setAffirmation((com.ralnevo.simdara.db.DailyAffirmation) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setAffirmation(@Nullable com.ralnevo.simdara.db.DailyAffirmation Affirmation) {
    this.mAffirmation = Affirmation;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.affirmation);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshots and resets the flags under the lock, so a setAffirmation arriving mid-pass sets a
    // fresh bit and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String affirmationImage = null;
    java.lang.String affirmationDescription = null;
    com.ralnevo.simdara.db.DailyAffirmation affirmation = mAffirmation;

    // Example: after construction the flags are 0x2, and setAffirmation ORs in 0x1 to give 0x3.
    // Either bit passes this mask, so one pass updates both views.
    if ((dirtyFlags & 0x3L) != 0) {

            // With a null affirmation both strings stay null, and null is passed to both views.
            if (affirmation != null) {
                // read affirmation.image
                affirmationImage = affirmation.getImage();
                // read affirmation.description
                affirmationDescription = affirmation.getDescription();
            }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // api target 1
        com.ralnevo.simdara.ui.UiUtils.loadImage(this.mboundView1, affirmationImage);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, affirmationDescription);
    }
  }

}
