/*
 * Binds a subscription option row. The text view shows the option's name and price through a
 * string resource, and the check box mirrors the option's observable checked flag. Replacing sub
 * (setSub, or setVariable with id 1) and changes to sub.checked each set a dirty bit and request a
 * rebind. executeBindings then reads and clears those bits under the lock and updates only the
 * views whose inputs changed. Bit 0x1 means checked changed, 0x2 means sub was replaced and 0x4
 * means full invalidation.
 */
package com.ralnevo.simdara.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity;

public class ItemlistSubscriptionOptionBindingImpl extends ItemlistSubscriptionOptionBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // With no id table, mapBindings finds all three views by their layout tags: the root goes to
    // slot 0, the text view to slot 1 and the check box to slot 2.
    sViewsWithIds = null;
  }
  private long mDirtyFlags = -1L;

  public ItemlistSubscriptionOptionBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private ItemlistSubscriptionOptionBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is how many observable fields this binding can watch. Its single slot, 0, holds
    // sub.checked.
    super(bindingComponent, root, 1
        , (android.widget.CheckBox) bindings[2]
        , (android.widget.LinearLayout) bindings[0]
        , (com.ralnevo.khmer.TextViewKhmerBold) bindings[1]
        );
    this.cbSubscription.setTag(null);
    this.laySubscription.setTag(null);
    this.tvSubscription.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 falls inside both the 0x7 and 0x6 masks, so the next pass refreshes both the check
        // box and the text.
        mDirtyFlags = 0x4L;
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
    // variable id 1 is the "sub" variable
    if (1 == variableId) {
      setSub((MemberSubscriptionOptionsActivity.LocalSubscription) variable);
    }
    else {
      // Any id other than 1 returns false, telling the caller this layout has no such variable.
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setSub(@Nullable MemberSubscriptionOptionsActivity.LocalSubscription Sub) {
    this.mSub = Sub;
    synchronized(this) {
      // 0x2 lies in both masks, so a new sub refreshes the text and the check state and moves the
      // observer to its flag.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Only slot 0 is ever registered, by updateRegistration in executeBindings.
        return onChangeSubChecked((android.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSubChecked(android.databinding.ObservableBoolean SubChecked, int fieldId) {
    switch (fieldId) {
      // fieldId 0 means the whole observable changed. Returning true lets the runtime schedule a
      // rebind.
      case 0: {
        synchronized(this) {
          // 0x1 falls only in the 0x7 mask, so a toggle updates the check box without reformatting
          // the text.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String subNameSubPrice = null;
    java.lang.String stringValueOfSubPrice = null;
    boolean subCheckedGet = false;
    float subPrice = 0f;
    android.databinding.ObservableBoolean subChecked = null;
    java.lang.String subName = null;
    com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity.LocalSubscription sub = mSub;

    if ((dirtyFlags & 0x7L) != 0) {

            // Example: after a toggle the flags are 0x1, and 0x1 & 0x6 is 0, so the name and price
            // text is skipped while the checked state is still re-read.
            if ((dirtyFlags & 0x6L) != 0) {

                // When sub is null, name stays null and price stays 0f, so the format receives
                // null and "0.0".
                if (sub != null) {
                    // read sub.name
                    subName = sub.getName();
                    // read sub.price
                    subPrice = sub.getPrice();
                }


                // read String.valueOf(sub.price)
                stringValueOfSubPrice = java.lang.String.valueOf(subPrice);
                // read @string/fmt_subscription_name
                subNameSubPrice = tvSubscription.getResources().getString(R.string.fmt_subscription_name, subName, stringValueOfSubPrice);
            }

                if (sub != null) {
                    // read sub.checked
                    subChecked = sub.checked;
                }
        // Registering slot 0 with the current sub.checked attaches the change listener that drives
        // onChangeSubChecked.
        updateRegistration(0, subChecked);


                if (subChecked != null) {
                    // read sub.checked.get()
                    subCheckedGet = subChecked.get();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {

        // When sub or its checked field is null, subCheckedGet stays false and the box is shown
        // unchecked.
        android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSubscription, subCheckedGet);
    }
    if ((dirtyFlags & 0x6L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubscription, subNameSubPrice);
    }
  }

}
