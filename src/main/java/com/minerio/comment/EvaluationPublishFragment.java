/*
 * Screen where the logged-in user rates another user with stars, tags and free text, then
 * publishes the evaluation. setEvaluationInfo supplies the name, avatar URL, evaluation id and
 * counterpart id. onSaveInstanceState stores these four values, and onCreateView restores them
 * before it inflates the layout, resets the rating state and attaches a listener to every star,
 * tag and preset image. Those listener classes write score and selectedMask directly and swap the
 * images. submit, reached through SubmitClickListener, checks both values, sends them with the
 * typed text in one GET request, marks the evaluation in CommonUtil.cacheMap and goes back.
 */
package com.minerio.comment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minerio.R;
import com.minerio.adapter.MessageThumbAdapter;
import com.minerio.model.Errand;
import com.minerio.util.CommonUtil;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import com.nostra13.universalimageloader.core.ImageLoader;
import android.support.v4.app.Fragment;

public final class EvaluationPublishFragment extends Fragment {

    private String name;// 用户名字
    private String headUrl;// 头像地址
    private String evaluationId;
    private String counterpartId;// 用户id
    private ImageView backButton;
    ImageView headImage;
    private TextView usernameView;
    TextView scoreView;// 评分文本
    /**
     * The star, tag and preset image fields are package-private so that the listener classes in
     * this package can change their images.
     */
    ImageView star1Image;
    ImageView star2Image;
    ImageView star3Image;
    ImageView star4Image;
    ImageView star5Image;
    ImageView tag1Image;
    ImageView tag2Image;
    ImageView tag3Image;
    ImageView tag4Image;
    ImageView tag5Image;
    private EditText commentInput;// 评价输入框
    private Button submitButton;
    /**
     * Current star rating from 0 to 5, where 0 means no star is chosen and blocks submit. Pressing
     * the star that matches the current value resets it to 0.
     */
    int score;// 评分数
    /**
     * Bit set of the chosen tags and presets, sent as the number before the colon in the content
     * value. ToggleTag1Listener flips bit 1 and ToggleEp4Listener flips bit 256.
     */
    int selectedMask;// 勾选掩码
    private View rootView;
    ImageView ep1Image; // 预设评价标签1
    ImageView ep2Image; // 预设评价标签2
    ImageView ep3Image; // 预设评价标签3
    ImageView ep4Image; // 预设评价标签4

    // 提交评论
    final void submit() {
        // 获取评论输入
        String commentText = commentInput.getText().toString();
        if (commentText == null || commentText.length() <= 0) {
            commentText = "";
        }

        // 检查分数，检查评论内容
        if (0 == score) {
            // A rating is required, so a score of 0 stops here with a toast before the text is
            // even checked.
            Toast.makeText(getActivity().getApplicationContext(), "请为服务打星评分", Toast.LENGTH_LONG).show();
            return;
        } else if (0 == selectedMask && commentText.length() <= 0) {
            // With a rating present, at least one chosen bit or some typed text is needed. For
            // example, score 4 with mask 0 and empty text stops here, while mask 0 with the text
            // "ok" goes on.
            Toast.makeText(getActivity().getApplicationContext(), "请选择或输入评价内容", Toast.LENGTH_LONG).show();
            return;
        }

        // 拼装评论
        String evaluationSumText = selectedMask + ":" + commentText;
        // Mask and text are joined as mask:text and then URL-encoded as UTF-8, so that the whole
        // string travels as one query value. For example, mask 5 and the text "fast" give
        // "5:fast", which is sent as "5%3Afast". If encoding throws, the unencoded string is used.
        try {
            evaluationSumText = URLEncoder.encode(evaluationSumText, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // 发表评论请求
        {
            // 评论请求
            @SuppressLint("DefaultLocale")
            String u = String.format(
                    "http://discovery.service.example/app/do_evaluationtoall"
                            + "?id=%s&consumer=%s&servant=%s&score=%d&content=%s&timestamp=%s",
                    evaluationId, LoginCache.getAccountId(), counterpartId,
                    score, evaluationSumText, new Date().getTime());
            // The request carries the evaluation id, the logged-in account as consumer,
            // counterpartId as servant, the score and the current time in milliseconds. The cache
            // update and the back navigation follow without checking any reply.
            RewardRequest.get(u, null);

            // 修改缓存
            CommonUtil.cacheMap.put(evaluationId, "0");

            // 返回
            getActivity().onBackPressed();
        }
    }

    // 填充评价页面信息
    final void setEvaluationInfo(String name, String headUrl,
                                 String evaluationId, String counterpartId, Errand errand,
                                 MessageThumbAdapter adapter) {
        {
            // Only stores the four values. Call it before the view is created, because
            // onCreateView reads name and headUrl to fill the screen.
            this.name = name;
            this.headUrl = headUrl;
            this.evaluationId = evaluationId;
            this.counterpartId = counterpartId;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.gc();

        // 初始化状态
        if (savedInstanceState != null) {
            // After a recreation, the values stored under the onSaveInstanceState keys replace
            // whatever setEvaluationInfo had set.
            name = savedInstanceState.getString("name");
            headUrl = savedInstanceState.getString("head_url");
            evaluationId = savedInstanceState.getString("id");
            counterpartId = savedInstanceState.getString("counterpart_foxeaid");
        }

        // 加载布局文件
        rootView = inflater.inflate(R.layout.frag_evaluationtopublish, container, false);
        // 获取引用
        {
            // 获取引用
            backButton = (ImageView) rootView.findViewById(R.id.evaluationtopublish_back);
            headImage = (ImageView) rootView.findViewById(R.id.evaluationtopublish_head); // 头像
            usernameView = (TextView) rootView.findViewById(R.id.evaluationtopublish_username); // 名字
            scoreView = (TextView) rootView.findViewById(R.id.evaluationtopublish_score); // 分数
            star1Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_star1); // 星星1
            star2Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_star2); // 星星2
            star3Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_star3); // 星星3
            star4Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_star4); // 星星4
            star5Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_star5); // 星星5
            tag1Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_g1); // 标签1
            tag2Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_g2); // 标签2
            tag3Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_g3); // 标签3
            tag4Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_g4); // 标签4
            tag5Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_g5); // 标签5
            ep1Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_ep1); // 预设标签1
            ep2Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_ep2); // 预设标签2
            ep3Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_ep3); // 预设标签3
            ep4Image = (ImageView) rootView.findViewById(R.id.evaluationtopublish_ep4); // 预设标签4
            commentInput = (EditText) rootView.findViewById(R.id.evaluationpublish_input); // 评价输入框
            submitButton = (Button) rootView.findViewById(R.id.evaluationtopublish_submit);
        }

        // 键值校验
        {
            // A null name, avatar URL or evaluation id becomes an empty string; counterpartId is
            // left as it is.
            if (name == null) {
                name = "";
            }
            if (headUrl == null) {
                headUrl = "";
            }
            if (evaluationId == null) {
                evaluationId = "";
            }
            // 页面数据初始化
            score = 0; // 分数
            selectedMask = 0; // 勾选掩码
            usernameView.setText(name);
            // The avatar loads asynchronously; AvatarLoadListener turns it into a circle when it
            // arrives.
            ImageLoader.getInstance().displayImage(headUrl, headImage, new AvatarLoadListener(this));
        }

        // 设置事件处理
        {
            // 标签1
            tag1Image.setOnClickListener(new ToggleTag1Listener(this));
            // 标签2
            tag2Image.setOnClickListener(new Bit2ToggleListener(this));
            // 标签3
            tag3Image.setOnClickListener(new Bit4ToggleListener(this));
            // 标签4
            tag4Image.setOnClickListener(new Bit8ToggleListener(this));
            // 标签5
            tag5Image.setOnClickListener(new Bit16ToggleListener(this));
            // Ep1
            ep1Image.setOnClickListener(new Bit32ToggleListener(this));
            // Ep2
            ep2Image.setOnClickListener(new Bit64ToggleListener(this));
            // Ep3
            ep3Image.setOnClickListener(new Bit128ToggleListener(this));
            // Ep4
            ep4Image.setOnClickListener(new ToggleEp4Listener(this));
            // 星星1
            star1Image.setOnClickListener(new StarOneListener(this));
            // 星星2
            star2Image.setOnClickListener(new StarTwoListener(this));
            // 星星3
            star3Image.setOnClickListener(new StarThreeListener(this));
            // 星星4
            star4Image.setOnClickListener(new StarFourListener(this));
            // 星星5
            star5Image.setOnClickListener(new StarFiveListener(this));
            // 返回
            backButton.setOnClickListener(new BackClickListener6(this));
            // 提交
            submitButton.setOnClickListener(new SubmitClickListener(this));
        }
        return this.rootView;
    }

    /**
     * Hides the soft keyboard from the comment field before the fragment is destroyed.
     */
    @Override
    public final void onDestroy() {
        // 关闭软键盘
        CommonUtil.hideKeyboard(commentInput);
        // gc
        System.gc();

        super.onDestroy();
    }

    // 保存状态
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys must match the ones read in onCreateView. Score, mask and typed text are not
        // saved.
        outState.putString("name", this.name);
        outState.putString("head_url", this.headUrl);
        outState.putString("id", this.evaluationId);
        outState.putString("counterpart_foxeaid", this.counterpartId);
    }
}
