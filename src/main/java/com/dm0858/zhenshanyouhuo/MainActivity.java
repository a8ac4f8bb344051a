/*
 * Hosts one JavaScript-enabled WebView that loads the home_url string resource and exposes two
 * bridge objects to page scripts, named android and androidtwo.
 */
package com.dm0858.zhenshanyouhuo;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		// Both interfaces are added before loadUrl, so scripts on the first page already see both
		// names.
		webView.addJavascriptInterface(new JavaScriptinterface(this), "android");
		webView.addJavascriptInterface(new JavaScripttwointerface(this), "androidtwo");
		webView.loadUrl(getString(R.string.home_url));
		setContentView(webView);
	}
}
