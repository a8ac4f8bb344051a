/*
 * Lets JavaScript in a WebView show text as a short Toast, using the Context passed to the
 * constructor; only the methods marked @JavascriptInterface can be called from the page.
 */
package com.dm0858.zhenshanyouhuo;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class JavaScriptinterface {
	/**
	 * The Context every Toast is shown on, kept for the life of this object.
	 */
	private Context mContext;
	   public JavaScriptinterface(Context c){
	      mContext=c;
	      }

	   @JavascriptInterface
	   public void showToast(final String toast,String title){    
		   Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
	        
	      }
	   @JavascriptInterface
	   public void aashowToast(final String toast,String title){
		   Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
		   
	   }
	   public void bbshowToast(){
		   
		   
	   }
}
