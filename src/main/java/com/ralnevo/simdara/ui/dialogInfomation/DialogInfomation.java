/*
 * Shows an information dialog whose title and HTML body are set through setters before it is
 * shown. The HTML is rendered in a JavaScript-enabled WebView, and the dialog also offers a close
 * button and a checkbox. Title, HTML and action text are written to the saved state and read back
 * in onCreateDialog, so a dialog restored by the fragment manager after recreation keeps its
 * content. Ticking the checkbox stores a preference flag, and every dismissal reaches onDismiss,
 * which notifies the optional listener.
 */
package com.ralnevo.simdara.ui.dialogInfomation;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ralnevo.simdara.R;
import com.ralnevo.simdara.utils.SharedPrefUtils;

public class DialogInfomation extends DialogFragment {
    /**
     * Optional callback that is told only about dismissal; it stays null unless setListner is
     * called.
     */
    IDialogInformationListner listner;

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    String actionText = "";
    public void setHtml(String html) {
        this.html = html;
    }
    String html = "";

    /**
     * Raised from onDismiss whenever the dialog closes, whether through the close button or
     * another route that dismisses the fragment.
     */
    public interface IDialogInformationListner {
        void onDismissDialogInfo();
    }

    Button btnClose;
    protected WebView wv;
    protected CheckBox chb;
    View view;

    public void setTitle(String title) {
        this.title = title;
    }

    String title = "";
    protected TextView tvTitle;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment recreated by the system is built without the setters being called, so the
        // saved values replace the empty defaults; each default is kept when its key is missing.
        if(savedInstanceState != null){
            title = savedInstanceState.getString("title", title);
            html = savedInstanceState.getString("html", html);
            actionText = savedInstanceState.getString("actionText", actionText);
        }
        // Theme_Black_NoTitleBar gives the dialog a dark theme with no window title; the title is
        // shown in tvTitle instead.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),android.R.style.Theme_Black_NoTitleBar);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout must be inflated and its views looked up before initWebView and loadData run,
        // because both use wv.
        view = inflater.inflate(R.layout.dialo_infomation, null);
        // Pass null as the parent view because its going in the dialog layout
        wv = (WebView) view.findViewById(R.id.wv);
        chb = (CheckBox) view.findViewById(R.id.chb);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.setText(title);
        btnClose = (Button) view.findViewById(R.id.btnClose);
        initWebView();
        loadData();
        chb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Stored under the same key that ByDocumentActivity.onCreate checks, so a ticked
                // box keeps the dialog from opening on later launches of that screen.
                SharedPrefUtils.putBoolean(buttonView.getContext(), "become_member_dont_show_infomation",isChecked);
            }
        });
        builder.setView(view);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing goes through onDismiss, which then informs the listener.
                DialogInfomation.this.dismiss();
            }
        });
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(listner != null){
            listner.onDismissDialogInfo();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("html", html);
        outState.putString("actionText", actionText);
    }

    public void setListner(IDialogInformationListner listner) {
        this.listner = listner;
    }

    private void loadData() {
        // An empty html leaves the WebView blank instead of loading an empty page.
        if(html.length() >0){
            // The HTML is loaded as inline text with an empty base URL; any link the page follows
            // is handed to MyWebViewClient.
            wv.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        }
    }

    protected void initWebView(){
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new MyWebViewClient());
        wv.setWebChromeClient(new MyWebChromeClient());
    }

    private class MyWebViewClient extends WebViewClient {

        @SuppressLint("NewApi")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Each link followed in the page opens in an external app through an ACTION_VIEW
            // intent, and returning true stops the WebView from navigating itself.
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(request.getUrl().toString()));
            startActivity(intent);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
        }
    }
}
