/*
 * Shows the current account's impression as a score plus icons chosen by a bitmask of flags.
 * onCreateView binds the views, shows a default score and starts a request;
 * ImpressionResponseCallback later stores impression and score and calls updateIcons, which fills
 * two icon groups from the flags. The destroyed flag is cleared on create and set in onDestroy so
 * late responses leave the views alone.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.R;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

public final class ImpressionFragment extends Fragment {

	@Override
	public final View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_impression, container, false);
		backButton = (ImageView) rootView.findViewById(R.id.frag_impression_back);
		destroyed = false;
		// Until the response arrives no flag is set and the score is 5; since score is a float,
		// the text reads "5.0".
		impression = 0;
		score = 5;
		scoreText = (TextView) rootView.findViewById(R.id.frag_impression_score);
		pic1 = (ImageView) rootView.findViewById(R.id.frag_impression_pic1);
		pic2 = (ImageView) rootView.findViewById(R.id.frag_impression_pic2);
		pic3 = (ImageView) rootView.findViewById(R.id.frag_impression_pic3);
		pic4 = (ImageView) rootView.findViewById(R.id.frag_impression_pic4);
		pic5 = (ImageView) rootView.findViewById(R.id.frag_impression_pic5);
		pic6 = (ImageView) rootView.findViewById(R.id.frag_impression_pic6);
		pic7 = (ImageView) rootView.findViewById(R.id.frag_impression_pic7);
		pic8 = (ImageView) rootView.findViewById(R.id.frag_impression_pic8);
		pic9 = (ImageView) rootView.findViewById(R.id.frag_impression_pic9);
		pic10 = (ImageView) rootView.findViewById(R.id.frag_impression_pic10);
		pic11 = (ImageView) rootView.findViewById(R.id.frag_impression_pic11);
		pic12 = (ImageView) rootView.findViewById(R.id.frag_impression_pic12);
		goodEvaluationText=(TextView)rootView.findViewById(R.id.goodevaluation_txt);
		needImproveText=(TextView)rootView.findViewById(R.id.needimprove_txt);
		backButton.setOnClickListener(new ImpressionBackClickListener(this));
		// The request carries the logged-in account id and needall=1; its result reaches
		// updateIcons through ImpressionResponseCallback.
		RewardRequest.get(String.format(
				"http://discovery.portal.example/app/impression?foxeaid=%s&needall=%d",
				LoginCache.getAccountId(), 1), new ImpressionResponseCallback(
				this));
		scoreText.setText("" + score);
		return rootView;
	}

	@Override
	public final void onDestroy() {
		destroyed = true;
		super.onDestroy();
	}

	private View rootView;
	private ImageView backButton;
	/**
	 * Set in onDestroy and checked by ImpressionResponseCallback before it touches any view.
	 */
	boolean destroyed;
	/**
	 * Bitmask read by updateIcons; each tested bit selects one drawable.
	 */
	int impression;
	float score;

	private TextView scoreText;
	private ImageView pic1;
	private ImageView pic2;
	private ImageView pic3;
	private ImageView pic4;
	private ImageView pic5;
	private ImageView pic6;
	private ImageView pic7;
	private ImageView pic8;
	private ImageView pic9;
	private ImageView pic10;
	private ImageView pic11;
	private ImageView pic12;
	private TextView goodEvaluationText;
	private TextView needImproveText;

	/**
	 * Each array entry is a single bit; in array order, every set bit fills the next free view of
	 * its group with the drawable at the same index, and a group's label is hidden when none of
	 * its bits are set.
	 */
	final void updateIcons() {
		//点评
		int resourcesPos1[] = { 0x00000001, 0x00000002, 0x00000004, 0x00000008,
				0x00000020, 0x00000100, 0x00000200, 0x00001000 };
		int downloadPos1[] = { R.drawable.g1, R.drawable.g2, R.drawable.g3,
				R.drawable.g4, R.drawable.ep1, R.drawable.ep4, R.drawable.ec1,
				R.drawable.ec4 };
		ImageView viewPos1[] = { pic1, pic2, pic3, pic4, pic5, pic6, pic7,
				pic8, pic9 };
		int viewIndex1;
		//待改进
		int resourcesPos2[] = {0x00000010,0x00000040,0x00000080,0x00000400,0x00000800 };
		int downloadPos2[] = { R.drawable.g5, R.drawable.ep2, R.drawable.ep3,
				R.drawable.ec2, R.drawable.ec3 };
		// Three views serve five flags, so at most the first three set flags show; with 0x10,
		// 0x40, 0x80 and 0x400 set, pic10 to pic12 get g5, ep2 and ep3 and 0x400 is left out.
		ImageView viewPos2[] = {pic10, pic11, pic12};
		int viewIndex2;
		
		viewIndex1 = 0;
		for (int i = 0; i < resourcesPos1.length; i++) {
			if (resourcesPos1[i] == (resourcesPos1[i] & impression)
					&& viewIndex1 < viewPos1.length) {
				viewPos1[viewIndex1++].setImageResource(downloadPos1[i]);
			}
		}
		//如果“点评”处无图片，隐藏
		if(viewIndex1 == 0)
			goodEvaluationText.setVisibility(View.GONE);
		
		viewIndex2 = 0;
		for (int i = 0; i < resourcesPos2.length; i++) {
			if (resourcesPos2[i] == (resourcesPos2[i] & impression)
					&& viewIndex2 < viewPos2.length) {
				viewPos2[viewIndex2++].setImageResource(downloadPos2[i]);
			}
		}
		//如果“待改进”处无图片，隐藏
		if(viewIndex2 == 0)
			needImproveText.setVisibility(View.GONE);
		
		scoreText.setText("" + score);
	}
}
