/*
 * Reports a head-image upload result passed as a status string in msg.obj, making the owner's
 * registerHeadImage view clickable again before checking the result.
 */
package com.minerio.comment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;
import com.nostra13.universalimageloader.core.ImageLoader;

public final class UploadResultHandler extends Handler{
	
	private AccountFragment owner;

	public UploadResultHandler(AccountFragment owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}
	
	@Override
	public final void handleMessage(Message msg){
		super.handleMessage(msg);
		
		owner.registerHeadImage.setClickable(true);
		String statusCode = msg.obj.toString();
		// Only the exact string "200" counts as success; both image loader caches are cleared so
		// the new head image is fetched again rather than shown from cache.
		if(statusCode.equals("200")){
			ImageLoader.getInstance().clearMemoryCache();
			ImageLoader.getInstance().clearDiskCache();
			owner.headUploadText.setText("上传完成");
			Toast.makeText(owner.getActivity(), "图像设置成功!", Toast.LENGTH_SHORT).show();
		} else{
			// Any other value is shown in the toast as an error code.
			owner.headUploadText.setText("点击上传");
			Toast.makeText(owner.getActivity(), "网络访问异常，错误码：" + msg.obj.toString(), Toast.LENGTH_SHORT).show();
		}
	} 
}
