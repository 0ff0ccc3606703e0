/*
 * Loads the portal's info page into the WebView, the query built from the category, operator id
 * and number extras; the plain WebViewClient keeps pages inside the view.
 */
package com.torbeto.user.torbeto;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the portal's info page for the operator and number passed in the extras.
 */
public class webn extends Activity {
    String id, num, cat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webn);
        Bundle extra = getIntent().getExtras();
        id = extra.getString("id");
        num = extra.getString("number");
        cat = extra.getString("cat");
        WebView web = findViewById(R.id.webview);
        web.setWebViewClient(new WebViewClient());
        // For example cat "Electricity", id "31" and number "5000012345" append
        // "?type=Electricity&operator=31&number=5000012345" to view_info.
        web.loadUrl(getString(R.string.view_info) + "?type=" + cat + "&operator=" + id + "&number=" + num);
    }
}
