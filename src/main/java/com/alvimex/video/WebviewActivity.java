/*
 * Gives a screen with a back button, a title and an embedded browser page, all set up in onCreate
 * from the launching intent.
 */
package com.alvimex.video;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the title from the "name" extra and loads the "url" extra inside the app.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);

        findViewById(R.id.Goback).setOnClickListener(v -> onBackPressed());

        TextView txtWebviewTitle = findViewById(R.id.txtWebviewTitle);
        txtWebviewTitle.setText(getIntent().getStringExtra("name"));

        WebView webview = findViewById(R.id.webview);
        // A plain WebViewClient keeps followed links loading in this view instead of handing them
        // to another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra("url"));
    }
}
