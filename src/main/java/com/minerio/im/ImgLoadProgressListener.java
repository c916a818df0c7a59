/*
 * Shows image download progress as a whole percentage in the image page's loading text.
 */
package com.minerio.im;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import android.view.View;

final class ImgLoadProgressListener implements ImageLoadingProgressListener {

	private ImgPageActivity	m_activity;

	ImgLoadProgressListener( ImgPageActivity activity )
	{
		m_activity = activity;
	}

	@Override
	public final void onProgressUpdate( String imageUri, View view, int current, int total )
	{
		// Zero progress and counts above total are skipped. For example, 512 of 2048 gives 0.25 *
		// 100 = 25, shown as "25%".
		if ( current != 0 && current <= total )
		{
			int progress = ( int ) (( ( float ) current / ( float ) total ) * 100 );
			m_activity.loadingText.setText( progress + "%" );
		}
	}
}
