/*
 * One-method callback that receives an alias string.
 */
package com.minerio.comment;

interface AliasChangeListener {
	void onAliasChanged(String alias);
}
