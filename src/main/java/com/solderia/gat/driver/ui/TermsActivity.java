/*
 * Shows the terms page in a full-screen WebView that is built in code, with JavaScript turned off
 * and link navigation kept in the same view. start opens the page from any non-null context and
 * does nothing when given null.
 */
package com.solderia.gat.driver.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class TermsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.setWebViewClient(new Callback());
        webView.loadUrl("http://www.terms-page.example");
        setContentView(webView);
    }

    // Keeps navigation inside this WebView instead of handing links to the browser.
    private class Callback extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets this WebView load the URL itself.
            return false;
        }
    }

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, TermsActivity.class);
            context.startActivity(intent);
        }
    }
}
