/*
 * Hosts the promotion list screen from activity_promotion_list. Once the base class has bound its
 * views, it titles the toolbar with the special offer text.
 */
package com.ralnevo.simdara.ui.promotion;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_promotion_list)
public class PromotionListActivity extends BaseSubActivity {
    @Override
    protected void afterViews() {
        super.afterViews();
        tvTitle.setText(R.string.special_offer);
    }
}
