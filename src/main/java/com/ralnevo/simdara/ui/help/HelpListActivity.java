/*
 * Help menu screen: it sets the help title and opens either the usage-and-condition screen,
 * passing dontShowButton(true), or the contact screen.
 */
package com.ralnevo.simdara.ui.help;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.usage_condition.UsageAndConditionActivity_;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_help_list)
public class HelpListActivity extends BaseSubActivity {

	@Override
	protected void afterViews() {
		super.afterViews();
		setTitle(getString(R.string.help));
	}
	
	@Click(R.id.btnUserUsagAndCondition)
	protected void onClickBtnUserUsagAndCondition(){
		// Builds the intent on the subclass that binds views, sets the flag, and starts it from
		// this activity.
		UsageAndConditionActivity_.intent(this)
				.dontShowButton(true)
				.start();
	}

	@Click(R.id.btnContactUs)
	protected void onClickBtnContactUs(){
		ContactUsActivity_.intent(this).start();
	}
}
