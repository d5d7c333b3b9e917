/*
 * Subclass that puts DialogPromotion's annotations into effect. It holds the content view for
 * lookups, swaps in its own view-change notifier during onCreate, and turns each autoClose call
 * into a task posted to the main thread one second later. Instances come from builder(), which
 * carries an arguments bundle into the new fragment.
 */
package com.ralnevo.simdara.ui.promotion;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DialogPromotion_
    extends DialogPromotion
    implements HasViews
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only while init_ and super.onCreate run, and the previous one
        // is restored afterwards. Registrations made in that window land on this fragment's
        // notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static DialogPromotion_.FragmentBuilder_ builder() {
        return new DialogPromotion_.FragmentBuilder_();
    }

    private void init_(Bundle savedInstanceState) {
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView_;
        if (view == null) {
            return null;
        }
        return ((T) view.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps whatever the superclass's view creation returns. DialogPromotion builds its
        // visible content in onCreateDialog instead.
        this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that lookups made after the view is gone return null rather than a stale
        // view.
        this.contentView_ = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    protected void autoClose() {
        // DialogPromotion.autoClose calls autoClose again, so each recursive call lands here and
        // is delayed. This gives one tick per second until the base method stops the chain.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DialogPromotion_.super.autoClose();
            }
        }, 1000);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DialogPromotion_.FragmentBuilder_, DialogPromotion>
    {


        @Override
        public DialogPromotion build() {
            // Always builds this subclass, so the delayed autoClose is in effect.
            DialogPromotion_ fragment_ = new DialogPromotion_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
