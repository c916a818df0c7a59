/*
 * Runnable that lets CampusDbHelper run importCampus on a thread of its own, started from
 * onCreate.
 */
package com.minerio.util;

final class CampusLoader implements Runnable {

	private CampusDbHelper helper;

	CampusLoader(CampusDbHelper helper){
		this.helper = helper;
	}

	@Override
	public final void run() {
		helper.importCampus();
	}

}
