/*
 * Subclass that connects WellcomNewMembershipActivity to Android. onCreate registers it with a
 * view-change notifier and sets the layout, which triggers onViewChanged. onViewChanged wires the
 * close button to onClickClose and then runs afterViews. Each of the three setContentView
 * overloads notifies after its layout is set. IntentBuilder_ builds an Intent for this subclass
 * and starts it from whichever activity, platform fragment or support fragment was supplied.
 */
package com.ralnevo.simdara.ui.becomMember;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WellcomNewMembershipActivity_ extends WellcomNewMembershipActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's notifier is installed only while init_ and super.onCreate run, and the
        // previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout binds the close button and calls afterViews, so the preference reset
        // happens during onCreate.
        setContentView(R.layout.activity_wellcome_new_membership);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets the notifier look up views through this activity's own hierarchy.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WellcomNewMembershipActivity_.IntentBuilder_ intent(Context context) {
        return new WellcomNewMembershipActivity_.IntentBuilder_(context);
    }

    public static WellcomNewMembershipActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new WellcomNewMembershipActivity_.IntentBuilder_(fragment);
    }

    public static WellcomNewMembershipActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new WellcomNewMembershipActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view = hasViews.internalFindViewById(R.id.btnClose);
        // If the layout has no btnClose, the screen gets no close handler.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WellcomNewMembershipActivity_.this.onClickClose();
                }
            });
        }
        // Runs after the click binding, and again each time a content view is set, not just once.
        afterViews();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<WellcomNewMembershipActivity_.IntentBuilder_> {

        private android.support.v4.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, WellcomNewMembershipActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The context is taken from the fragment's activity, while the fragment itself is kept
            // so the result returns to it.
            super(fragment.getActivity(), WellcomNewMembershipActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), WellcomNewMembershipActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Checks run in this order: support fragment, platform fragment, then the context.
            // Only an Activity context can get a result back; any other context starts the screen
            // without one.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
