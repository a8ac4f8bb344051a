package com.dm0858.zhenshanyouhuo;

import android.content.Context;

public class JavaScriptinterface {
	private Context mContext;
	   public JavaScriptinterface(Context c){
	      mContext=c;
	      }

	   public void showToast(final String toast,String title){    
		   
	        
	      }
	   public void aashowToast(final String toast,String title){
		   
		   
	   }
	   public void bbshowToast(){
		   
		   
	   }
}
