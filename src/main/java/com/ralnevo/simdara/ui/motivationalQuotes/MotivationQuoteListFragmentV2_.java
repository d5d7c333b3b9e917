/*
 * Subclass of MotivationQuoteListFragmentV2 that binds its annotated views and click handlers and
 * moves network callbacks onto the main thread. onCreate registers it with a view-change notifier.
 * After the view exists, onViewCreated fires that notifier, and onViewChanged looks up each view
 * by id, attaches the back and next handlers and finally calls afterViews, so afterViews sees
 * bound views. onDestroyView drops the view references, and each callback overridden here is
 * posted to the UI thread before the base handling runs. FragmentBuilder_ creates instances that
 * carry arguments.
 */
package com.ralnevo.simdara.ui.motivationalQuotes;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.MainApplication_;
import com.ralnevo.simdara.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MotivationQuoteListFragmentV2_
    extends MotivationQuoteListFragmentV2
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds this fragment's registration, so onViewCreated notifies only this fragment that its
     * views are ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the inflated layout. internalFindViewById searches only inside it and returns null
     * while it is null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in only while init_ runs, so the registration lands in
        // this fragment's own notifier. The previous notifier is then restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((contentView_ == null)?null:((T) contentView_.findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the base class view if it made one, and otherwise inflates the list layout named in
        // the class annotation.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_motivation_quote_list_v2, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view references after the view is destroyed keeps the fragment, which can
        // outlive its views, from holding the old hierarchy. onViewChanged fills them again for
        // the next view.
        contentView_ = null;
        toolbar = null;
        imgUser = null;
        textUser = null;
        toolbar = null;
        vp = null;
        tvTitle = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Sets the inherited app field to the application instance before super.onCreate runs.
        app = MainApplication_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged for this fragment once the base class has handled the new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static MotivationQuoteListFragmentV2_.FragmentBuilder_ builder() {
        return new MotivationQuoteListFragmentV2_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any lookup returns null if the layout lacks that id, and click handlers are attached
        // only to buttons that were found.
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        imgUser = ((ImageView) hasViews.internalFindViewById(R.id.imgUser));
        textUser = ((TextView) hasViews.internalFindViewById(R.id.textUser));
        vp = ((ViewPager) hasViews.internalFindViewById(R.id.vp));
        tvTitle = ((TextView) hasViews.internalFindViewById(R.id.tvTitle));
        View view_btnBack = hasViews.internalFindViewById(R.id.btnBack);
        View view_btnNext = hasViews.internalFindViewById(R.id.btnNext);
        if (view_btnBack!= null) {
            view_btnBack.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MotivationQuoteListFragmentV2_.this.onClickBtnBack();
                }

            });
        }
        if (view_btnNext!= null) {
            view_btnNext.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MotivationQuoteListFragmentV2_.this.onClickBtnNext();
                }

            });
        }
        // Runs after every field and listener is set, so afterViews can use vp and toolbar. It
        // runs again each time the view is recreated, which builds a new adapter from a fresh
        // shuffle.
        afterViews();
    }

    @Override
    public void onServerError() {
        // Posts the base handler to the UI thread with no delay, so the base code can touch views
        // whatever thread delivered the callback. Each callback below follows the same pattern.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                    MotivationQuoteListFragmentV2_.super.onServerError();
            }

        }
        , 0);
    }

    @Override
    public void onNoNetwork() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                    MotivationQuoteListFragmentV2_.super.onNoNetwork();
            }

        }
        , 0);
    }

    @Override
    public void onNoInternet() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                    MotivationQuoteListFragmentV2_.super.onNoInternet();
            }

        }
        , 0);
    }

    @Override
    public void onRequesTimeout() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                    MotivationQuoteListFragmentV2_.super.onRequesTimeout();
            }

        }
        , 0);
    }

    /**
     * Each onRespndSuccess overload takes a different Response type and posts to the base overload
     * with that same type.
     */
    @Override
    public void onRespndSuccess(final Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                    MotivationQuoteListFragmentV2_.super.onRespndSuccess(res);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.google.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                    MotivationQuoteListFragmentV2_.super.onRespndSuccess(res);
            }

        }
        , 0);
    }

    @Override
    public void onError(final String mes, final int code) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                    MotivationQuoteListFragmentV2_.super.onError(mes, code);
            }

        }
        , 0);
    }

    @Override
    public void onUnauthorized(final String mes) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                    MotivationQuoteListFragmentV2_.super.onUnauthorized(mes);
            }

        }
        , 0);
    }

    @Override
    public void onRespndSuccess(final com.ralnevo.server.youtube.Response res) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                    MotivationQuoteListFragmentV2_.super.onRespndSuccess(res);
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MotivationQuoteListFragmentV2_.FragmentBuilder_, MotivationQuoteListFragmentV2>
    {


        @Override
        public MotivationQuoteListFragmentV2 build() {
            // Builds this subclass rather than the base class, so the view binding above is
            // active, and attaches the arguments the builder collected.
            MotivationQuoteListFragmentV2_ fragment_ = new MotivationQuoteListFragmentV2_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
