/*
 * Lists country dialing codes sorted by country name, moves seven chosen countries to the top, and
 * returns the one the user taps. afterViews builds the list, gives the same list object to
 * FlagPickerAdapter and registers this activity as the adapter's click listener.
 * onItemRecycleClick then sends the chosen CountryCode back as JSON and closes the activity.
 */
package com.ralnevo.simdara.ui.flagPicker;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.google.gson.Gson;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_flag_picker)
public class FlagPickerActivity extends BaseSubActivity implements OnItemRecycleClickListener {

    @ViewById
    protected RecyclerView rv;
    protected LinearLayoutManager mLayoutManager;
    protected FlagPickerAdapter adapter;
    protected List<CountryCode> data;

    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle(getString(R.string.select_country_code));

        // sort must run before orderPopularFirst; sorting afterwards would scatter the pinned
        // countries back into alphabetical order.
        data = CountryCode.getCountryCodes();
        sort();
        orderPopularFirst();
        mLayoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(mLayoutManager);
        adapter = new FlagPickerAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setData(data);
        rv.setAdapter(adapter);
    }

    protected void sort() {
        // Names are compared ignoring case, so a name in lower case still sorts among its
        // capitalized neighbours.
        Collections.sort(data, new Comparator<CountryCode>() {
            @Override
            public int compare(CountryCode first, CountryCode second) {
                return first.getCountryName().compareToIgnoreCase(second.getCountryName());
            }
        });
    }

    /**
     * Each pinned country is found and removed, then reinserted at index 0 in reverse order, so
     * the head of the list reads kh, kr, th, ca, au, us, fr. For example, fr is added first and kh
     * last, which leaves kh at position 0 and fr at position 6. Everything after them stays
     * alphabetical.
     */
    protected void orderPopularFirst() {
        CountryCode kh = null;
        CountryCode kr = null;
        CountryCode th = null;
        CountryCode ca = null;
        CountryCode au = null;
        CountryCode us = null;
        CountryCode fr = null;

        for (CountryCode item : data) {
            if(item.countryKey.equalsIgnoreCase("kh")){
                kh = item;
            } else if(item.countryKey.equalsIgnoreCase("kr")){
                kr = item;
            } else if(item.countryKey.equalsIgnoreCase("th")){
                th = item;
            } else if(item.countryKey.equalsIgnoreCase("ca")){
                ca = item;
            } else if(item.countryKey.equalsIgnoreCase("au")){
                au = item;
            } else if(item.countryKey.equalsIgnoreCase("us")){
                us = item;
            } else if(item.countryKey.equalsIgnoreCase("fr")){
                fr = item;
            }
        }

        data.remove(kh);
        data.remove(kr);
        data.remove(th);
        data.remove(ca);
        data.remove(au);
        data.remove(us);
        data.remove(fr);

        data.add(0, fr);
        data.add(0, us);
        data.add(0, au);
        data.add(0, ca);
        data.add(0, th);
        data.add(0, kr);
        data.add(0, kh);
    }

    @Override
    public void onItemRecycleClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        // position indexes the same list the adapter shows, so it maps directly to the tapped
        // country.
        final CountryCode countryCode = data.get(position);
        Intent intent = new Intent();

        // The caller reads the extra countryCode and must parse the JSON back into a CountryCode,
        // for example with Gson.
        intent.putExtra("countryCode", new Gson().toJson(countryCode));
        setResult(RESULT_OK, intent);
        finish();
    }


}
