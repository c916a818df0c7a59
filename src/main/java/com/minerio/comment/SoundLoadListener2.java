/*
 * Registered as the sound pool's load listener. It takes no action when a sound finishes loading,
 * so playback never waits on it.
 */
package com.minerio.comment;

import android.media.SoundPool;

final class SoundLoadListener2 implements
		SoundPool.OnLoadCompleteListener {
	private TalkListFragment fragment;

	SoundLoadListener2(TalkListFragment fmod) {
		this.fragment = fmod;
	}

	@Override
	public final void onLoadComplete(SoundPool paramSoundPool,
			int paramInt1, int paramInt2) {
	}
}
