/*
 * Shows a web page inside a fragment, taking the page address from a fragment argument. Once the
 * views are bound, afterViews turns on JavaScript, attaches two client objects and loads that
 * address. The chrome client passes load progress to the progress bar. The view client shows the
 * bar when a page starts and hides it when the page finishes. Any link the user follows is handed
 * to an outside viewer through an ACTION_VIEW intent instead of being loaded in place.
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
import com.ralnevo.simdara.ui.Base.BaseFragment;
import com.ralnevo.simdara.ui.MainActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_about)
public class AboutFragment extends BaseFragment {

    /**
     * Filled from the "url" fragment argument before the views are bound, so afterViews already
     * sees it when it calls loadUrl.
     */
    @FragmentArg
    protected String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @ViewById
    protected WebView wv;
    @ViewById
    protected ProgressBar pgb;
    /**
     * Runs only after wv, pgb and the toolbar are bound. The settings and clients are set before
     * loadUrl so they apply to the first page.
     */
    @AfterViews
    protected void afterViews() {
        initToolBar();
        //WebView
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new MyWebViewClient());
        wv.setWebChromeClient(new MyWebChromeClient());
        wv.loadUrl(url);
    }

    /**
     * Casts the host activity to MainActivity, so hosting this fragment in any other activity
     * throws ClassCastException. toolbar is inherited from BaseFragment.
     */
    protected void initToolBar() {
        ((MainActivity) getActivity()).setupToolbar(toolbar);
    }

    private class MyWebChromeClient extends WebChromeClient{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, matching the bar's default maximum.
            pgb.setProgress(newProgress);
        }
    }

    private class MyWebViewClient extends WebViewClient{

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true stops the WebView from loading the link itself, so in-page navigation
            // always leaves the app. The WebResourceRequest overload needs API 21, which is why
            // the lint check is suppressed.
            Intent showWebsite = new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString()));
            startActivity(showWebsite);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar and leaves it at 100 so it is consistent if shown again before the
            // next onPageStarted resets it.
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
