/*
 * Shows the stored usage conditions as HTML in a WebView and records the user's acceptance.
 * afterViews opens a loading dialog that closes after a delay, sets up the WebView and loads the
 * text from OptionUtil. If no text is stored, it requests a global update in the background, and
 * the success callback loads the text once it exists. The next button stays faint and unclickable
 * until the checkbox is ticked. Pressing it then saves the modification stamp as viewed, returns
 * RESULT_OK and finishes.
 */
package com.ralnevo.simdara.ui.usage_condition;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.utils.SharedPrefUtils;
import com.ralnevo.tools.Dialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_usage_condition)
public class UsageAndConditionActivity extends BaseSubActivity {

    @ViewById
    protected WebView wv;

    @ViewById
    protected CheckBox chb;
    @ViewById
    protected TextView btnClose;

    @ViewById
    protected CoordinatorLayout coordinatorLayout;

    @Extra
    protected boolean dontShowButton;
    protected boolean isBtnNextShowing;

    protected String html;

    /**
     * The result is true only when conditions text exists and the last viewed stamp is below the
     * modification stamp. For example, viewed 100 and modified 120 gives true. After acceptance
     * both are 120, so the result is false until the conditions change again.
     */
    public static boolean isRequestShowUsage(Context cntx) {
        return !OptionUtil.getUsageCondition().isEmpty()
                && OptionUtil.getLastUpdateCoditionViewed()
                < OptionUtil.getUsageConditionModified();
    }

    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        // Any progress dialog still open is closed before this screen's loading dialog is shown.
        // That dialog is closed by dismissDelay3000 after the delay, whether or not the page has
        // loaded.
        Dialog.dismissProgressDialog();

        Dialog.showProgressDialogLoading(this);
        dismissDelay3000();

        setTitle(getString(R.string.user_usage_and_condition));

        btnClose.setText(getString(R.string.next));

        initWebView();
        loadData();
        if (dontShowButton) {
            chb.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
        }

        // The button starts unclickable and at alpha 0.1 with zero duration, even when hidden.
        // Only checkedChangedOnChb makes it usable.
        btnClose.setClickable(false);
        btnClose.animate().alpha(0.1f).setDuration(0).start();
    }

    @Click(R.id.btnClose)
    protected void onClickBtnClose() {
        if (chb.isChecked()) {

            // Storing the modification stamp as the viewed stamp makes isRequestShowUsage return
            // false until the conditions are modified again.
            OptionUtil.setUsageConditionViewed(OptionUtil.getUsageConditionModified());

            SharedPrefUtils.getBoolean(this, "isAcceptCondition", true);
            setResult(RESULT_OK);

            finish();
        }
    }

    private void loadData() {
        html = OptionUtil.getUsageCondition();
        // Empty stored text triggers a fetch, and onRespndSuccess then calls loadData again only
        // if the updated options hold text.
        if (html.length() > 0) {
            // The HTML is loaded from the stored string with empty base and history URLs.
            wv.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        } else {
            getUpdateGlobal();
        }
    }

    @Background
    protected void getUpdateGlobal() {
        Option lastUpdateGlobal = OptionUtil.getLastUpdateGlobal();
        // When no last-update option is stored, "0" is sent as the last update.
        final String lastUpdate = (lastUpdateGlobal != null ? lastUpdateGlobal.getValue() : "0");
        app.server.getUpdateGlobal(this, lastUpdate);
    }

    /**
     * Runs on the UI thread 5000 ms after being called.
     */
    @UiThread(delay = 5000)
    protected void dismissDelay3000() {
        Dialog.dismissProgressDialog();
    }


    @Override
    public void onRespndSuccess(Response response) {
        super.onRespndSuccess(response);
        // Without this check, a response that still leaves the text empty would have loadData
        // start yet another fetch.
        if (!OptionUtil.getUsageCondition().isEmpty()) {
            loadData();
        }
    }

    protected void initWebView() {
        wv.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final WebSettings webSettings = wv.getSettings();
        webSettings.setPluginState(WebSettings.PluginState.ON);
        wv.getSettings().setLoadWithOverviewMode(true);

        // JavaScript must be enabled for the javascript: URL run in onPageFinished. Turning off
        // the user-gesture requirement below lets its play() call start without a tap.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        // This inline client only adds autoplay; link navigation keeps the WebView's default
        // handling.
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Start the first video on the page once it has loaded
                wv.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].play(); })()");
            }
        });

        wv.setWebChromeClient(new WebChromeClient());
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }

    }


    /**
     * Hands every requested URL to an ACTION_VIEW intent and returns true, so the WebView itself
     * doesn't load it. It also plays the first video when a page finishes.
     */
    private class MyWebViewClient extends WebViewClient {

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                WebResourceRequest request) {
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
            startActivity(intent);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            view.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].play(); })()");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

    }


    /**
     * Fades the button between alpha 1 and 0.1 over 500 ms and sets clickability to match.
     * isBtnNextShowing records the same state.
     */
    @CheckedChange(R.id.chb)
    void checkedChangedOnChb(CompoundButton cb, boolean b) {
        btnClose.setClickable(b);
        if (b) {
            btnClose.animate().alpha(1f).setDuration(500).start();
        } else {
            btnClose.animate().alpha(0.1f).setDuration(500).start();
        }
        isBtnNextShowing = b;
    }

}
