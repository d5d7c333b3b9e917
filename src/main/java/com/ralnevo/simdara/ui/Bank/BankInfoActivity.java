/*
 * Shows an HTML page stored under the bank account info option in a WebView that fades in.
 * afterViews first hides the container, turns on JavaScript, installs the two clients and loads
 * the stored HTML. It then sets the title and schedules showWebView, which fades the container in
 * 500 ms later on the UI thread. The progress bar follows each page load. A tapped link is handed
 * to another app instead of loading here. Back steps through WebView history before leaving the
 * screen.
 */
package com.ralnevo.simdara.ui.Bank;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Key;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_bank_info)
public class BankInfoActivity extends BaseSubActivity {
    @ViewById
    protected WebView wv;
    @ViewById
    protected ProgressBar pgb;
    @ViewById
    protected View layWv;
    protected final String optionKey = Key.BANK_ACCOUNT_INFO;

    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();
        // A zero-length animation to alpha 0 hides the container at once, so a half-rendered page
        // never shows before showWebView fades it back to 1.
        layWv.animate().alpha(0f).setDuration(0).start();
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new MyWebViewClient());
        wv.setWebChromeClient(new MyWebChromeClient());
        // The clients are set before this load, so onPageStarted and onPageFinished drive the
        // progress bar for this first page too.
        loadData(optionKey);
        setTitle(getString(R.string.pay_to_bank_account));
        showWebView();
    }

    private void loadData(String key) {
        String body = OptionUtil.getStringByKey(key);
        // With no stored HTML, null or empty, nothing loads and the faded-in WebView stays blank.
        if (body != null && body.length() > 0) wv.loadDataWithBaseURL("", body, "text/html", "UTF-8", "");
    }

    /**
     * The body runs on the UI thread 500 ms after the call; with the 500 ms fade, the page is
     * fully opaque about one second after afterViews.
     */
    @UiThread(delay = 500)
    protected void showWebView() {
        layWv.animate().alpha(1f).setDuration(500).start();
    }

    @OptionsItem(android.R.id.home)
    @Override
    protected void onClickHome() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back pops WebView history first and closes the activity only when there is nothing left
        // to go back to.
        if (wv.canGoBack()) wv.goBack();
        else super.onBackPressed();
    }

    public class MyAppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Progress arrives as 0 to 100, which matches the bar's default range.
            pgb.setProgress(progress);
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Every navigation request, whatever its scheme, is turned into an ACTION_VIEW intent
            // for another app.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No app handles this URL; the page stays as it is.
            }
            // Returning true stops the WebView itself from loading the URL, so the stored page
            // stays on screen.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is hidden on every page finish; onPageStarted shows it again for the next
            // load.
            pgb.setVisibility(View.GONE);
            pgb.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pgb.setVisibility(View.VISIBLE);
            // Each new page starts the bar from 0, so the previous page's 100 does not carry over.
            pgb.setProgress(0);
        }

    }
}
