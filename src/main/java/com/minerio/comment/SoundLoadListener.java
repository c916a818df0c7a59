/*
 * Load listener for the fragment's SoundPool; it keeps the fragment, and onLoadComplete ignores
 * each finished load.
 */
package com.minerio.comment;

import android.media.SoundPool;

final class SoundLoadListener
    implements android.media.SoundPool.OnLoadCompleteListener
{

    SoundLoadListener(ErrandsMessageFragment errandsmessagefragment)
    {
        owner = errandsmessagefragment;
    }

    @Override
    public final void onLoadComplete(SoundPool soundpool, int i, int j)
    {
    }

    private ErrandsMessageFragment owner;
}
