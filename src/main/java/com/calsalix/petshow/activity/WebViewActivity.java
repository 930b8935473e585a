/*
 * Opens the web screen either for one of two bundled pages, chosen by type, or for a URL. start
 * and startWebView pass a type, startWithUrl a URL, and all three go through open. initView then
 * picks the page: a non-empty "url" extra wins, otherwise the type selects an entry from PAGES and
 * TITLES.
 */
package com.calsalix.petshow.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calsalix.petshow.R;
import com.calsalix.petshow.base.BaseActivity;

/**
 * The app's web screen: the service agreement (type 0), the privacy policy (type 1), both shipped
 * in assets/agreement, or any URL. Links open in the same screen and back goes back in its history.
 */
public class WebViewActivity extends BaseActivity {
    /**
     * PAGES and TITLES share indexes and must stay in step, since one type value indexes both.
     */
    public static final String[] PAGES = {"file:///android_asset/agreement/service.html",
            "file:///android_asset/agreement/privacy.html"};
    public static final String[] TITLES = {"服务协议", "隐私政策"};

    public WebView webView;

    public static void start(Context context, int type) {
        open(context, new Intent(context, WebViewActivity.class).putExtra("type", type));
    }

    public static void startWebView(Context context, int type) {
        start(context, type);
    }

    public static void startWithUrl(Context context, String url) {
        open(context, new Intent(context, WebViewActivity.class).putExtra("url", url));
    }

    public static void open(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK or Android refuses the start.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            // Any type other than 1, including a missing extra, becomes 0, so the arrays are never
            // indexed out of range: type 5 shows the service agreement.
            int type = getIntent().getIntExtra("type", 0) == 1 ? 1 : 0;
            setTitleText(TITLES[type]);
            url = PAGES[type];
        } else {
            // Only URL pages get a chrome client; the title bar then follows the title the page
            // itself reports.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    setTitleText(title);
                }
            });
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history; only with no page left does the screen close.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
