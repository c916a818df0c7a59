/*
 * Builds the cancel-reason screen. onCreateView inflates the layout and looks up eight option
 * images, a reason input, submit and cancel buttons and a back arrow. It then attaches to each
 * view a listener that keeps a reference to this fragment. The package-private fields are the
 * state those listeners share: selectedOption records the single highlighted option, and
 * reasonInput and callback are read on submit. The views exist only after onCreateView, so no
 * listener can run before it.
 */
package com.minerio.comment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.minerio.R;

public final class CancelFragment extends Fragment {
    /**
     * Receives the reason through republish on submit; while it is null, submitting only hides the
     * keyboard and goes back.
     */
    ErrandClaimedFragment callback;
    private View rootView;
    EditText reasonInput;
    private Button cancelButton;
    private Button submitButton;
    ImageView option1Image;
    ImageView option2Image;
    ImageView option3Image;
    ImageView option4Image;
    ImageView option5Image;
    ImageView option6Image;
    ImageView option7Image;
    ImageView option8Image;
    /**
     * 0 means no option is chosen, and 1 to 8 names the option showing its selected image;
     * SubmitListener demands at least 5 typed characters when this is 0 or 8.
     */
    int selectedOption;
    private ImageView backButton;

    public CancelFragment() {
    }

    final void setCallback(ErrandClaimedFragment callback) {
        this.callback = callback;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.frag_cancel, container, false);
        this.backButton = (ImageView) this.rootView.findViewById(R.id.cancel_back);
        this.option1Image = (ImageView) this.rootView.findViewById(R.id.cancel_img1);
        this.option2Image = (ImageView) this.rootView.findViewById(R.id.cancel_img2);
        this.option3Image = (ImageView) this.rootView.findViewById(R.id.cancel_img3);
        this.option4Image = (ImageView) this.rootView.findViewById(R.id.cancel_img4);
        this.option5Image = (ImageView) this.rootView.findViewById(R.id.cancel_img5);
        this.option6Image = (ImageView) this.rootView.findViewById(R.id.cancel_img6);
        this.option7Image = (ImageView) this.rootView.findViewById(R.id.cancel_img7);
        this.option8Image = (ImageView) this.rootView.findViewById(R.id.cancel_img8);
        // Reset each time the view is rebuilt so that an earlier choice does not carry over to the
        // new images.
        this.selectedOption = 0;
        this.reasonInput = (EditText) this.rootView.findViewById(R.id.cancel_reason_input);
        this.submitButton = (Button) this.rootView.findViewById(R.id.cancel_reason_submit);
        this.cancelButton = (Button) this.rootView.findViewById(R.id.cancel_reason_cancel);
        this.option1Image.setOnClickListener(new Option1Listener(this));
        this.option2Image.setOnClickListener(new Option2Listener(this));
        this.option3Image.setOnClickListener(new Option3Listener(this));
        this.option4Image.setOnClickListener(new Option4Listener(this));
        this.option5Image.setOnClickListener(new Option5Listener(this));
        this.option6Image.setOnClickListener(new Option6Listener(this));
        this.option7Image.setOnClickListener(new Option7Listener(this));
        this.option8Image.setOnClickListener(new Option8Listener(this));
        this.backButton.setOnClickListener(new com.minerio.comment.BackListener(this));
        this.cancelButton.setOnClickListener(new CancelListener(this));
        this.submitButton.setOnClickListener(new com.minerio.comment.SubmitListener(this));
        return this.rootView;
    }
}
