/*
 * Registered as the click sound's load-complete listener, it takes no action when loading ends.
 */
package com.minerio.comment;

import android.media.SoundPool;

final class SoundLoadListener3 implements SoundPool.OnLoadCompleteListener {
	private SettingsFragment owner;
	
	SoundLoadListener3(SettingsFragment owner) {
		this.owner = owner;
	}


	@Override
	public final void onLoadComplete(SoundPool pool, int sampleId, int status) {
	}

}
