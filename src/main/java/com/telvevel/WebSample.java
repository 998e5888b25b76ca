package com.telvevel;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the shop page whose URL comes in the extra "single".
 */
public class WebSample extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web);
		WebView web = (WebView) findViewById(R.id.webview);
		// The extra must hold the full URL, and it is loaded once, when the screen is created.
		web.loadUrl(getIntent().getStringExtra("single"));
	}
}
