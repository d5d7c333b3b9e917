/*
 * Success screen for an event payment, backed by a stored flag. setPayEventSuccessed stores true
 * under KEY, getPayEventSuccessed reads it, and opening the screen resets it to false. The close
 * button finishes the activity.
 */
package com.ralnevo.simdara.ui.becomMember;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.ralnevo.simdara.R;
import com.ralnevo.tools.SharedPrefUtils;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.activity_success_pay_event)
public class BuyEventSuccesActivity extends AppCompatActivity {
    /**
     * The preference key shared by the setter, the getter and the reset in afterViews.
     */
    protected static final String KEY = "PayEvnetSucces";

    @Click(R.id.btnClose)
    protected void onClickClose() {
        finish();
    }

    @AfterViews
    protected void afterViews(){
        SharedPrefUtils.setBoolean(this,KEY,false);
    }

    public static void setPayEventSuccessed(Context context){
        SharedPrefUtils.setBoolean(context,KEY,true);
    }

    public static boolean getPayEventSuccessed(Context context){
        // A key that was never written reads as false.
        if (SharedPrefUtils.containKey(context,KEY)){
            return SharedPrefUtils.getBoolean(context,KEY);
        }
        return false;
    }

}
