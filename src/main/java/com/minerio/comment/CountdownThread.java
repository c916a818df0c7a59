/*
 * Runs a 60-second cooldown for the owner AccountFragment's verification-code retry view on a
 * background thread: it makes the view unclickable, posts one label per second through
 * owner.mainHandler, then posts the get_validcode string and makes the view clickable again.
 */
package com.minerio.comment;

import android.os.Message;

import com.minerio.R;

final class CountdownThread extends Thread{
	
	private AccountFragment owner;

	CountdownThread(AccountFragment owner){
		this.owner = owner;
	}
	
	@Override
	public final void run(){
	 	owner.validCodeRetryView.setClickable(false);
    	// Counts 60 down to 1, so 60 labels are posted, each with what left at 0, which in
    	// TitleHandler falls to the case that sets validCodeRetryView.
    	for(int count=60; count>0; count--){
    		// If the owner is destroyed, the thread stops at once and the view stays unclickable.
    		if(owner.destroyed) return;	
    		try{
    			// While phoneSubmitting is true, the waiting label replaces the seconds count.
    			if(owner.phoneSubmitting){	
	    			Message msg = owner.mainHandler.obtainMessage();
	    			msg.obj = "请等待查收";
	    			owner.mainHandler.sendMessage(msg);    				
    			} else{
	    			Message msg = owner.mainHandler.obtainMessage();
	    			msg.obj = String.valueOf(count)+"秒后再获取";
	    			owner.mainHandler.sendMessage(msg);
    			}
    			sleep(1000);
    		} catch (InterruptedException e) {
				e.printStackTrace();
			}
    		
    	}
    	if(owner.destroyed) return;
    	Message msg = owner.mainHandler.obtainMessage();
		msg.obj = owner.getActivity().getString(R.string.get_validcode);
    	owner.mainHandler.sendMessage(msg);
    	owner.validCodeRetryView.setClickable(true);
    }
}
