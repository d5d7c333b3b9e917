/*
 * A final subclass of BuyEventSuccesActivity, launched through intent(...), that wires the screen
 * at runtime. onCreate installs a per-instance notifier, registers itself and sets the layout. The
 * layout call fires onViewChanged, which attaches the close listener and then runs afterViews,
 * clearing the stored flag. IntentBuilder_ starts the screen from a Context or a fragment and
 * returns the result to whoever started it.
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

public final class BuyEventSuccesActivity_
    extends BuyEventSuccesActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this instance; every setContentView overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Made current so that init_ registers on it; the previous notifier is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // onViewChanged and afterViews run inside this call, so the flag is reset as soon as the
        // layout is set.
        setContentView(R.layout.activity_success_pay_event);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast; the wrong view type fails at the caller.
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Calling setContentView again re-attaches the listener and resets the flag again.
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

    /**
     * Launch entry points for an Activity or Context, a platform fragment and a support fragment.
     */
    public static BuyEventSuccesActivity_.IntentBuilder_ intent(Context context) {
        return new BuyEventSuccesActivity_.IntentBuilder_(context);
    }

    public static BuyEventSuccesActivity_.IntentBuilder_ intent(Fragment supportFragment) {
        return new BuyEventSuccesActivity_.IntentBuilder_(supportFragment);
    }

    public static BuyEventSuccesActivity_.IntentBuilder_ intent(android.support.v4.app.Fragment fragment) {
        return new BuyEventSuccesActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        View view_btnClose = hasViews.internalFindViewById(R.id.btnClose);
        // The close listener is attached only if the layout has btnClose.
        if (view_btnClose!= null) {
            view_btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    BuyEventSuccesActivity_.this.onClickClose();
                }

            }
            );
        }
        // Runs after the listener is attached and writes false under KEY.
        afterViews();
    }

    /**
     * Keeps the starting fragment so the result goes back to it.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<BuyEventSuccesActivity_.IntentBuilder_>
    {

        private Fragment fragment_;

        private android.support.v4.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, BuyEventSuccesActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), BuyEventSuccesActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(android.support.v4.app.Fragment fragment) {
            super(fragment.getActivity(), BuyEventSuccesActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Precedence is support fragment, then platform fragment, then an Activity context. A
            // non-Activity context uses plain startActivity, and requestCode is dropped.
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
            // Wraps the launching context for follow-up calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
