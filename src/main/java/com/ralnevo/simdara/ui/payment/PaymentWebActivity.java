/*
 * Shows a payment page in a WebView and turns the page's outcome into a server call for the
 * purchase. afterViews loads paymentUrl. The WebView client keeps ordinary navigation inside the
 * view. It hands the bank app's deep link to another app after saving buyWhat and code to shared
 * preferences. Two seconds after a known return page finishes loading, it picks a membership call
 * or an update call from buyWhat. When the activity resumes with saved info, it asks the server to
 * check the payment first, and the requestCode field records which call is in flight so
 * onRespndSuccess can chain the next one or finish with RESULT_OK.
 */
package com.ralnevo.simdara.ui.payment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.ralnevo.server.Response;
import com.ralnevo.simdara.R;
import com.ralnevo.simdara.db.Option;
import com.ralnevo.simdara.db.util.OptionUtil;
import com.ralnevo.simdara.ui.Base.BaseSubActivity;
import com.ralnevo.simdara.ui.becomMember.BuyEventSuccesActivity;
import com.ralnevo.tools.Debug;
import com.ralnevo.tools.Dialog;
import com.ralnevo.tools.SharedPrefUtils;
import com.google.gson.Gson;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_payment_web)
public class PaymentWebActivity extends BaseSubActivity {

    /**
     * Values stored in requestCode; onRespndSuccess follows up on 1 and treats any other value as
     * a final call that ends the activity.
     */
    public static final int REQ_CHECK_PAYMENT = 1;
    public static final int REQ_BECOME_MEMBER = 2;
    public static final int REQ_BUY_LESSON = 3;
    private static final String TAG = "PaymentWebActivity";
    /**
     * Prefixes matched with startsWith in onPageFinished; the two wallet prefixes end with the
     * query separator, so only their return pages, which carry a status parameter, match. The two
     * bank prefixes hold the same value, so either comparison gives the same answer.
     */
    protected static final String URL_SUCCESS_WING = "https://payments-app.example/payments/wing/return?";
    protected static final String URL_SUCCESS_PIPAY = "https://payments-app.example/payments/pipay/return?";
    protected static final String URL_SUCCESS_ABA = "https://payway.ababank.com/api/twpg/status/?L=0";
    protected static final String URL_SUCCESS_ABA_PRODUCT = "https://payway.ababank.com/api/twpg/status/?L=0";
    /**
     * Scheme and host that mark a link meant for the bank's app; both must match, case ignored,
     * before isPaywayDeepLink sends the link out of the WebView.
     */
    public static final String ABA_SCHEME = "abamobilebank";
    public static final String ABA_HOST = "ababank.com";

    /**
     * Set just before each server call and read when the response arrives; with one call at a
     * time, it tells which request a success answers.
     */
    protected int requestCode;

    @ViewById
    protected WebView webview;

    @ViewById
    protected ProgressBar pgb;

    /**
     * Taken from the extras, but possibly replaced from shared preferences in onResume: 0 leads to
     * callBecomeMember, 1 to callGetUpdate, and 2 to marking an event paid.
     */
    @Extra
    protected int buyWhat;

    @Extra
    protected String paymentUrl;

    /**
     * Reference of the payment; sent with the membership call and saved with buyWhat when the bank
     * app is opened.
     */
    @Extra
    protected String code;


    @AfterViews
    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle(getString(R.string.title_payment));
        initWebview();
        // Settings and clients are installed first, so the first page already reports progress and
        // has its links intercepted.
        webview.loadUrl(paymentUrl);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Saved info exists only after openDeepLink sent the user to the bank app, possibly in an
        // earlier run, since it is cleared only by callCheckPayment. Returning from that app
        // therefore triggers the check, and the restored values replace whatever the extras held.
        if (hasPaymentInfo(this)) {
            buyWhat = getBuyWhat(this);
            code = getReferenceNo(this);
            callCheckPayment(code);
        }
    }

    /**
     * The keys share their names with the intent extras; hasPaymentInfo needs both, so a lone key
     * is ignored.
     */
    public static void savePaymentInfo(Context context, int buyWhat, String code) {
        SharedPrefUtils.setInt(context, "buyWhat", buyWhat);
        SharedPrefUtils.setString(context, "code", code);
    }

    public static boolean hasPaymentInfo(Context context) {
        return SharedPrefUtils.containKey(context, "buyWhat") && SharedPrefUtils.containKey(context, "code");
    }

    public static void clearPaymentInfo(Context context) {
        SharedPrefUtils.remove(context, "buyWhat");
        SharedPrefUtils.remove(context, "code");
    }

    public static String getReferenceNo(Context context) {
        return SharedPrefUtils.getString(context, "code");
    }

    public static int getBuyWhat(Context context) {
        return SharedPrefUtils.getInt(context, "buyWhat");
    }


    @SuppressWarnings("deprecation")
    protected void initWebview() {
        WebSettings webSettings = webview.getSettings();
        // JavaScript is on for the payment pages; overview mode with a wide viewport fits a wide
        // page to the screen width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setWebChromeClient(new MyWebChromeViewClient());
        webview.setWebViewClient(new SSLTolerentWebViewClient());
    }

    /**
     * Shows the bar with the current percent while loading; at 100 or more it calls
     * hideProgressLoading, which hides the bar one second later.
     */
    private class MyWebChromeViewClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress >= 100) {
                hideProgressLoading();
            } else {
                pgb.setProgress(newProgress);
                pgb.setVisibility(View.VISIBLE);
            }
        }
    }

    private class SSLTolerentWebViewClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads route the same way: bank deep links go to another app, and every
            // other URL is loaded into this WebView. Returning true stops the WebView's own
            // handling.
            String url = request.getUrl().toString();
            if (isPaywayDeepLink(request.getUrl().getHost(), request.getUrl().getScheme())) {
                openDeepLink(url);
                return true;
            }
            view.loadUrl(url);
            return true;
        }


        /**
         * Older string-based callback with the same routing; it parses the text with Uri to read
         * host and scheme.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
            final Uri uri = Uri.parse(urlNewString);
            if (isPaywayDeepLink(uri.getHost(), uri.getScheme())) {
                openDeepLink(urlNewString);
                return true;
            }
            view.loadUrl(urlNewString);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            Log.i(TAG, "onPageFinished: " + url);
            // Each finished page schedules its own check, so a return page loaded twice runs its
            // branch twice.
            Runnable runnable = new Runnable() {

                @Override
                public void run() {

                    // For a wallet return page, the status query value decides. For example, a URL
                    // ending in status=SUCCESS matches case-insensitively and, with buyWhat 1,
                    // calls callGetUpdate. A missing or other status closes the page without
                    // setting a result.
                    if (url.startsWith(URL_SUCCESS_WING) || url.startsWith(URL_SUCCESS_PIPAY)) {
                        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                        String status = sanitizer.getValue("status");
                        Log.i(TAG, "onPageFinished: status=" + status);
                        if (status != null && status.equalsIgnoreCase("success")) {
                            if (buyWhat == 0) {
                                callBecomeMember();
                            } else if (buyWhat == 1) {
                                callGetUpdate();
                            } else {
                                // Only buyWhat 2 records the event as paid and sets RESULT_OK; any
                                // other value besides 0 and 1 just closes.
                                if (buyWhat == 2) {
                                    BuyEventSuccesActivity.setPayEventSuccessed(PaymentWebActivity.this);
                                    setResult(RESULT_OK);
                                }
                                finishActivity();
                            }
                        } else {
                            finishActivity();
                        }
                    } else if (url.startsWith(URL_SUCCESS_ABA) || url.startsWith(URL_SUCCESS_ABA_PRODUCT)) {
                        if (buyWhat == 0) {
                            callBecomeMember();
                        } else {
                            callGetUpdate();
                        }
                    }
                }
            };
            // wait a moment after the page has loaded before handling it
            new Handler().postDelayed(runnable, 2000);
        }

        private boolean isPaywayDeepLink(String host, String scheme) {
            return ABA_HOST.equalsIgnoreCase(host) && ABA_SCHEME.equalsIgnoreCase(scheme);
        }

        /**
         * Info is saved after the external app starts, so that onResume, on return, can check the
         * payment by its reference.
         */
        private void openDeepLink(String urlNewString) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(urlNewString));
            startActivity(intent);
            savePaymentInfo(PaymentWebActivity.this, buyWhat, code);
        }



        /**
         * Any certificate error cancels the load instead of proceeding.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    @UiThread(delay = 1000)
    protected void hideProgressLoading() {
        // Guards against a call arriving while the bar is not bound.
        if (pgb != null) {
            pgb.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onBackPressed() {
        // Walks back through the page history before leaving the activity.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Sets requestCode to 2, so this call's success response closes the activity with RESULT_OK.
     */
    @UiThread(delay = 500)
    protected void callBecomeMember() {
        Dialog.showProgressDialogLoading(this);
        requestCode = REQ_BECOME_MEMBER;
        app.server.getSubscribeMembership(this, OptionUtil.getTokenString(), "CODE", null, code);
    }

    /**
     * Asks for changes since the stored last-update option value; requestCode 3 makes its success
     * close with RESULT_OK.
     */
    @UiThread(delay = 500)
    protected void callGetUpdate() {
        Dialog.showProgressDialogLoading(this);
        Option lastUpdate = OptionUtil.getLastUpdate();
        requestCode = REQ_BUY_LESSON;
        app.server.getUpdate(this, lastUpdate.getValue(), OptionUtil.getTokenString());
    }

    @Override
    public void onRespndSuccess(final Response response) {
        super.onRespndSuccess(response);
        Debug.log(new Exception(), new Gson().toJson(response));
        // A check whose status is not exactly "success" (case sensitive) does nothing and leaves
        // the page open. A successful check chains to one of the two calls, whose own answers then
        // reach the else branch.
        if (requestCode == REQ_CHECK_PAYMENT) {
            if ("success".equals(response.getStatus())) {
                if (buyWhat == 0) {
                    callBecomeMember();
                } else {
                    callGetUpdate();
                }
            }
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Clearing saved info before the request means a later onResume won't check the same reference
     * again, even if this call fails.
     */
    @UiThread
    protected void callCheckPayment(String refenceNo) {
        Dialog.showProgressDialogLoading(this);
        clearPaymentInfo(PaymentWebActivity.this);
        requestCode = REQ_CHECK_PAYMENT;
        app.server.checkPayment(this, OptionUtil.getTokenString(), refenceNo);
    }

    @UiThread(delay = 500)
    public void finishActivity() {
        finish();
    }

}
