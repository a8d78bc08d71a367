/*
 * Shows one of three fixed policy pages in a WebView, chosen by the policy extra.
 */
package com.jaltanor.kspl_employee.ui;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.jaltanor.kspl_employee.R;

public class WebviewActivity extends AppCompatActivity {
    WebView webView;
    Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
        webView = (WebView) findViewById(R.id.webview);
        bundle = getIntent().getExtras();

        String policy = bundle.getString("policy");
        WebSettings settings = webView.getSettings();
        // Set before loadUrl so scripts run on the first page load.
        settings.setJavaScriptEnabled(true);

        // A switch on a null String throws NullPointerException if the extra is missing. A value
        // other than R, T or P loads nothing and leaves the view blank.
        switch (policy) {
            case "R":
                webView.loadUrl("https://company-site.example/html/refund_policy.html");
                break;
            case "T":
                webView.loadUrl("https://company-site.example/html/term_condition.html");
                break;
            case "P":
                webView.loadUrl("https://company-site.example/html/privacy_policy.html");
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
