/*
 * Shows a swipeable deck of daily affirmations and ends with a congratulation and an optional
 * promotion. afterViews loads up to 13 shuffled affirmations into data, builds the pager adapter
 * from that list and watches page changes to detect a swipe past the last page. The Next button
 * reaches the same end through onClickBtnNext. Both paths call lastIndexSwiped, whose dialog
 * either opens the promotion dialog or finishes the activity. The promotion flow finishes the
 * activity on dismiss or on return from the detail screen.
 */
package com.ralnevo.simdara.ui.affirmation;

import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.databinding.FragmentAffirmationBinding;
import com.ralnevo.simdara.db.DailyAffirmation;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.db.util.DailyAffirmationUtil;
import com.ralnevo.simdara.db.util.PromotionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.becomMember.MemberSubscriptionOptionsActivity;
import com.ralnevo.simdara.ui.becomMember.MembershipHelper;
import com.ralnevo.simdara.ui.promotion.DialogPromotion;
import com.ralnevo.simdara.ui.promotion.DialogPromotion_;
import com.ralnevo.simdara.ui.promotion.detail.PromotionDetailActivity_;
import com.ralnevo.tools.Dialog;
import com.ralnevo.tools.SharedPrefUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_affirmation)
@OptionsMenu(R.menu.affirmation)
public class AffirmationActivity extends BaseSubActivity {

    @ViewById
    protected ViewPager vp;
    @ViewById
    protected View btnNext;
    protected List<DailyAffirmation> data;
    protected AffirmationSlidePagerAdapter adapterPager;
    /**
     * Position of the most recently selected page, starting at 0.
     */
    protected int lastIndex;
    /**
     * When true, the next time scrolling settles to idle the end dialog is shown.
     */
    protected boolean isLast;
    /**
     * Starts at 4, but initData sets it to 13 before using it as the cap.
     */
    int icountAllow = 4;

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle(getString(R.string.daily_affirmation_));
        // initData must run before the adapter is built, because the adapter's constructor sizes
        // its fragment cache from data.
        initData();
        adapterPager = new AffirmationSlidePagerAdapter(getSupportFragmentManager());
        vp.setAdapter(adapterPager);
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only a move back or to the same page updates isLast here. With 13 items,
                // selecting position 12 gives 12 > 11, which is true, and selecting 11 gives
                // false. A forward move leaves isLast as it was.
                if (AffirmationActivity.this.lastIndex >= position)
                    AffirmationActivity.this.isLast = position > data.size() - 2;
                AffirmationActivity.this.lastIndex = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A scroll that settles shows the end dialog if isLast was already true. Then
                // isLast is recomputed from the settled page. With 13 items, reaching page 12
                // first sets isLast to true without a dialog. A later drag that settles without
                // selecting a new page then calls lastIndexSwiped.
                if (state == ViewPager.SCROLL_STATE_IDLE) // when scrolled to new index and user unhold his finger
                {
                    // value of isLast is set on onPageSelected
                    if (isLast) {
                        lastIndexSwiped();
                    }
                    AffirmationActivity.this.isLast = AffirmationActivity.this.lastIndex == AffirmationActivity.this.data.size() - 1;
                }
            }
        });

        checkIsFirstOpening();
    }

    protected void checkIsFirstOpening() {
        boolean isShowedMessageFirstOpening = SharedPrefUtils.getBoolean(this, "isShowedMessageFirstOpening");
        if (!isShowedMessageFirstOpening) {
            // The flag is stored before the dialog is shown, so the message appears only on the
            // first opening, whatever happens to the dialog.
            SharedPrefUtils.setBoolean(this, "isShowedMessageFirstOpening", true);
            Dialog.alert(this, getString(R.string.daily_affirmation_), getString(R.string.affirmation_message_for_first_opening), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }, getString(R.string.get_start));
        }
    }

    protected void initData() {
        data = new ArrayList<>();
        List<DailyAffirmation> datas = DailyAffirmationUtil.getAll();
        // The list returned by getAll is reordered in place, so each opening picks a different
        // subset and order.
        Collections.shuffle(datas);
        icountAllow = 13;
        int i = 0;
        // Items are copied until i reaches icountAllow. With 20 stored affirmations data holds 13,
        // and with 5 it holds all 5.
        for (DailyAffirmation data2 : datas) {
            data.add(data2);
            i++;
            if (i == icountAllow) {
                break;
            }

        }
    }

    @Click(R.id.btnBack)
    protected void onClickBtnBack() {
        // The pager stays put on the first page. Next is shown again because onClickBtnNext hides
        // it at the end.
        if (this.vp.getCurrentItem() > 0) {
            this.vp.setCurrentItem(this.vp.getCurrentItem() - 1);
        }
        this.btnNext.setVisibility(View.VISIBLE);
    }


    protected void lastIndexSwiped() {
        Dialog.alert(this, getString(R.string.congratulations), getString(R.string.daily_affirmation_last_index_message), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the promotion dialog is shown, it takes over closing the activity;
                // otherwise the activity closes here.
                if (!showDialogAD()) {
                    finish();
                }
            }
        }, getString(R.string.thanks_));
    }

    public boolean showDialogAD() {
        List<Promotion> list = PromotionUtil.getPromotion();
        // The promotion dialog opens only for a non-null, non-empty promotion list; the return
        // value tells the caller whether it opened.
        if (list != null && list.size() > 0) {
            DialogPromotion dialog = DialogPromotion_.builder().build();
            dialog.setListner(dialogPromotionListner);
            dialog.show(getSupportFragmentManager(), "DialogPromotion");
            return true;
        }
        return false;
    }

    public static final int SCREEN_PROMOTION = 2007;

    /**
     * Listener handed to the promotion dialog: dismissing it finishes at once, and the action
     * opens the promotion detail for a result that finishes later.
     */
    DialogPromotion.DialogPromotionListner dialogPromotionListner = new DialogPromotion.DialogPromotionListner() {

        @Override
        public void onDismiss() {
            finish();
        }

        @Override
        public void onActionClick(int position, Promotion item) {
            PromotionDetailActivity_.intent(AffirmationActivity.this).promotion(item).startForResult(SCREEN_PROMOTION);
        }

    };

    /**
     * Any result code finishes the activity, so returning from the promotion detail also closes
     * this screen.
     */
    @OnActivityResult(SCREEN_PROMOTION)
    protected void onResultFromPromotion() {
        finish();
    }

    @Click(R.id.btnNext)
    protected void onClickBtnNext() {
        // With 13 items, page 11 advances to 12. On page 12, 13 equals the size, so Next is hidden
        // and the end dialog is shown.
        if (this.vp.getCurrentItem() + 1 < this.data.size()) {
            this.vp.setCurrentItem(this.vp.getCurrentItem() + 1);
        } else if (this.vp.getCurrentItem() + 1 == this.data.size()) {
            this.btnNext.setVisibility(View.INVISIBLE);
            lastIndexSwiped();
        }
    }

    @OptionsItem(R.id.menuInfo)
    void onClickMenuInfo() {
        showInfo();
    }

    protected void showInfo() {
        Dialog.alert(this, getString(R.string.daily_affirmation_), getString(R.string.affirmation_message_for_first_opening), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, getString(R.string.close));
    }

    public static final int SCREEN_BECOME_MEMBER = 2005;
    public static final int SCREEN_BECOME_MEMBER_INFO = 2006;

    @OnActivityResult(SCREEN_BECOME_MEMBER_INFO)
    protected void onResultFromMemberInfo(int resultCode) {
        // Only an OK result from the member info screen goes on to the subscription options.
        if (resultCode == RESULT_OK) {
            openBecomeMemberWithVisa();
        }
    }

    protected void openBecomeMemberWithVisa() {
        MemberSubscriptionOptionsActivity.startForResult(this);
    }

    /**
     * Result for request code 293; only RESULT_OK reports success to MembershipHelper.
     */
    @OnActivityResult(293)
    protected void onResultFromBecomeMember(int resultCode) {
        if (resultCode == RESULT_OK) {
            MembershipHelper.onMembershipSuccess(this);
        }
    }

    /**
     * The adapter sets item directly rather than through arguments, so a fragment re-created by
     * the fragment manager comes back with item null, and instantiateItem fills it in.
     */
    public static class AffirmationFragment extends Fragment {
        FragmentAffirmationBinding binding;
        DailyAffirmation item;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The binding is kept so that instantiateItem can push an item assigned after the view
            // already exists.
            binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), R.layout.fragment_affirmation, container, false);
            binding.setAffirmation(item);
            return binding.getRoot();
        }
    }

    private class AffirmationSlidePagerAdapter extends FragmentStatePagerAdapter {

        /**
         * Lazily filled cache with one slot per affirmation; data must be set before construction,
         * or the array stays null.
         */
        AffirmationFragment[] fragments;

        public AffirmationSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            if (data != null) {
                fragments = new AffirmationFragment[data.size()];
            }
        }

        @Override
        public Fragment getItem(int position) {
            // The cached fragment for a position is reused, so getItem returns the same instance
            // for that position.
            AffirmationFragment fragment = fragments[position];
            if (fragment == null) {
                fragment = new AffirmationFragment();
                fragment.item = data.get(position);
                fragments[position] = fragment;
            }
            return fragment;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment restored from saved state rather than one from getItem.
            // When its item is null, the item is taken from data and bound to any existing view.
            // Storing the fragment back makes the cache point at the instance actually shown.
            AffirmationFragment fragment = (AffirmationFragment) super.instantiateItem(container, position);
            if (fragment.item == null) {
                fragment.item = data.get(position);
                if (fragment.binding != null) {
                    fragment.binding.setAffirmation(fragment.item);
                }
            }
            fragments[position] = fragment;
            return fragment;
        }

        @Override
        public int getCount() {
            // There are zero pages while data is not loaded.
            return data == null ? 0 : data.size();
        }
    }
}
