/*
 * Shows one event passed in as an extra, and runs its registration, payment, favorite and share
 * actions. afterViews fills the header image, promo video thumbnail, titles, location, date and
 * time, register buttons, photo pager and price caption from that event, and sizes the app bar and
 * pager to two-thirds of the screen width. Register clicks start either the registration screen
 * (request 2001) or the online payment gateway (REQ_REGISTER_PAY_OPTION). Their results update the
 * event, redraw the buttons and call setResult(RESULT_OK). The favorite and share menu items call
 * the server, and the two onRespndSuccess overloads handle the replies. The event field is shared
 * state: every method reads it and several change it.
 */
package com.ralnevo.simdara.ui.event;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevo.DynamicLink.DynamicLinkHelper;
import com.ralnevo.server.Response;
import com.ralnevo.server.Server;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Event;
import com.ralnevo.simdara.db.Userprofile;
import com.ralnevo.simdara.db.util.EventUtil;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.db.util.UserprofileUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.Base.RecyclerViewHandler;
import com.ralnevo.simdara.ui.PayYouTubeFullscreen.PlayYoutubeActivity_;
import com.ralnevo.simdara.ui.UiUtils;
import com.ralnevo.simdara.ui.becomMember.BuyEventSuccesActivity;
import com.ralnevo.simdara.ui.becomMember.BuyEventSuccesActivity_;
import com.ralnevo.simdara.ui.becomMember.selectPaymentMethod.SelectOnlinePaymentGetwayActivity_;
import com.ralnevo.simdara.ui.event.photo.Photo;
import com.ralnevo.simdara.ui.event.photo.PhotoFragmentPagerAdapter;
import com.ralnevo.simdara.ui.event.photo.PhotoPagerAdapter;
import com.ralnevo.simdara.ui.event.photo.ShadowTransformer;
import com.ralnevo.simdara.ui.home.Feature.FeatureItem;
import com.ralnevo.simdara.ui.registerEvent.RegisterEventActivity_;
import com.ralnevo.tools.CurrencyFormater;
import com.ralnevo.tools.DateTimeUtil;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.Dialog;
import com.ralnevo.tools.SharedPrefUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.TimeZone;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OnActivityResult;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_event_detail)
@OptionsMenu(R.menu.event_detail)
public class EventDetailActivity extends BaseSubActivity implements RecyclerViewHandler {
    /**
     * Must be non-null, since almost every method dereferences it unchecked; onResultFromRegister
     * replaces it with a copy reloaded by id.
     */
    @Extra
    protected Event event;
    @ViewById
    protected ImageView img;
    @ViewById
    protected TextView tvDate, tvTime, tvTitleSub, tvTitleSubEn, tvLocation, tvDescription, tvPriceCaption, tvPriceOrigine;
    @ViewById
    protected View layPrice, layPromoteVideo, layPhoto;
    @ViewById
    protected ImageView imgVideo;
    /**
     * The two register buttons are always given the same colour, enabled state and text by
     * refreshBtnRegister, and both clicks go to onClickBtnRegister.
     */
    @ViewById
    protected CardView btnRegister, btnRegister0;
    @ViewById
    protected TextView tvRegister, tvRegister0;
    /**
     * Visible when the event is paid, or when it is registered but unpaid with a sale price above
     * zero.
     */
    @ViewById
    protected TextView tvRegistered;

    @ViewById
    protected AppBarLayout appBarLayout;
    @ViewById
    protected CollapsingToolbarLayout collapsingToolbar;

    /**
     * Home-feature transformer, attached to vpFeature together with photoPagerAdapter; it shares
     * its simple name with the event.photo ShadowTransformer in the next field.
     */
    protected com.ralnevo.simdara.ui.home.Feature.ShadowTransformer shadowTransformer;
    protected ShadowTransformer fragmentFeatureShadowTransformer;
    protected PhotoPagerAdapter photoPagerAdapter;
    protected PhotoFragmentPagerAdapter photoFragmentPagerAdapter;

    /**
     * Injected once the options menu exists; refreshMenu sets its icon.
     */
    @OptionsMenuItem
    MenuItem menuFavorite;

    @ViewById
    protected ViewPager vpFeature;

    /**
     * Request code for the payment gateway result; the registration screen uses the literal 2001
     * instead.
     */
    protected static final int REQ_REGISTER_PAY_OPTION = 100;

    @Override
    @AfterViews
    protected void afterViews() {
        // Base setup runs before any of the injected views are filled from the event.
        super.afterViews();
        Debug.log(new Exception(),event.getId());
        UiUtils.loadImage_(img, event.getImage());
        // A promo video counts only when it is non-empty; then the custom promo image is
        // preferred, otherwise a YouTube thumbnail URL is built from the same id that
        // onClickBtnPlay passes as videoId.
        if ((event.getPromoVideo() != null && event.getPromoVideo().length() > 0)) {
            if (event.getPromoImage() != null && event.getPromoImage().length() > 0) {
                UiUtils.loadImage_(imgVideo, event.getPromoImage());
            } else {
                UiUtils.loadImage_(imgVideo, "http://img.youtube.com/vi/" + event.getPromoVideo() + "/0.jpg");
            }
            layPromoteVideo.setVisibility(View.VISIBLE);
        } else {
            layPromoteVideo.setVisibility(View.GONE);
        }
        tvDescription.setText(event.getDescription());

        String title = event.getTitle();
        String titleEN = event.getTitleEN();

        // An empty or null title hides its line instead of showing blank space; the English title
        // below follows the same rule.
        if (title != null && title.length() > 0) {
            tvTitleSub.setText(title);
        } else {
            tvTitleSub.setVisibility(View.GONE);
        }

        if (titleEN != null && titleEN.length() > 0) {
            tvTitleSubEn.setText(titleEN);
        } else {
            tvTitleSubEn.setVisibility(View.GONE);
        }


        // Overwritten further down, either with the location prefixed by R.string.location or by
        // hiding the view when there is no location.
        tvLocation.setText(event.getLocation());
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Two-thirds of the width, truncated by the int cast: 1080 px gives 720, and 1081 px gives
        // 720.67, which becomes 720.
        int h = (int) ((metrics.widthPixels / 3.0) * 2);
        appBarLayout.getLayoutParams().height = h;
        img.getLayoutParams().height = h;

        Debug.log(new Exception(), event.getStartDate() + " " + event.getEndDate());
        // These helpers read injected views, so they run only here after the views are bound.
        initDateTime();
        refreshBtnRegister();
        initPhotoPager();
        if (event.getLocation() != null && event.getLocation().length() > 0) {
            tvLocation.setText(getString(R.string.location) + " " + event.getLocation());
        } else {
            tvLocation.setVisibility(View.GONE);
        }
        initBuyButton();
    }

    /**
     * Builds the price caption from R.string.buy and the display price, then appends R.string.buy2
     * only when a promotion price above zero exists. The result is parsed as HTML, so the format
     * strings may carry markup.
     */
    protected void initBuyButton() {
        String price = CurrencyFormater.getPriceDisplay(event.getPrice());
        String strPrice = String.format(getString(R.string.buy), price);

        String promoStrPrice = "";
        if (event.getPromotionPrice() > 0) {
            String promotionPrice = CurrencyFormater.getPriceDisplay(event.getPromotionPrice());
            promoStrPrice = String.format(getString(R.string.buy2), promotionPrice);
        }

        strPrice = strPrice + promoStrPrice;
        tvPriceCaption.setText(Html.fromHtml(strPrice));

        // Only a hasPaid value of 1 hides the price block; any other value leaves it visible.
        if (event.getHasPaid() == 1) {
            layPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the largest non-zero unit. For example, day 0, hour 5 and minute 30 gives the hours
     * string filled with "5". When all three are zero or negative it returns null.
     */
    @Nullable
    public static String getPromotionPriceDateLeft(Context context, int day, int hour, int minute) {
        if (day > 0) {
            String strDay = "" + day;
            return String.format(context.getString(R.string.x_days_left_for_this_price_kh), strDay);
        } else if (hour > 0) {
            String strHour = "" + hour;
            return String.format(context.getString(R.string.x_hours_left_for_this_price_kh), strHour);
        } else if (minute > 0) {
            String strMinute = "" + minute;
            return String.format(context.getString(R.string.x_mins_left_for_this_price_kh), strMinute);
        }
        return null;
    }

    /**
     * Parses the event's photos JSON into Photo cards for the pager, then sorts and redraws it.
     * The pager gets the same two-thirds-width height as the header.
     */
    protected void initPhotoPager() {
        new ArrayList<Integer>();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        vpFeature.getLayoutParams().height = (int) ((metrics.widthPixels / 3.0) * 2);
        photoPagerAdapter = new PhotoPagerAdapter(this);
        photoFragmentPagerAdapter = new PhotoFragmentPagerAdapter(getSupportFragmentManager(), dpToPixels(2, this));

        // Keeps one page on each side of the current page alive.
        vpFeature.setOffscreenPageLimit(1);

        shadowTransformer = new com.ralnevo.simdara.ui.home.Feature.ShadowTransformer(vpFeature, photoPagerAdapter);
        vpFeature.setPageTransformer(false, shadowTransformer);
        fragmentFeatureShadowTransformer = new ShadowTransformer(vpFeature, photoFragmentPagerAdapter);
        fragmentFeatureShadowTransformer.enableScaling(true);
        vpFeature.setAdapter(photoPagerAdapter);
        // Hidden first, and shown again below only when at least one photo URL parses.
        layPhoto.setVisibility(View.GONE);

        if (event.getPhotos() != null && event.getPhotos().length() > 0) {
            Debug.log(new Exception(), event.getPhotos());
            Gson gson = new Gson();
            // The photos field is read as a JSON array of URL strings. Gson throws on malformed
            // JSON, and nothing catches it here.
            String[] photos = gson.fromJson(event.getPhotos(), String[].class);
            if (photos != null && photos.length > 0) {
                int i = 0;
                for (String str : photos) {
                    Photo photo = new Photo();
                    photo.setPhotoUtl(str);
                    // Orderings follow array position: 0, 1, 2 and so on.
                    photo.setOrdering(i++);
                    photoPagerAdapter.addCardItem(photo);
                }
                layPhoto.setVisibility(View.VISIBLE);
            }

        }

        // Sorts the adapter's list in place by getOrderingFeature with larger values first,
        // because feature2 is compared against feature1. notifyDataSetChanged then makes the pager
        // redraw.
        Collections.sort(photoPagerAdapter.getmData(), new Comparator<FeatureItem>() {
            @Override
            public int compare(FeatureItem feature1, FeatureItem feature2) {
                return Long.valueOf(feature2.getOrderingFeature()).compareTo(Long.valueOf(feature1.getOrderingFeature()));
            }
        });

        photoPagerAdapter.notifyDataSetChanged();
    }


    /**
     * Writes the date and time lines, choosing a single date or a date range depending on whether
     * the event starts and ends on the same day.
     */
    protected void initDateTime() {
        String[] mMonth = getResources().getStringArray(R.array.months_km);

        String strDate, strTime;
        if (DateTimeUtil.isSameDay(event.getStartDate(), event.getEndDate())) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(event.getStartDate());
            // Calendar.MONTH is zero-based (January is 0), which matches the index into the
            // months_km array. UTC, as the day, year and times that DateTimeUtil formats.
            String monthName = mMonth[calendar.get(Calendar.MONTH)];
            // The month name comes from months_km, not from the pattern, and sits between the
            // resource words for month and year. Timestamps reach DateTimeUtil as millisecond
            // strings.
            String dateTime1 = DateTimeUtil.getDateTime(event.getStartDate() + "", "dd " + getResources().getString(R.string.month) + monthName + getResources().getString(R.string.year) + "yyyy");

            // The start and end clock times always use 24-hour HH:mm, even for a one-day event.
            String time1 = DateTimeUtil.getDateTime(event.getStartDate() + "", "HH:mm");
            String time2 = DateTimeUtil.getDateTime(event.getEndDate() + "", "HH:mm");

            strDate = String.format(getString(R.string.on_date), dateTime1);
            strTime = String.format(getString(R.string.from_time_to_time), time1, time2);
        } else {
            // One Calendar is reused: the start month is read first, then the calendar is moved to
            // the end time for the second month name.
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTimeInMillis(event.getStartDate());
            String monthName1 = mMonth[calendar.get(Calendar.MONTH)];

            calendar.setTimeInMillis(event.getEndDate());
            String monthName2 = mMonth[calendar.get(Calendar.MONTH)];

            String date1 = DateTimeUtil.getDateTime(event.getStartDate() + "", "dd " + getResources().getString(R.string.month) + monthName1 + getResources().getString(R.string.year) + "yyyy");
            String date2 = DateTimeUtil.getDateTime(event.getEndDate() + "", "dd " + getResources().getString(R.string.month) + monthName2 + getResources().getString(R.string.year) + "yyyy");
            String time1 = DateTimeUtil.getDateTime(event.getStartDate() + "", "HH:mm");
            String time2 = DateTimeUtil.getDateTime(event.getEndDate() + "", "HH:mm");

            strDate = String.format(getString(R.string.from_date_to_date), date1, date2);
            strTime = String.format(getString(R.string.from_time_to_time), time1, time2);
        }
        tvDate.setText(strDate);
        tvTime.setText(strTime);
    }

    /**
     * Sets both register buttons from hasPaid, salePrice and isRegistered. Unpaid with a sale
     * price: the buttons are enabled and read "register" or, once registered, "pay now". Unpaid
     * and free: enabled when unregistered, otherwise disabled and flat with "registered". Paid:
     * always disabled with "registered".
     */
    protected void refreshBtnRegister() {
        if (event.getHasPaid() == 0) {
            if (event.getSalePrice() > 0) {
                btnRegister.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                btnRegister.setEnabled(true);
                btnRegister0.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                btnRegister0.setEnabled(true);
                if (event.getIsRegistered() == 0) {
                    tvRegister.setText(getString(R.string.register_event));
                    tvRegister0.setText(getString(R.string.register_event));
                    tvRegistered.setVisibility(View.GONE);
                } else {
                    tvRegistered.setVisibility(View.VISIBLE);
                    tvRegister.setText(getString(R.string.pay_now));
                    tvRegister0.setText(getString(R.string.pay_now));
                }
            } else {
                tvRegistered.setVisibility(View.GONE);

                // On a free, unregistered event the button text is left unchanged, so it keeps
                // whatever text it already has.
                if (event.getIsRegistered() == 0) {
                    btnRegister.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    btnRegister.setEnabled(true);
                    btnRegister0.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
                    btnRegister0.setEnabled(true);
                } else {
                    btnRegister.setCardBackgroundColor(ContextCompat.getColor(this, R.color.disabled));
                    btnRegister.setEnabled(false);
                    btnRegister.setCardElevation(0);
                    btnRegister0.setCardBackgroundColor(ContextCompat.getColor(this, R.color.disabled));
                    btnRegister0.setEnabled(false);
                    btnRegister0.setCardElevation(0);
                    tvRegister.setText(getString(R.string.registered));
                    tvRegister0.setText(getString(R.string.registered));
                }
            }
        } else {
            tvRegistered.setVisibility(View.VISIBLE);
            btnRegister.setCardBackgroundColor(ContextCompat.getColor(this, R.color.disabled));
            btnRegister.setEnabled(false);
            btnRegister.setCardElevation(0);
            btnRegister0.setCardBackgroundColor(ContextCompat.getColor(this, R.color.disabled));
            btnRegister0.setEnabled(false);
            btnRegister0.setCardElevation(0);
            tvRegister.setText(getString(R.string.registered));
            tvRegister0.setText(getString(R.string.registered));
        }
    }

    /**
     * Runs when the menu item is injected, so the icon matches the event's initial favorite state.
     */
    @OptionsMenuItem(R.id.menuFavorite)
    void singleInjection(final MenuItem menuItem) {
        Debug.log(new Exception(), event.getIsFavorite());
        refreshMenu();
    }

    protected void refreshMenu() {
        // Only the value 1 counts as favorite; any other value shows the unfavorite icon.
        if (event.getIsFavorite() == 1) {
            menuFavorite.setIcon(R.drawable.ic_favorite);
        } else {
            menuFavorite.setIcon(R.drawable.ic_unfavorite);
        }
    }

    /**
     * Runs on the UI thread 2000 ms after being called, and shakes the buttons only while the
     * event is unregistered.
     */
    @UiThread(delay = 2000)
    protected void shake() {
        if (event.getIsRegistered() == 0) {
            btnRegister.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
            btnRegister0.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        }
    }

    @Click({R.id.btnRegister, R.id.btnRegister0})
    protected void onClickBtnRegister() {
        // A disabled button gets no clicks, so the payment path is reached only for a registered,
        // unpaid event with a sale price above zero.
        if (event.getIsRegistered() == 1) {
            openRegisterOptionPay();
        } else {
            RegisterEventActivity_.intent(this).eventId(event.getId()).startForResult(2001);
        }
    }

    /**
     * Prefills the gateway with the stored profile's name and phone, or empty strings when there
     * is no profile, plus the email saved under "email" in shared preferences.
     */
    protected void openRegisterOptionPay() {
        Userprofile userprofile = UserprofileUtil.getUser();
        String name = "", phone = "";
        if (userprofile != null) {
            name = userprofile.getName();
            phone = userprofile.getPhone();
        }

        String email = SharedPrefUtils.getString(this, "email");

        String title = getString(R.string.register_event_pay_option_title);
        // Joins the currency sign with the plain string form of salePrice; CurrencyFormater is not
        // used here, unlike in initBuyButton.
        String price = getString(R.string.money_sign) + event.getSalePrice();
        String message = String.format(getString(R.string.register_event_pay_with_price_message), price);

        SelectOnlinePaymentGetwayActivity_.intent(this).title(title)
                .message(message)
                .eventId(event.getId()).name(name).phone(phone).email(email)
                .buyWhat(2)
                .noButtonPayLatter(true)
                .startForResult(REQ_REGISTER_PAY_OPTION);
    }

    /**
     * Reloads the event by id through EventUtil, so the buttons reflect the stored hasPaid value.
     * setResult then tells the caller that something changed. The flag read from
     * BuyEventSuccesActivity chooses between its success screen and a simple alert.
     */
    @OnActivityResult(REQ_REGISTER_PAY_OPTION)
    protected void onResultFromRegister(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            event = EventUtil.getEventById(event.getId());

            refreshBtnRegister();
            setResult(RESULT_OK);

            if (BuyEventSuccesActivity.getPayEventSuccessed(this)) {
                BuyEventSuccesActivity_.intent(this).start();

            } else {
                Dialog.alert(this, getString(R.string.register_event_success_title), getString(R.string.register_event_success_message));
            }
        }
    }

    /**
     * Marks the event as registered locally without reloading it, then redraws the buttons so they
     * switch to "pay now" or "registered".
     */
    @OnActivityResult(2001)
    void onResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            event.setIsRegistered(1);
            refreshBtnRegister();
            setResult(RESULT_OK);
            Dialog.alert(this, getString(R.string.register_event_success_title), getString(R.string.register_event_success_message));
        }
    }

    /**
     * Calls favorite or unfavorite depending on the current flag, and sets the inherited
     * requestCode before the call. The flag itself flips only in onRespndSuccess. Returning true
     * consumes the menu click.
     */
    @OptionsItem(R.id.menuFavorite)
    boolean menuFavorite() {
        if (event.getIsFavorite() == 0) {
            requestCode = Server.REQ_FAVORITE_EVENT;
            Dialog.showProgressDialogLoading(this);
            app.server.favoriteEvent(this, event.getId() + "", OptionUtil.getTokenString());
        } else {
            Dialog.showProgressDialogLoading(this);
            requestCode = Server.REQ_UNFAVORITE_EVENT;
            app.server.unfavoriteEvent(this, event.getId() + "", OptionUtil.getTokenString());
        }

        return true;
    }

    /**
     * Builds a deep link for this event id and wraps it in a dynamic link with the title, a
     * shortened description and the image. It then asks the server to shorten the link; the reply
     * arrives at the google Response overload.
     */
    @OptionsItem(R.id.menuShare)
    boolean menuShare() {
        Uri deepLink = DynamicLinkHelper.buildDeepLink(DynamicLinkHelper.EVENT, "" + event.getId());
        String description = event.getDescription() != null ? event.getDescription() : "";
        // A 150-character description becomes its first 99 characters plus "...", which is 102
        // characters. Descriptions of 100 characters or fewer are kept whole.
        if (description.length() > 100) {
            description = description.substring(0, 99) + "...";
        }
        Uri dynamicLinkUri = DynamicLinkHelper.buildDynamicLink(this, deepLink.toString(), event.getTitle(), description, event.getImage());

        Dialog.showProgressDialogLoading(this);
        Debug.log(new Exception(), dynamicLinkUri.toString());
        app.server.shortLinks(this, dynamicLinkUri.toString());
        return true;
    }

    /**
     * Flips isFavorite without checking requestCode, so any successful server Response reaching
     * this activity is handled as the favorite toggle finishing. It then updates the icon and
     * marks the result as changed.
     */
    @Override
    @UiThread
    public void onRespndSuccess(Response response) {
        super.onRespndSuccess(response);
        event.setIsFavorite(event.getIsFavorite() == 0 ? 1 : 0);
        refreshMenu();
        setResult(RESULT_OK);
    }

    /**
     * A null reply is ignored; otherwise the shortened link is handed to the share step.
     */
    @Override
    @UiThread
    public void onRespndSuccess(com.ralnevo.server.google.Response response) {
        super.onRespndSuccess(response);
        if (response != null) {
            Debug.log(new Exception(), response.getShortLink());
            shareAppLinkViaFacebook(response.getShortLink());
        }
    }

    private void shareAppLinkViaFacebook(String link) {
        try {
            Intent intent = new Intent();
            // Targets one share activity by package and class name, so startActivity throws when
            // that component is absent, which sends control to the catch block.
            intent.setClassName("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandlerDefaultAlias");
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link);

            startActivity(intent);
        } catch (Exception e) {
            //If Facebook application is not installed, use this method open browser to share a link
            e.printStackTrace();
            new Intent(Intent.ACTION_SEND);
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + link;
            // Falls back to a web share URL opened in whatever app handles ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl)));
        }
    }

    @Click(R.id.btnPlay)
    protected void onClickBtnPlay() {
        // Passes the same promo video id that afterViews used for the thumbnail.
        PlayYoutubeActivity_.intent(this).videoId(event.getPromoVideo()).start();
    }

    @Override
    public void onItemClick(int position, View v, Object object) {

    }

    /**
     * Converts dp to pixels by multiplying by the screen density: 2 dp at density 2.75 gives 5.5
     * px. initPhotoPager passes the result to PhotoFragmentPagerAdapter.
     */
    public static float dpToPixels(int dp, Context context) {
        return dp * (context.getResources().getDisplayMetrics().density);
    }
}
