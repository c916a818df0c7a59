/*
 * Menu item handler for a PunishDetailFragment that opens feedback for the current item. On a tap
 * that is not a double click, it hides the menu, creates a FeedbackFragment given the item's id,
 * and has CommonUtil switch to it in the main_fragment container through the activity's support
 * fragment manager.
 */
package com.minerio.comment;

import android.view.View;

import com.minerio.R;
import com.minerio.util.CommonUtil;

final class OpenProfileClickListener implements View.OnClickListener {
    
    private PunishDetailFragment fragment;
    
    OpenProfileClickListener(PunishDetailFragment groupDetailFragment) {
        fragment = groupDetailFragment;
    }
    
    @Override
    public void onClick(View v) {
        if (!CommonUtil.isDoubleClick()) {
            fragment.menuView.setVisibility(View.GONE);
            FeedbackFragment feedbackFragment = new FeedbackFragment();
            feedbackFragment.setFeedbackId(fragment.teach.id);
            CommonUtil.switchFragment(fragment,
                    feedbackFragment, fragment.getActivity().getSupportFragmentManager(),
                    R.id.main_fragment);
        }
    }
}
