package com.dm0858.zhenshanyouhuo;

import android.content.Context;

public class JavaScripttwointerface {
	private Context mContext;
	   public JavaScripttwointerface(Context c){
	      mContext=c;
	      }

	  
	   public void aashowToast(final String toast){

		      
	   }
}
