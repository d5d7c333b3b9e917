/*
 * Shows one coach's details: afterViews fills the image, bio, name and career from the coach extra
 * and turns the coach's contacts JSON object into a "key: value" text block. It then calls
 * initPhotoPager, which builds a swipeable photo strip from the coach's action-photos JSON array.
 * The coach field must be set before afterViews runs, because every step reads it without a null
 * check. The photo section stays hidden unless that array yields at least one URL.
 */
package com.ralnevo.simdara.ui.coach;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.LessonCoach;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.simdara.ui.event.photo.Photo;
import com.ralnevo.simdara.ui.event.photo.PhotoFragmentPagerAdapter;
import com.ralnevo.simdara.ui.event.photo.PhotoPagerAdapter;
import com.ralnevo.simdara.ui.event.photo.ShadowTransformer;
import com.ralnevo.simdara.ui.home.Feature.FeatureItem;
import com.ralnevo.tools.Debug;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_coach_detail)
public class CoachDetailActivity extends BaseSubActivity implements RecyclerViewHandler {

    /**
     * Read by every step of afterViews and initPhotoPager, so it must be non-null by the time the
     * views are bound.
     */
    @Extra
    protected LessonCoach coach;

    @ViewById
    protected TextView tvBio, tvCoachTitle, tvCoachName, tvContact, tvCareer;

    @ViewById
    protected ImageView img;

    @ViewById
    protected AppBarLayout appBarLayout;

    @ViewById
    protected View layPhoto, lbActions;

    protected PhotoPagerAdapter photoPagerAdapter;
    protected com.ralnevo.simdara.ui.home.Feature.ShadowTransformer shadowTransformer;
    protected ShadowTransformer fragmentFeatureShadowTransformer;
    protected PhotoFragmentPagerAdapter photoFragmentPagerAdapter;
    @ViewById
    protected ViewPager vpFeature;

    @OptionsMenuItem
    MenuItem menuFavorite;

    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();
        UiUtils.loadImage_(img, coach.getImage());
        Debug.log(new Exception(), new Gson().toJson(coach).toString());
        tvBio.setText(coach.getBio());
        tvCoachName.setText(coach.getName());
        tvCareer.setText(coach.getCareer());
        setTitle(getString(R.string.detail_coach));

        Gson gson = new Gson();

        java.lang.reflect.Type type = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        // Contacts are a JSON object string, and Gson returns null for a null or empty string;
        // that case becomes an empty map, which leaves the contact text blank.
        Map<String, Object> map = gson.fromJson(coach.getContacts(), type);
        if (map == null)
            map = new HashMap<>();
        String str = "";
        // endLine is empty for the first kept entry and a newline afterwards, so lines are joined
        // with no leading or trailing break; {"phone":"123","mail":"","web":"x.org"} gives "phone:
        // 123\nweb: x.org", with line order following HashMap iteration order.
        String endLine = "";
        for (Map.Entry<String, Object>entry: map.entrySet()){
            String key = entry.getKey();
            String value = (String) entry.getValue();
            // A null or empty value is skipped before endLine changes, so it adds neither a line
            // nor a blank separator.
            if(value == null || value.length() <=0)
                continue;

            str += endLine + key + ": " + value;
            endLine = "\n";
        }

        tvContact.setText(str);


        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        initPhotoPager();
    }

    /**
     * Sizes the pager, attaches the card adapter and page transformer, adds one card per
     * action-photo URL, then sorts and refreshes the adapter.
     */
    protected void initPhotoPager(){

        List<FeatureItem> data = new ArrayList<>();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int w = displayMetrics.widthPixels;
        // The pager height is two thirds of the screen width, so a 1080 px wide display gives a
        // 720 px tall pager.
        int pixelsPerPage = (int) (((double)w) / 3d * 2d);
        vpFeature.getLayoutParams().height = (int) pixelsPerPage;

        photoPagerAdapter = new PhotoPagerAdapter(this);
        // On a density 3.0 screen, dpToPixels(2, this) passes 6.0 px to the fragment adapter.
        photoFragmentPagerAdapter = new PhotoFragmentPagerAdapter(getSupportFragmentManager(), dpToPixels(2, this));

        vpFeature.setOffscreenPageLimit(1);

        shadowTransformer = new com.ralnevo.simdara.ui.home.Feature.ShadowTransformer(vpFeature, photoPagerAdapter);
        vpFeature.setPageTransformer(false, shadowTransformer);
        fragmentFeatureShadowTransformer = new ShadowTransformer(vpFeature, photoFragmentPagerAdapter);
        fragmentFeatureShadowTransformer.enableScaling(true);

        vpFeature.setAdapter(photoPagerAdapter);
        // Both photo panels start hidden and are shown again only when at least one photo URL is
        // parsed below.
        layPhoto.setVisibility(View.GONE);
        lbActions.setVisibility(View.GONE);

        if(coach.getActionPhotos() != null && coach.getActionPhotos().length() > 0){
            Debug.log(new Exception(), coach.getActionPhotos());
            Gson gson = new Gson();

            // actionPhotos must be a JSON array of strings; ["a.jpg","b.jpg"] makes two Photo
            // cards with ordering 0 and 1, added in array order.
            String[] typePhoto = gson.fromJson( coach.getActionPhotos() , String[].class);

            if(typePhoto != null && typePhoto.length > 0){
                int pos = 0;
                for(String v: typePhoto){
                    Photo photo = new Photo();
                    photo.setPhotoUtl(v);
                    photo.setOrdering(pos);
                    photoPagerAdapter.addCardItem(photo);
                    pos ++;
                }
                layPhoto.setVisibility(View.VISIBLE);
                lbActions.setVisibility(View.VISIBLE);
            }

        }

        // Comparing o2 to o1 puts items with a larger getOrderingFeature value first; on an empty
        // list this does nothing.
        Collections.sort(photoPagerAdapter.getmData(), new Comparator<FeatureItem>() {
            @Override
            public int compare(FeatureItem o1, FeatureItem o2) {
                return  Long.valueOf(o2.getOrderingFeature()).compareTo((long) o1.getOrderingFeature());
            }
        });

        // Needed because addCardItem and the sort change the adapter's list after it was set on
        // the pager.
        photoPagerAdapter.notifyDataSetChanged();
    }


    /**
     * Multiplies dp by the display density without rounding, e.g. 2 dp at density 2.5 gives 5.0
     * px.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onItemClick(int itemPosition, View v, Object item) {

    }
}
