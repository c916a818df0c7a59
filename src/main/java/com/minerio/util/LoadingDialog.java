/*
 * Builds a centered loading dialog from a custom layout and keeps the most recently built one in a
 * static field, which the static setMessage and the focus handler use. show or createDialog must
 * run before setMessage, since setMessage reads that field. The returned dialog is not displayed
 * until the caller shows it.
 */
package com.minerio.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;

public final class LoadingDialog extends Dialog {

	private static LoadingDialog instance = null;
	
    private LoadingDialog(Context context, int theme) {
		super(context, R.style.CustomProgressDialog);
	}
    
    /**
     * Each call replaces the static instance, so later setMessage calls affect only the newest
     * dialog.
     */
    public static LoadingDialog show(Context context){  
        instance = new LoadingDialog(context,R.style.CustomProgressDialog);    
        instance.setContentView(R.layout.customprogressdialog);    
        instance.getWindow().getAttributes().gravity = Gravity.CENTER;    
        instance.setCanceledOnTouchOutside(false);    
        return instance;    
    }
    
    public static LoadingDialog createDialog(Context context){
        return show(context);
    }

    public final void setLoadingText(String msg){
        setMessage(msg);
    }

    /**
     * Reads the static instance rather than a receiver, and skips the update if the layout lacks
     * the message view.
     */
    public static LoadingDialog setMessage(String msg){
    	TextView tv = (TextView) instance.findViewById(R.id.id_tv_loadingmsg);
    	if(tv != null){
    		tv.setText(msg);
    	}
    	return instance;
    }
    
    @Override
    public final void onWindowFocusChanged(boolean hasFocus){
    	// Starts the background frame animation of the most recently built dialog, which is this
    	// one unless another has been built since.
    	if(instance != null){
	    	ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
	        AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
	        animationDrawable.start();
    	}
    }
}
