/*
 * Starts MainActivity under Robolectric and checks that its WebView loaded the home_url resource.
 * It then calls each registered bridge object directly and checks the toast that object raises.
 */
package com.dm0858.zhenshanyouhuo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void pageLoadsAndBothBridgesShowToasts() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The WebView is the content frame's only child, because setContentView was given it
		// alone.
		ShadowWebView webView = shadowOf((WebView) content.getChildAt(0));
		assertEquals(activity.getString(R.string.home_url), webView.getLastLoadedUrl());
		((JavaScriptinterface) webView.getJavascriptInterface("android")).showToast("one", "title");
		// getTextOfLatestToast reads only the newest toast, so each bridge is checked right after
		// its own call.
		assertEquals("one", ShadowToast.getTextOfLatestToast());
		((JavaScripttwointerface) webView.getJavascriptInterface("androidtwo")).aashowToast("two");
		assertEquals("two", ShadowToast.getTextOfLatestToast());
	}
}
