/*
 * Receives the outcome of a RewardRequest HTTP call: either a failure or the response body.
 */
package com.minerio.util;

public interface ResponseCallback {
	public void onFailure();

	public void onSuccess(final String responseContent);
}
