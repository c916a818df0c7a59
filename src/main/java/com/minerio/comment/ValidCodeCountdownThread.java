/*
 * Background thread that drives the retry label for about sixty seconds. Each second it posts a
 * message to the fragment's handler, which sets the label text on the handler's thread.
 */
package com.minerio.comment;

import android.os.Message;

import com.minerio.R;

final class ValidCodeCountdownThread extends Thread {
    private ModifyPasswordFragment fragment;

    ValidCodeCountdownThread(ModifyPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        this.fragment.retryText.setClickable(false);
        // Counts from 60 down to 1 and sleeps one second per step; the first tick reads 60秒后再获取,
        // and once codeSent becomes true each tick posts 请等待查收 instead.
        for (int i = 60; i > 0; i--) {
            // Returns early without restoring the label once the fragment is destroyed.
            if (this.fragment.destroyed) {
                return;
            }
            try {
                if (this.fragment.codeSent) {
                    Message msg1 = this.fragment.handler.obtainMessage();
                    msg1.obj = "请等待查收";
                    this.fragment.handler.sendMessage(msg1);
                } else {
                    Message msg2 = this.fragment.handler.obtainMessage();
                    msg2.obj = new StringBuilder(String.valueOf(i)).append("秒后再获取").toString();
                    this.fragment.handler.sendMessage(msg2);
                }
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // After the last tick the label goes back to the get_validcode string and accepts taps
        // again.
        Message msg3 = this.fragment.handler.obtainMessage();
        msg3.obj = this.fragment.retryText.getContext().getString(R.string.get_validcode);
        this.fragment.handler.sendMessage(msg3);
        this.fragment.retryText.setClickable(true);
    }
}
