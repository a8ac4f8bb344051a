/*
 * Drives WXEntryActivity.onResp with WeChat SDK responses under Robolectric. Sign-in cases set the
 * wx.api system property to a local SignInServer's address and wait for the activity to finish. A
 * good sign-in must leave a broadcast carrying openid, token, nickname and avatar, and a failed
 * one none. Share results and failed logins must show an alert, and dismissing it must finish the
 * activity.
 */
package com.dm0858.zhenshanyouhuo.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbase.BaseResp.ErrCode;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import weixin.SignInServer;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	/**
	 * Each call builds a fresh, fully set-up activity and hands it the response with the given
	 * error code.
	 */
	private WXEntryActivity respond(BaseResp resp, int errCode) {
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		resp.errCode = errCode;
		activity.onResp(resp);
		return activity;
	}

	private WXEntryActivity login(String code, boolean profile) throws Exception {
		HttpServer server = SignInServer.start();
		// With no /sns/userinfo context, the server answers the profile request with 404, so the
		// second step fails.
		if (!profile) server.removeContext("/sns/userinfo");
		System.setProperty("wx.api", "http://127.0.0.1:" + server.getAddress().getPort());
		SendAuth.Resp resp = new SendAuth.Resp();
		resp.code = code;
		WXEntryActivity activity = respond(resp, ErrCode.ERR_OK);
		// Polls up to 40 times, 50 ms apart (about two seconds in all). Each pass runs queued
		// main-looper work, so results posted back to the main thread can take effect.
		for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// stop(0) shuts the server down without waiting for open exchanges; a new server and port
		// are used per login.
		server.stop(0);
		return activity;
	}

	@Test
	public void codeBringsTheUserProfile() throws Exception {
		assertTrue(login("abc", true).isFinishing());
		// Only the first broadcast is checked. The expected values are the server's echoes of code
		// abc, for example token-abc and openid-abc.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals("openid-abc", intent.getStringExtra("openid"));
		assertEquals("token-abc", intent.getStringExtra("access_token"));
		assertEquals("nick-openid-abc", intent.getStringExtra("nickname"));
		assertEquals("http://127.0.0.1/token-abc.png", intent.getStringExtra("headimgurl"));
	}

	@Test
	public void failedSignInFinishesAndBroadcastsNothing() throws Exception {
		assertTrue(login("", true).isFinishing());
		// An empty code gets an errcode reply, and a missing profile endpoint breaks the second
		// step. Neither case may broadcast.
		assertTrue(login("abc", false).isFinishing());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
	}

	private void tip(BaseResp resp, int errCode, String text) {
		WXEntryActivity activity = respond(resp, errCode);
		// Only a substring of the dialog message is compared.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains(text));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Idling runs whatever the dismissal posted before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareAndFailedLoginShowATip() {
		tip(new SendMessageToWX.Resp(), ErrCode.ERR_OK, "分享成功！");
		tip(new SendAuth.Resp(), ErrCode.ERR_USER_CANCEL, "登录失败！");
		tip(new SendMessageToWX.Resp(), ErrCode.ERR_AUTH_DENIED, "分享失败！");
	}
}
