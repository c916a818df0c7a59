// Stand-in for AFinal's net.tsz.afinal.FinalBitmap, which no registry serves: the members the app calls,
// delegating to Universal Image Loader (set up in MinerioApplication).
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FinalBitmap {

	private DisplayImageOptions options;

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public FinalBitmap configLoadingImage(int resId) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(resId).cacheInMemory(true).cacheOnDisk(true).build();
		return this;
	}

	public void display(ImageView imageView, String uri) {
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}
}
