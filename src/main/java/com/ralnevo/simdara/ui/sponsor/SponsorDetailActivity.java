/*
 * Shows a single Sponsor received as an intent extra. Once views are bound, afterViews sets the
 * title, builds a photo pager from the sponsor's JSON image array and then fills the expiry date,
 * contact links, HTML description and name. It depends on sponsor and the view fields being
 * injected before afterViews runs.
 */
package com.ralnevo.simdara.ui.sponsor;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Sponsor;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.event.photo.Photo;
import com.ralnevo.simdara.ui.event.photo.PhotoFragmentPagerAdapter;
import com.ralnevo.simdara.ui.event.photo.PhotoPagerAdapter;
import com.ralnevo.simdara.ui.event.photo.ShadowTransformer;
import com.ralnevo.tools.DateTimeUtil;
import com.ralnevo.tools.Debug;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.htmlcompat.HtmlCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_sponsor_detail)
public class SponsorDetailActivity extends BaseSubActivity  {

    @ViewById
    protected View layPhoto;
    @ViewById
    protected ViewPager vpFeature;
    @ViewById
    protected TextView tvDescription;
    @ViewById
    protected TextView tvContact;
    @ViewById
    protected TextView tvExpireDate;
    @ViewById
    protected TextView tvName;
    /**
     * Must be non-null by afterViews, because initPhotoPager and updateUI dereference it without a
     * check.
     */
    @Extra
    protected Sponsor sponsor;

    protected PhotoFragmentPagerAdapter photoFragmentPagerAdapter;
    protected PhotoPagerAdapter photoPagerAdapter;
    protected com.ralnevo.simdara.ui.home.Feature.ShadowTransformer shadowTransformer;
    protected ShadowTransformer fragmentFeatureShadowTransformer;

    @OptionsMenuItem
    MenuItem menuFavorite;

    @Override
    @AfterViews
    protected void afterViews() {
        // The base setup runs first, then the title, then the pager and text fields.
        super.afterViews();

        setTitle(getString(R.string.sponsor));

        initPhotoPager();
        updateUI();
    }

    protected void initPhotoPager() {

        List<Photo> features = new ArrayList<>();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The pager height is two thirds of a width/3.3 slice. For example, a 1080 px wide display
        // gives 1080 / 3.3 ≈ 327.27, times 2 ≈ 654.5, which truncates to 654.
        vpFeature.getLayoutParams().height = (int) ((displayMetrics.widthPixels / 3.3) * 2);
        photoPagerAdapter = new PhotoPagerAdapter(null);
        photoFragmentPagerAdapter = new PhotoFragmentPagerAdapter(
                getSupportFragmentManager(),
                dpToPixels(2, this));
        vpFeature.setOffscreenPageLimit(1);

        shadowTransformer = new com.ralnevo.simdara.ui.home.Feature.ShadowTransformer(vpFeature, photoPagerAdapter);
        vpFeature.setPageTransformer(false, shadowTransformer);
        fragmentFeatureShadowTransformer = new ShadowTransformer(vpFeature, photoFragmentPagerAdapter);
        fragmentFeatureShadowTransformer.enableScaling(true);
        vpFeature.setAdapter(photoPagerAdapter);

        // The photo area starts hidden and becomes visible only when the JSON parses to at least
        // one image, so a null, empty or empty-array value keeps it hidden.
        layPhoto.setVisibility(View.GONE);
        if (sponsor.getImages() != null && sponsor.getImages().length() > 0) {
            Debug.log(new Exception(), sponsor.getImages());
            Gson gson = new Gson();
            String[] images = gson.fromJson(sponsor.getImages(), String[].class);
            if (images != null && images.length > 0) {

                // Each photo gets its array index as its ordering, starting at 0.
                int odrd = 0;
                for (String image : images) {
                    Photo photo = new Photo();
                    photo.setPhotoUtl(image);
                    photo.setOrdering(odrd);

                    photoPagerAdapter.addCardItem(photo);
                    odrd++;
                }
                layPhoto.setVisibility(View.VISIBLE);
            }
        }
        // Notifies once, after all cards have been added, including when none were added.
        photoPagerAdapter.notifyDataSetChanged();

    }

    protected void updateUI() {

        // load expired day
        String expSrcDate = DateTimeUtil.FormatDate("yyyy-MM-dd",
                "dd MMM yyyy", sponsor.getExpiredDate());
        // The display-format date fills the placeholder in the expire_date resource, as in the
        // list rows.
        expSrcDate = String.format(
                getString(R.string.expire_date), expSrcDate);
        tvExpireDate.setText(expSrcDate);

        // load contacts
        Gson gson = new Gson();
        // The JSON is parsed as a map and then read as String values, so contacts must be a JSON
        // object whose values are strings.
        java.lang.reflect.Type type =
                new TypeToken<HashMap<String, Object>>() {}.getType();
        Map<String, String> contactMap =
                (Map<String, String>) gson.fromJson(sponsor.getContacts(), type);
        // Null contacts, from a null or empty JSON value, become an empty map, which yields an
        // empty contact text.
        if (contactMap == null) contactMap = new HashMap<>();

        String contacts = "";
        String dev = "";
        Debug.log(new Exception(), sponsor.getContacts());
        for (Map.Entry<String, String> entry : contactMap.entrySet()) {

            String pattern = "<a href='@link@'>@anchor@</a>";

            String key = entry.getKey();
            String value = entry.getValue();
            Debug.log(new Exception(), key + " " + value);
            if (value != null && value.length() > 0) {
                // The value is used as both the href and the visible link text.
                pattern = pattern.replace("@link@", value)
                        .replace("@anchor@", value);
                // Each new entry is prepended, and the separator is empty only for the first kept
                // entry. For entries A then B the result is B: link, then <br />, then A: link, so
                // the display order is the reverse of iteration.
                contacts = key + ": " + pattern + dev + contacts;
                dev = "<br />";
            }
        }
        tvContact.setText(Html.fromHtml(contacts));
        // Without LinkMovementMethod the anchors would render but could not be tapped.
        tvContact.setMovementMethod(LinkMovementMethod.getInstance());

        // The description is treated as HTML, and its links are made clickable on the next line.
        Spanned html = HtmlCompat.fromHtml(this, sponsor.getDescription(), 0);
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        tvDescription.setText(html);

        tvName.setText(sponsor.getTitle());
    }

    /**
     * Scales by the display density; for example, 2 dp at density 3.0 gives 6.0 px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

}
