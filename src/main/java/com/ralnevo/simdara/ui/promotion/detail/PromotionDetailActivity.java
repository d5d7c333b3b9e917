/*
 * Shows one promotion that is handed in as an intent extra. afterViews sets the title, fills a
 * photo pager from the promotion's JSON image list, and writes the expiry date, name and HTML
 * description into their views. The views and the promotion field are set before afterViews runs.
 * promotion must be non-null by then, because both steps dereference it without a check.
 */
package com.ralnevo.simdara.ui.promotion.detail;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Promotion;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.event.photo.Photo;
import com.ralnevo.simdara.ui.event.photo.PhotoFragmentPagerAdapter;
import com.ralnevo.simdara.ui.event.photo.PhotoPagerAdapter;
import com.ralnevo.simdara.ui.event.photo.ShadowTransformer;
import com.ralnevo.tools.DateTimeUtil;
import com.ralnevo.tools.Debug;
import com.google.gson.Gson;
import com.pixplicity.htmlcompat.HtmlCompat;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.ViewById;

@SuppressWarnings("ALL")
@EActivity(R.layout.activity_promotion_detail)
public class PromotionDetailActivity extends BaseSubActivity {


    /**
     * Filled from the intent extra keyed "promotion"; read by both initPhotoPager and updateUI.
     */
    @Extra
    protected Promotion promotion;

    protected PhotoFragmentPagerAdapter photoFragmentPagerAdapter;
    protected PhotoPagerAdapter photoPagerAdapter;
    protected ShadowTransformer fragmentFeatureShadowTransformer;
    protected com.ralnevo.simdara.ui.home.Feature.ShadowTransformer shadowTransformer;

    @OptionsMenuItem
    MenuItem menuFavorite;

    @ViewById
    protected TextView tvExpireDate,tvName,tvDescription;
    @ViewById
    protected ViewPager vpFeature;
    @ViewById
    protected View layPhoto;

    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle(getString(R.string.promotion));
        initPhotoPager();
        updateUI();
    }

    protected void initPhotoPager(){
        ArrayList<Photo> photos = new ArrayList<>();

        DisplayMetrics displayMetrics = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // The pager height is the screen width divided by 3.3, then doubled. For example, 1080 px
        // gives 327.27, then 654.5, cast down to 654 px.
        double param = screenWidth / 3.3;
        vpFeature.getLayoutParams().height = (int) (param * 2);

        photoPagerAdapter = new PhotoPagerAdapter(null);
        // The 2 dp gap is passed in pixels, for example 6.0 on a density-3.0 screen.
        photoFragmentPagerAdapter = new PhotoFragmentPagerAdapter(getSupportFragmentManager(), dpToPixels(2,this));

        vpFeature.setOffscreenPageLimit(1);


        shadowTransformer = new com.ralnevo.simdara.ui.home.Feature.ShadowTransformer(vpFeature, photoPagerAdapter);
        // The page transformer is built on the same photoPagerAdapter that is set on the pager
        // below.
        vpFeature.setPageTransformer(false, shadowTransformer);
        fragmentFeatureShadowTransformer = new ShadowTransformer(vpFeature, photoFragmentPagerAdapter);
        fragmentFeatureShadowTransformer.enableScaling(true);

        vpFeature.setAdapter(photoPagerAdapter);
        // The photo block stays hidden unless at least one image URL is parsed below.
        layPhoto.setVisibility(View.GONE);

        if(promotion.getImages()!=null && promotion.getImages().length()>0){
            Debug.log(new Exception(),promotion.getImages());
            // getImages must hold a JSON array of strings. Gson throws if the text is not valid
            // JSON, and a JSON null yields null, which the next check handles.
            String[] stringListImage = new Gson().fromJson(promotion.getImages(), String[].class);
            if(stringListImage!=null && stringListImage.length>0){
                int i=0;
                for(String stringItem:stringListImage){
                    Photo item = new Photo();
                    item.setPhotoUtl(stringItem);
                    // Ordering follows the array position: the first URL gets 0, the second 1, and
                    // so on.
                    item.setOrdering(i++);
                    photoPagerAdapter.addCardItem(item);
                }
                layPhoto.setVisibility(View.VISIBLE);
            }
        }
        // Notifies even when nothing was added, so the pager reflects the final, possibly empty,
        // list.
        photoPagerAdapter.notifyDataSetChanged();
    }


    protected void updateUI(){
        // Passes the stored expiry date with the input pattern "yyyy-MM-dd" and output pattern "dd
        // MMM yyyy". The result is then substituted into the expire_date string.
        String sDate1= DateTimeUtil.FormatDate("yyyy-MM-dd","dd MMM yyyy", promotion.getExpiredDate());
        String sExpireDate = String.format(getString(R.string.expire_date),sDate1);
        tvExpireDate.setText(sExpireDate);

        Spanned sp = HtmlCompat.fromHtml(this, promotion.getDescription(), 0);
        // LinkMovementMethod makes links in the parsed HTML respond to taps.
        tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
        tvDescription.setText(sp);
        tvName.setText(promotion.getTitle());
    }

    public static float dpToPixels(int dp, Context context) {
        // Multiplies by the display density, so 2 dp at density 2.0 gives 4.0 px.
        return dp * (context.getResources().getDisplayMetrics().density);
    }

}
