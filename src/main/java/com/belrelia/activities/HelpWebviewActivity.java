/*
 * Shows a document whose address arrives in the URL extra by loading it through the Google Docs
 * viewer inside a WebView. A progress bar is shown while a page loads. The nested client keeps
 * link navigation inside the WebView and hides the bar when a page finishes.
 */
package com.belrelia.activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.belrelia.R;

public class HelpWebviewActivity extends AppCompatActivity {

    private WebView wv1;
    /**
     * Intent extra key shared with HelpActivity, which stores the PDF address under it.
     */
    public static final String URL = "url";
    String url;
    Context context;

    @InjectView(R.id.progressBar) ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_webview);
        ButterKnife.inject(this);


        wv1=(WebView)findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        wv1.setWebViewClient(new MyBrowser());
        wv1.getSettings().setLoadsImagesAutomatically(true);
        wv1.getSettings().setJavaScriptEnabled(true);
        wv1.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        // Without the extra, url stays null and the concatenation below appends the text null.
        if(getIntent().hasExtra(URL)){
            url = getIntent().getStringExtra(URL);
        }

        progressBar.setVisibility(View.VISIBLE);
        // The PDF is shown through the Google Docs viewer
        wv1.loadUrl("https://docs.google.com/gview?embedded=true&url="+url);


    }


    @OnClick(R.id.back)
    public void backClicked(){
        super.onBackPressed();
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading tells the WebView that the client has handled the
            // navigation, so links open in this same view with the bar shown again.
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar after every finished page, including pages reached through links.
            progressBar.setVisibility(View.GONE);
        }
    }

}
