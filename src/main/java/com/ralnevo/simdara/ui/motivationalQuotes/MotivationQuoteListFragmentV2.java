/*
 * Shows a swipeable pager of motivational quotes with back and next buttons, and can open on a
 * quote whose id was left in shared preferences. Once its views are bound, afterViews sets up or
 * hides the toolbar depending on the host activity and consumes the stored id. It then fills data
 * through loadData and only after that creates the pager adapter, whose constructor sizes its page
 * cache from that list. Each page is a MotivationalQuoteFragment that gets its quote from the
 * adapter both as a field and as an id argument, so a recreated page can find the quote again.
 */
package com.ralnevo.simdara.ui.motivationalQuotes;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.FragmentMotivationQuoteV2Binding;
import com.ralnevo.simdara.db.Key;
import com.ralnevo.simdara.db.MotivationalQuote;
import com.ralnevo.simdara.db.util.MotivationQuoteUtil;
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.MainActivity;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.SharedPrefUtils;

import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_motivation_quote_list_v2)
public class MotivationQuoteListFragmentV2 extends BaseFragment {
    protected MotivationalQuotePagerAdapter adapterPager;

    /**
     * Id of the quote to show first. It is read once per afterViews call and compared with each
     * quote's id in loadData.
     */
    protected long motivationId;

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected TextView tvTitle;

    @ViewById
    protected ViewPager vp;

    /**
     * Shuffled quotes shared by the adapter and the next button. The adapter's page count and the
     * content of every page both come from this list.
     */
    protected List<MotivationalQuote> data;

    @AfterViews
    protected void afterViews() {
        // Only MainActivity can set up the toolbar, so any other host hides it and the fragment
        // adds no menu.
        if (getActivity() instanceof MainActivity) {
            setHasOptionsMenu(true);//display menu on fragment(on toolbar)
            initToolBar();
        } else {
            setHasOptionsMenu(false);
            toolbar.setVisibility(View.GONE);
        }

        motivationId = SharedPrefUtils.getLong(getContext(), Key.MOTIVATIONID);
        // The id is removed right after it is read, so the pager opens on that quote only once. A
        // later visit finds no stored id and shows a plain shuffle.
        SharedPrefUtils.remove(getContext(), Key.MOTIVATIONID);
        // This must run before the adapter is built, because the adapter constructor sizes its
        // fragment array from data.
        loadData();

        adapterPager = new MotivationalQuotePagerAdapter(getChildFragmentManager());
        vp.setAdapter(adapterPager);

    }

    protected void loadData() {
        data = MotivationQuoteUtil.getMotivationQuotes();
        MotivationalQuote firstOne = null;

        //check if has motivationId, get this quote
        for (MotivationalQuote item : data) {
            // The loop stops at the first quote with a matching id. If none matches, firstOne
            // stays null and only the shuffle applies.
            if (!(item.getId() == motivationId)) {
                continue;
            } else {
                firstOne = item;
                break;
            }
        }
        //shuffle, then move the selected quote to the front
        Collections.shuffle(data);
        // Example: ids [3, 7, 9] with motivationId 7 might shuffle to [9, 3, 7]. Removing 7 and
        // inserting it at index 0 gives [7, 9, 3], so the pager opens on the chosen quote.
        if (firstOne != null) {
            data.remove(firstOne);
            data.add(0, firstOne);
        }
    }
    protected void initToolBar() {
        ((MainActivity) getActivity()).setupToolbar(toolbar);
    }
    //on click listner
    @Click(R.id.btnBack)
    protected void onClickBtnBack() {
        // Moves one page back, and does nothing on the first page.
        if (vp.getCurrentItem() > 0)
            vp.setCurrentItem(vp.getCurrentItem() - 1);
    }

    @Click(R.id.btnNext)
    protected void onClickBtnNext() {
        if (vp.getCurrentItem() + 1 <= data.size())
            vp.setCurrentItem(vp.getCurrentItem() + 1);
    }

    /*
 * Pager adapet
 */
    private class MotivationalQuotePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Caches each page's fragment by position, so repeated getItem calls for the same position
         * reuse it. The array stays null when data was null, and then getCount returns 0.
         */
        MotivationalQuoteFragment[] fragments;

        public MotivationalQuotePagerAdapter(FragmentManager fm) {
            super(fm);
            if(data != null)
            {
                fragments = new MotivationalQuoteFragment[data.size()];
            }
        }

        @Override
        public Fragment getItem(int position) {
            // A new page gets its quote both as a field and as an id argument. Only the argument
            // survives when the fragment state is restored without this adapter.
            MotivationalQuoteFragment motivationQuoteFragment = fragments[position];
            if (motivationQuoteFragment == null) {
                motivationQuoteFragment = new MotivationalQuoteFragment();
                motivationQuoteFragment.item = data.get(position);
                Bundle args = new Bundle();
                args.putLong(MotivationalQuoteFragment.ARG_QUOTE_ID, motivationQuoteFragment.item.getId());
                motivationQuoteFragment.setArguments(args);
                fragments[position] = motivationQuoteFragment;
            }
            return motivationQuoteFragment;
        }

        @Override
        public int getCount() {
            if (data == null) return 0;
            return data.size();
        }
    }

    /*
     * Single item, loaded by adapter, in vp
     */
    public static class MotivationalQuoteFragment extends Fragment {
        /**
         * Set by the adapter before the fragment is shown. Its id is also kept in arguments so a
         * restored page can look the quote up again.
         */
        static final String ARG_QUOTE_ID = "quoteId";
        /**
         * On a restored page this is null until onCreateView looks the quote up by the id
         * argument. If no quote matches, null is bound.
         */
        MotivationalQuote item;
        FragmentMotivationQuoteV2Binding binding;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            if (item == null && getArguments() != null) {
                long quoteId = getArguments().getLong(ARG_QUOTE_ID);
                for (MotivationalQuote quote : MotivationQuoteUtil.getMotivationQuotes()) {
                    if (quote.getId() == quoteId) {
                        item = quote;
                        break;
                    }
                }
            }
            //inflate layout
            binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.fragment_motivation_quote_v2, container, false);
            binding.setQuote(item);
            Debug.log(new Exception(), item);
            return binding.getRoot();
        }
    }
}
