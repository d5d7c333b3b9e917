package com.ralnevo.simdara.ui.flagPicker;

/**
 * Phone number helpers over the picker's countries.
 */
public class Phone {

    /**
     * The key of the country with this dial code ("+855" gives "kh"), or null when no listed
     * country has it. Canada and the United States share "+1", which gives "us".
     */
    public static String getCountryKey(String dialCode) {
        String key = null;
        for (CountryCode country : CountryCode.getCountryCodes()) {
            if (country.getCountryCode().equals(dialCode)) {
                key = country.getCountryKey();
            }
        }
        return key;
    }
}
