/*
 * Activity that shows one of three kinds of content in a WebView, chosen in afterViews. A
 * non-empty "url" extra is loaded remotely; otherwise a non-empty optionKey selects stored HTML;
 * otherwise the stored about option is shown. Progress display and link handling work as in the
 * about fragment: the bar follows load progress and followed links open in an outside viewer. Back
 * first steps through the WebView's history and only then leaves the activity.
 */
package com.ralnevo.simdara.ui.webview;

import android.annotation.SuppressLint;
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
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_webview)
public class WebviewActivity extends BaseSubActivity {
    /**
     * title, url and optionKey are filled from intent extras before afterViews runs.
     */
    @Extra
    protected String title;
    @Extra
    protected String url;
    @Extra
    protected String optionKey;
    @ViewById
    protected WebView wv;
    @ViewById
    protected ProgressBar pgb;

    @Override
    @AfterViews
    protected void afterViews() {
        super.afterViews();
        //WebView
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new MyWebViewClient());
        wv.setWebChromeClient(new MyWebChromeClient());
        // Reads the "url" extra straight from the current intent; this local hides the field of
        // the same name.
        final String url = getIntent().getStringExtra("url");
        // Picks the content source. For example, url "" with optionKey "terms" takes the second
        // branch and calls loadData("terms"). If both are null or empty, the about option is
        // shown.
        if (url != null && url.length() > 0) {
            wv.loadUrl(url);
        }else if(optionKey != null && optionKey.length() > 0){
            loadData(optionKey);
        }else{
            loadData();
        }
        setTitle(title);
    }

    /**
     * Leaves the WebView blank when the about option is missing or has no value. Stored HTML is
     * rendered as text/html in UTF-8 with an empty base URL.
     */
    private void loadData(){
        Option about = OptionUtil.getAbout();
        if(about != null && about.getValue() != null && about.getValue().length() > 0){
            String data = about.getValue();
            wv.loadDataWithBaseURL("", data, "text/html", "UTF-8","");
        }
    }

    /**
     * Looks up stored HTML by key. A null or empty value leaves the page blank.
     */
    private void loadData(String key){
        String value = OptionUtil.getStringByKey(key);
        if(value != null && value.length() > 0){
            wv.loadDataWithBaseURL("", value, "text/html", "UTF-8","");
        }
    }

    @OptionsItem(android.R.id.home)
    @Override
    protected void onClickHome(){
        finish();
    }

    @Override
    public void onBackPressed() {
        // Consumes back presses while the WebView has history, so the activity closes only from
        // the first page.
        if(wv.canGoBack()){
            wv.goBack();
        }else{
            super.onBackPressed();
        }

    }
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pgb.setProgress(newProgress);
        }
    }

    public class MyAppWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
    }

    private class MyWebViewClient extends WebViewClient{

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Even links inside locally stored HTML are sent to an outside viewer, since returning
            // true blocks in-place loading.
            Intent showWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
            startActivity(showWebsite);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pgb.setVisibility(View.GONE);
            pgb.setProgress(100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pgb.setVisibility(View.VISIBLE);
            pgb.setProgress(0);
        }
    }
}
