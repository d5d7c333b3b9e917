/*
 * Sets the screen title from a string resource and, as soon as injection finishes, writes the
 * motivation id taken from the launching intent to shared preferences under Key.MOTIVATIONID.
 */
package com.ralnevo.simdara.ui.motivationalQuotes;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Key;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.SharedPrefUtils;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;

@EActivity(R.layout.activity_motivation_list)
public class MotivationListActivity extends BaseSubActivity {

    /**
     * Filled from the launching intent's extras before afterInject runs; it stays 0 when the extra
     * is absent, so 0 is what gets stored then.
     */
    @Extra
    protected long motivationId;

    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();

        setTitle(getString(R.string.motivation_quote));
    }

    @AfterInject
    protected void afterInject() {
        Debug.log(new Exception(), motivationId);

        //save motivational id
        SharedPrefUtils.setLong(this, Key.MOTIVATIONID, motivationId);
    }
}
