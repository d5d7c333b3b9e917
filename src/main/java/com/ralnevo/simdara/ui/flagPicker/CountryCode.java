package com.ralnevo.simdara.ui.flagPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A country the phone number picker offers: its key (also the name of its flag image,
 * assets/flags/<key>.png), its name and its dial code.
 */
public class CountryCode {

    protected String countryKey;
    protected String countryName;
    protected String countryCode;

    public CountryCode(String countryKey, String countryName, String countryCode) {
        this.countryKey = countryKey;
        this.countryName = countryName;
        this.countryCode = countryCode;
    }

    public String getCountryKey() {
        return countryKey;
    }

    public String getCountryName() {
        return countryName;
    }

    /** The dial code, such as "+855". */
    public String getCountryCode() {
        return countryCode;
    }

    /** A new list each call, so the caller may sort and reorder it. */
    public static List<CountryCode> getCountryCodes() {
        List<CountryCode> list = new ArrayList<>();
        list.add(new CountryCode("kh", "Cambodia", "+855"));
        list.add(new CountryCode("th", "Thailand", "+66"));
        list.add(new CountryCode("vn", "Vietnam", "+84"));
        list.add(new CountryCode("la", "Laos", "+856"));
        list.add(new CountryCode("mm", "Myanmar", "+95"));
        list.add(new CountryCode("kr", "South Korea", "+82"));
        list.add(new CountryCode("jp", "Japan", "+81"));
        list.add(new CountryCode("cn", "China", "+86"));
        list.add(new CountryCode("sg", "Singapore", "+65"));
        list.add(new CountryCode("my", "Malaysia", "+60"));
        list.add(new CountryCode("ph", "Philippines", "+63"));
        list.add(new CountryCode("id", "Indonesia", "+62"));
        list.add(new CountryCode("ca", "Canada", "+1"));
        list.add(new CountryCode("au", "Australia", "+61"));
        list.add(new CountryCode("us", "United States", "+1"));
        list.add(new CountryCode("fr", "France", "+33"));
        list.add(new CountryCode("gb", "United Kingdom", "+44"));
        list.add(new CountryCode("de", "Germany", "+49"));
        return list;
    }
}
