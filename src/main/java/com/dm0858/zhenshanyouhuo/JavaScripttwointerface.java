/*
 * A one-argument WebView bridge: when page JavaScript calls aashowToast, its text is shown as a
 * short Toast on the Context given at construction.
 */
package com.dm0858.zhenshanyouhuo;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JavaScripttwointerface {
	private Context mContext;
	   public JavaScripttwointerface(Context c){
	      mContext=c;
	      }

	  
	   @JavascriptInterface
	   public void aashowToast(final String toast){
		   Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		      
	   }
}
