/*
 * Shows the sponsor-list layout; once views are bound it runs the base setup and sets the title to
 * the sponsor string, adding nothing else.
 */
package com.ralnevo.simdara.ui.sponsor;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_sponsor_list)
public class SponsorListActivity extends BaseSubActivity  {

    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();

        setTitle(getString(R.string.sponsor));

    }
}
