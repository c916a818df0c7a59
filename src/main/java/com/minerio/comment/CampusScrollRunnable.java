/*
 * Deferred step that CampusTextWatcher posts after refreshing suggestions; it scrolls the campus
 * ScrollView to its end so the new rows can be seen.
 */
package com.minerio.comment;

final class CampusScrollRunnable implements Runnable {
    private CampusTextWatcher watcher;

    CampusScrollRunnable(CampusTextWatcher w) {
        this.watcher = w;
    }

    @Override
    public final void run() {
        // 130 scrolls to the bottom
        this.watcher.fragment.scrollView.fullScroll(130);
        // fullScroll can move focus to a view at the bottom, so focus goes back to the input and
        // typing continues.
        this.watcher.fragment.campusInput.requestFocus();
    }
}
