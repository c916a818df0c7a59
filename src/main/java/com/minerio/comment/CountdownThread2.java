/*
 * Background thread that runs the 60-second resend countdown for a verification code. Each second
 * it posts a label through owner.handler, which writes the label onto retryText. retryText is
 * unclickable while the countdown runs and clickable again at the end.
 */
package com.minerio.comment;

import android.os.Message;

import com.minerio.R;

final class CountdownThread2 extends Thread {
	
	private ModifyPhoneFragment owner;
	
	CountdownThread2(ModifyPhoneFragment owner) {
		
		this.owner = owner;
	}

	@Override
	public final void run() {

		owner.retryText.setClickable(false);

		// 60-second countdown before another code can be requested
		for (int i = 60; i > 0; i--) {
			
			// An early return here leaves retryText unclickable and skips the final label.
			if(owner.destroyed) {
				
				return;
			}

			try {

				// After codeSent is set, the label shows a waiting message instead of the seconds
				// left; otherwise i=60 gives "60秒后再获取".
				if (owner.codeSent) {
					
					Message msg = owner.handler.obtainMessage();
					msg.obj = "请等待查收";
					owner.handler.sendMessage(msg);
				}
				else {
					
					Message msg = owner.handler.obtainMessage();
					msg.obj = Integer.toString(i)+"秒后再获取";
					owner.handler.sendMessage(msg);
				}
				
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		Message msg = owner.handler.obtainMessage();
		msg.obj =owner.retryText.getContext().getString(R.string.get_validcode);
		owner.handler.sendMessage(msg);

		owner.retryText.setClickable(true);
	}

}
