/*
 * Receives WeChat SDK callbacks for login and share. onCreate hands the launching intent to the
 * SDK, which calls onResp. A successful login stores the returned code in strcode and starts
 * getThread. getThread exchanges that code for access_token and openid, then starts
 * getUserinfoThread, which fetches the avatar URL and nickname and broadcasts them under action.
 * Share results, cancellations and denials show a dialog whose dismissal finishes the activity,
 * and every network path also ends in finish().
 */
package com.dm0858.zhenshanyouhuo.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.util.Log;

import com.dm0858.zhenshanyouhuo.R;
import com.dm0858.zhenshanyouhuo.Util;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Compared with resp.getType() to tell a login reply from a share reply.
	 */
	private static final int RETURN_MSG_TYPE_LOGIN  = 1; // 登录
	private static final int RETURN_MSG_TYPE_SHARE = 2; // 分享
	public static final String action="wxentry.broadcast.action"; //广播的action
	private IWXAPI api;
	private String strcode;
	private String access_token;
	private String openid;
	/**
	 * Base URL for both OAuth requests; the wx.api system property overrides the default host.
	 */
	private String wxApi = System.getProperty("wx.api", "https://api.weixin.qq.com");


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handleIntent parses the intent that launched the activity and calls back onReq or onResp
		// on this object.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
		api.handleIntent(getIntent(), this);
		// Logs disk and network access on the calling thread; the VM policy below kills the
		// process on a leaked SQLite object or an unclosed Closeable.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads()
				.detectDiskWrites()
				.detectNetwork()
				.penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects()
				.detectLeakedClosableObjects()
				.penaltyLog()
				.penaltyDeath()
				.build());
	}

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Reads strcode, so it must start only after onResp has set it from the login reply.
	 */
	private Thread getThread = new Thread() {
		@Override
		public void run() {

			try {
				//用code向微信服务器换取access_token
				String url=wxApi+"/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+strcode+"&grant_type=authorization_code";
				byte[] buf = Util.httpGet(url);
				// A null or empty body counts as a failed request and ends the activity without
				// any broadcast.
				if (buf != null && buf.length > 0) {
					String content = new String(buf);
					JSONObject json = new JSONObject(content);
					// getString throws when a key is missing, as in an error reply without
					// access_token, so control goes to the catch and the activity finishes.
					access_token=json.getString("access_token");
					openid=json.getString("openid");
					// The second request starts only after both fields are set, because its URL is
					// built from them.
					new Thread(getUserinfoThread).start();
					Log.e("get server pay params:", "access_token received");
				}else {
					Log.d("PAY_GET", "服务器请求错误");
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	};

	/**
	 * Second login step: it uses the access_token and openid that getThread stored.
	 */
	private Thread getUserinfoThread = new Thread() {
		@Override
		public void run() {

			try {
				//从微信服务器读取用户信息
				String url=wxApi+"/sns/userinfo?access_token="+access_token+"&openid="+openid;
				byte[] buf = Util.httpGet(url);
				if (buf != null && buf.length > 0) {
					String content = new String(buf);
					JSONObject json = new JSONObject(content);
					String headimgurl=json.getString("headimgurl");
					String nickname=json.getString("nickname");
					Intent intent=new Intent(action);
					// setPackage limits delivery to receivers inside this app's own package.
					intent.setPackage(getPackageName());
					intent.putExtra("headimgurl", headimgurl);
					intent.putExtra("nickname", nickname);
					intent.putExtra("openid", openid);
					intent.putExtra("access_token", access_token);
					sendBroadcast(intent);
					finish();
					Log.e("get server pay params:", content);
				}else {
					Log.d("PAY_GET", "服务器请求错误");
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				finish();
			}
		}
	};

	/**
	 * Reads the stream to its end in 1024-byte chunks and decodes the bytes with the platform
	 * default charset. Any exception is swallowed, so a failed read returns null.
	 */
	public String streamGetStr(InputStream is)
	{
		String s = null;
		 try

			{
			 ByteArrayOutputStream baos = new ByteArrayOutputStream();
	            byte[] buffer = new byte[1024];
	            int len = -1;
	            while ((len = is.read(buffer)) != -1) {
	                baos.write(buffer, 0, len);
	            }
	            baos.close();
	            is.close();
	            byte[] byteArray = baos.toByteArray();
	            s=new String(byteArray);
		} catch (Exception e) {

		}
		return s;
		}

	@Override
	public void onResp(BaseResp resp) {

		// One builder serves every branch, and dismissing whichever dialog is shown finishes the
		// activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setOnDismissListener(dialog -> finish());

		switch (resp.errCode) {

			case BaseResp.ErrCode.ERR_OK:

				switch (resp.getType()){
					case RETURN_MSG_TYPE_LOGIN:
						//拿到了微信返回的code,立马再去请求access_token
						strcode=((SendAuth.Resp) resp).code;

						//用get请求换取access_token
						new Thread(getThread).start();

						break;
					case RETURN_MSG_TYPE_SHARE:



						builder.setTitle(R.string.app_tip);
						builder.setMessage(getString(R.string.pay_result_callback_msg, "分享成功！"));
						builder.show();
						break;
				}

				break;

			case BaseResp.ErrCode.ERR_USER_CANCEL:


				// Every type other than share, login included, is reported as a login failure.
				if (RETURN_MSG_TYPE_SHARE==resp.getType()){
					builder.setTitle(R.string.app_tip);
					builder.setMessage(getString(R.string.pay_result_callback_msg, "分享失败！"));
				}else {
					builder.setTitle(R.string.app_tip);
					builder.setMessage(getString(R.string.pay_result_callback_msg, "登录失败！"));
				}
				builder.show();

				break;

			// Denied authorization shows the same messages as a cancellation.
			case BaseResp.ErrCode.ERR_AUTH_DENIED:



				if (RETURN_MSG_TYPE_SHARE==resp.getType()){
					builder.setTitle(R.string.app_tip);
					builder.setMessage(getString(R.string.pay_result_callback_msg, "分享失败！"));
				}else {


					builder.setTitle(R.string.app_tip);
					builder.setMessage(getString(R.string.pay_result_callback_msg, "登录失败！"));
				}
				builder.show();


				break;

		}
	}
}
