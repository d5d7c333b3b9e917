/*
 * Shows a help screen with up to two contact phone numbers, read from a stored option holding a
 * JSON string array, plus buttons that open links kept in string resources. afterViews sets the
 * title and fills the number rows. The phone buttons then dial from that same phones array, so it
 * must be filled before any tap.
 */
package com.ralnevo.simdara.ui.help;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.utils.StringUtils;
import com.ralnevo.tools.DeviceUtils;
import com.google.gson.Gson;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_contactus)
public class ContactUsActivity extends BaseSubActivity {
    @ViewById
    protected TextView tvPhone1;
    @ViewById
    protected TextView tvPhone2;

    /**
     * Parsed numbers in stored order: index 0 feeds the first row and button, index 1 the second.
     * It is set in initMembershipContacts and is never null after that.
     */
    String[] phones;

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle(getString(R.string.help));

        initMembershipContacts();
    }

    @Click(R.id.btnFb)
    protected void onClickBtnUserUsagAndCondition() {
        // The link goes to any app that handles ACTION_VIEW for that URI.
        String url = getString(R.string.fb_page_link);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }

    @Click(R.id.btnPhone1)
    protected void onClickBtnPhone1() {
        // Reads phones[0], so it relies on initMembershipContacts having run from afterViews.
        DeviceUtils.call(this, phones[0]);
    }

    @Click(R.id.btnPhone2)
    protected void onClickBtnPhone2() {
        DeviceUtils.call(this, phones[1]);
    }

    protected void initMembershipContacts() {
        String membershipContactsString = OptionUtil.getMembershipContacts();
        Gson gson = new Gson();

        // Expects a JSON array of strings; for example ["0912345678","0987654321"] gives two
        // entries.
        phones = gson.fromJson(membershipContactsString, String[].class);
        // Without the option there is nothing to parse: no number.
        if(phones == null) phones = new String[0];

        if(phones.length > 0) {
            // Row text is the number, two spaces, then the provider looked up from its first three
            // characters; for "0912345678" the lookup key is "091".
            tvPhone1.setText(phones[0] + "  " + StringUtils.getMobileProvider(phones[0].substring(0, 3)));
        } else {
            tvPhone1.setVisibility(View.GONE);
        }
        // A hidden number leaves its row without height, so it cannot be tapped.
        if(phones.length <= 1) {
            tvPhone2.setVisibility(View.GONE);
        } else if(phones.length > 1) {
            // The second row is shown only with two or more numbers, and entries past index 1 are
            // ignored.
            tvPhone2.setVisibility(View.VISIBLE);
            tvPhone2.setText(phones[1] + "  " + StringUtils.getMobileProvider(phones[1].substring(0, 3)));
        }

    }

    @Click(R.id.btnMessager)
    protected void clickMessenger() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_chat_link))));
    }

    @Click(R.id.btnGroup)
    protected void clickPrivateGroup() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.fb_group_link))));
    }
}
