/*
 * Shows two payment choices and returns the one picked to the caller as an "action" extra in a
 * RESULT_OK result, then closes.
 */
package com.ralnevo.simdara.ui.becomMember.selectPaymentMethod;

import android.content.Intent;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_select_payment_method)
public class SelectPaymentMethodActivity extends BaseSubActivity{

    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle(getString(R.string.become_member));
    }
    @Click(R.id.btnCode)
    protected void onClickBtnCode(){
        // "action" is 1 for btnCode and 2 for btnVisa. The caller reads this number from the
        // result Intent.
        Intent intent = new Intent();
        intent.putExtra("action",1);
        setResult(RESULT_OK,intent);
        // finish() is what hands the result set above back to the caller.
        finish();
    }

    @Click(R.id.btnVisa)
    protected void onClickBtnVisa(){
        Intent intent = new Intent();
        intent.putExtra("action",2);
        setResult(RESULT_OK,intent);
        finish();
    }


}
