/*
 * Fills the fragment's impression bit mask and score from the impression request's JSON reply,
 * which showImpressionDialog later displays; a failure or a destroyed fragment leaves the defaults
 * 0 and 5.
 */
package com.minerio.comment;

import org.json.JSONException;
import org.json.JSONObject;

import com.minerio.util.ResponseCallback;

final class ImpressionResponseHandler
    implements ResponseCallback
{
    private ShareDetailFragment fragment;

    ImpressionResponseHandler(ShareDetailFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure()
    {
    }

    @Override
    public final void onSuccess(String result)
    {
        if (!fragment.destroyed)
            try
            {
                JSONObject json = new JSONObject(result);
                fragment.impressionFlags = Integer.parseInt(json.getString("impression"));
                // If score is missing the flags are already updated but score keeps its previous
                // value.
                fragment.score = Float.parseFloat(json.getString("score"));
                return;
            }
            catch (JSONException jsonexception)
            {
                jsonexception.printStackTrace();
            }
    }
}
