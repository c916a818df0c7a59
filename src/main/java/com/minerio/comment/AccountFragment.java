/*
 * Runs the account tab: it shows one of seven workspace views (profile, login, phone entry, code
 * check, full registration, a modify panel and a not-logged-in menu) and hides the other six each
 * time the screen changes. Registration goes through submitPhoneNumber, requestValidCode,
 * verifyValidCode and then submitRegister, and fields such as phoneNumber, password, headUrl and
 * matchedCampus carry data from one step to the next. Network calls go through RewardRequest with
 * callback objects built around this fragment. Picture changes go from showModifyPicDialog to the
 * gallery or camera, then to startCrop, then to onActivityResult, which starts a background upload
 * and shows a preview that depends on picType.
 */
package com.minerio.comment;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.minerio.util.CommonUtil;
import com.minerio.util.DatabaseManager;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

/**
 * Each show method sets the visibility of all seven workspace views, so exactly one is visible
 * after it runs. Any new workspace must be added to every one of these methods.
 */
public final class AccountFragment extends Fragment implements AliasChangeListener {
    /**
     * TYPE_BG, TYPE_HEAD and TYPE_REG_HEAD are the values picType can take. They pick the dialog
     * title, the crop shape, the preview target and the "type" field sent with an upload.
     */
    final static int TYPE_BG = 1;
    final static int TYPE_HEAD = 2;
    final static int TYPE_REG_HEAD = 3;
    ErrandsMessageFragment listener;
    String matchedCampus;
    EditText phoneNumEdit;
    ImageView protocolImage;
    private TextView protocolText;
    private TextView validPhoneView;
    TextView validCodeRetryView;
    EditText loginPhoneEdit;
    private Button validSubmitButton;
    private TextView validLoginView;
    Button registerSubmitButton;
    private TextView registerAccountView;
    private EditText registerPasswordEdit;

    private EditText invitationCodeEdit;

    private TextView registerLoginView;
    private TableLayout campusSuggestTable;
    private TextView loginRegisterView;
    private TextView loginBackView;

    private ImageView myPublishImage;
    private ImageView myClaimImage;
    private ImageView myRevenueImage;
    private ImageView myImpressionImage;

    private View aboutUsItem;
    private View courseItem;
    private View faqItem;
    private View noLoginAboutUsItem;
    private View noLoginCourseItem;
    private View noLoginFaqItem;

    TextView usernameView;

    TextView campusView;
    ImageView genderImage;
    ScrollView registerScrollView;
    TextView headUploadText;
    ImageView registerHeadImage;

    private EditText loginPasswordEdit;

    private ImageView noLoginHeadImage;

    private TextView noLoginLoginView;

    private View noLoginWorkspace;

    private ImageView backgroundImage;

    ImageView profileHeadImage;

    private TextView modifyPhoneView;
    private EditText validCodeEdit;

    private EditText registerRealNameEdit;
    EditText campusEdit;

    private View noLoginPasswordItem;

    Button loginSubmitButton;

    private View loginWorkspace;

    private View registerPhoneWorkspace;

    private Button phoneNumSubmitButton;

    private TextView phoneNumLoginView;

    private View userWorkspace;

    /**
     * Set to true in onCreateView. Listener objects outside this class toggle and read it.
     */
    boolean protocolAccepted;

    /**
     * Points at temp_photo.jpg in external storage. The camera writes to it and the crop tool
     * writes its output there; it is deleted after a successful crop preview.
     */
    private File tempPhotoFile;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell the three
     * picture results apart.
     */
    private static final int CAMERA_WITH_DATA = 1;
    private static final int PHOTO_PICKED_WITH_DATA = 2;
    private static final int PHOTO_CROPED_WITH_DATA = 3;

    private String campusName;
    /**
     * Cleared by requestValidCode. It is public so listener objects outside this class can read it
     * and set it.
     */
    public boolean phoneSubmitting = false;

    String phoneNumber;

    String  validCode;
    private String headUrl;
    String gender;

    private String realName;
    /**
     * Holds the plain password only briefly: submitRegister replaces it with the hashed value, and
     * autoLogin later sends that hashed value.
     */
    private String password;

    /**
     * Set to true in onDestroy so code holding this fragment can check it before touching views.
     */
    public boolean destroyed = false;
    private View rootView;

    /**
     * Chooses which image the picture flow changes. It defaults to the background, and
     * submitRegister switches it to the registration head when no head picture exists yet.
     */
    int picType = TYPE_BG;
    /**
     * Set by startCrop and cleared as soon as the crop result is decoded. A crop result that
     * arrives while it is null is ignored.
     */
    private Uri cropUri = null;
    AlertDialog picDialog = null;
    boolean photoPicked;

    /**
     * Captures the looper of the thread that constructs the fragment, so mainHandler processes
     * messages on that same thread.
     */
    private Looper mainLooper = Looper.myLooper();
    TitleHandler mainHandler = new TitleHandler(this, mainLooper);

    public final void setListener(ErrandsMessageFragment listener) {
        this.listener = listener;
    }

    /**
     * Continues only when the normalized number is exactly 11 characters; a null result is
     * rejected the same way. It then switches to the code-entry workspace and immediately asks for
     * a code.
     */
    final void submitPhoneNumber() {
        phoneNumber = CommonUtil.normalizePhone(phoneNumEdit.getText().toString());
        if (phoneNumber == null || phoneNumber.length() != 11) {
            Toast.makeText(getActivity().getApplicationContext(), "请输入合法的手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        CommonUtil.hideKeyboard(phoneNumEdit);
        modifyAllWorkspace.setVisibility(View.GONE);
        validPhoneView.setText(phoneNumber);
        registerPhoneWorkspace.setVisibility(View.GONE);
        userWorkspace.setVisibility(View.GONE);
        loginWorkspace.setVisibility(View.GONE);
        registerAllWorkspace.setVisibility(View.GONE);
        registerValidcodeWorkspace.setVisibility(View.VISIBLE);
        noLoginWorkspace.setVisibility(View.GONE);
        requestValidCode();


    }

    /**
     * Switches to the login workspace and pre-fills the phone field from LoginCache.
     */
    final void showLoginView() {
        modifyAllWorkspace.setVisibility(View.GONE);
        loginPhoneEdit.setText(LoginCache.getPhone());
        registerPhoneWorkspace.setVisibility(View.GONE);
        userWorkspace.setVisibility(View.GONE);
        loginWorkspace.setVisibility(View.VISIBLE);
        registerAllWorkspace.setVisibility(View.GONE);
        registerValidcodeWorkspace.setVisibility(View.GONE);
        noLoginWorkspace.setVisibility(View.GONE);
}

    final void showRegisterPhoneView() {
        modifyAllWorkspace.setVisibility(View.GONE);
        registerPhoneWorkspace.setVisibility(View.VISIBLE);
        userWorkspace.setVisibility(View.GONE);
        loginWorkspace.setVisibility(View.GONE);
        registerAllWorkspace.setVisibility(View.GONE);
        registerValidcodeWorkspace.setVisibility(View.GONE);
        noLoginWorkspace.setVisibility(View.GONE);
    }

    final void showUserWorkspace() {

        // The timestamp is rounded down to a multiple of 2000 ms, for example 1700001234567
        // becomes 1700001234000, so calls within the same two-second window build the same URL.
        String url = String.format("http://api.campus-app.example/app/userinfo?foxeaid=%s&timestamp=%s",
                LoginCache.getFoxeaId(), new Date().getTime() / 2000 * 2000);
        // The fetch starts before the views are switched. LogoutResponseCallback receives this
        // fragment and handles the reply.
        RewardRequest.fetch(url, new LogoutResponseCallback(this));
        modifyAllWorkspace.setVisibility(View.GONE);
        registerPhoneWorkspace.setVisibility(View.GONE);
        userWorkspace.setVisibility(View.VISIBLE);
        loginWorkspace.setVisibility(View.GONE);
        registerAllWorkspace.setVisibility(View.GONE);
        registerValidcodeWorkspace.setVisibility(View.GONE);
        noLoginWorkspace.setVisibility(View.GONE);
}

    final void showNoLoginView() {
         modifyAllWorkspace.setVisibility(View.GONE);
         registerPhoneWorkspace.setVisibility(View.GONE);
         userWorkspace.setVisibility(View.GONE);
         loginWorkspace.setVisibility(View.GONE);
         registerAllWorkspace.setVisibility(View.GONE);
         registerValidcodeWorkspace.setVisibility(View.GONE);
         noLoginWorkspace.setVisibility(View.VISIBLE);
    }
    /**
     * Picks the profile workspace when LoginCache reports a login and the not-logged-in menu
     * otherwise. onCreateView calls it last, after every workspace view has been bound.
     */
    public final void refresh() {
        if (LoginCache.isLoggedIn()) {
            showUserWorkspace();
        } else {
            showNoLoginView();
        }
    }

    /**
     * Resets phoneSubmitting, starts a CountdownThread for this fragment, and requests a code for
     * phoneNumber. submitPhoneNumber must have set phoneNumber first.
     */
    final void requestValidCode() {
        phoneSubmitting = false;
        new CountdownThread(this).start();
        String url = String.format("http://api.campus-app.example/app/modify_phone?mobile=%s&foxeaid=%s", phoneNumber, "1");
        RewardRequest.fetch(url, new ValidCodeCallback(this));
    }

    /**
     * Compares the typed code with the stored validCode field. Only an exact string match moves on
     * to the full registration workspace, with the verified phone number shown as the account.
     */
    final void verifyValidCode() {
        String code = validCodeEdit.getText().toString();
        CommonUtil.hideKeyboard(validCodeEdit);
        if (code != null && code.equals(validCode)) {
            modifyAllWorkspace.setVisibility(View.GONE);
            registerAccountView.setText(phoneNumber);
            registerPhoneWorkspace.setVisibility(View.GONE);
            userWorkspace.setVisibility(View.GONE);
            loginWorkspace.setVisibility(View.GONE);
            registerAllWorkspace.setVisibility(View.VISIBLE);
            registerValidcodeWorkspace.setVisibility(View.GONE);
            noLoginWorkspace.setVisibility(View.GONE);
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "验证码输入有误", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The name and campus are URL-encoded before their emptiness checks, and the password length
     * is checked before hashing. Every rejection restores the submit button's label and makes it
     * clickable again.
     */
    final void submitRegister() {
        password = registerPasswordEdit.getText().toString();
        realName = registerRealNameEdit.getText().toString();
        campusName = campusEdit.getText().toString();
        try {
            realName = URLEncoder.encode(realName, "UTF-8");
            campusName = URLEncoder.encode(campusName, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            registerSubmitButton.setText("提交");
            registerSubmitButton.setClickable(true);
            e.printStackTrace();
        }
        if(!CommonUtil.isValidLength(password)){
            Toast.makeText(getActivity(),getActivity().getString(com.minerio.R.string.wrong_password),Toast.LENGTH_SHORT).show();
            registerSubmitButton.setText("提交");
            registerSubmitButton.setClickable(true);
            return;
        }
        password = CommonUtil.hashPassword(password);
        if(!CommonUtil.isNotEmpty(realName)){
            Toast.makeText(getActivity(),getActivity().getString(com.minerio.R.string.wrong_username),Toast.LENGTH_SHORT).show();
            registerSubmitButton.setText("提交");
            registerSubmitButton.setClickable(true);
        }else if(!CommonUtil.isNotEmpty(campusName)){
            Toast.makeText(getActivity(),getActivity().getString(com.minerio.R.string.wrong_campus),Toast.LENGTH_SHORT).show();
            registerSubmitButton.setText("提交");
            registerSubmitButton.setClickable(true);
        }else if(matchedCampus != null && matchedCampus.equals(campusEdit.getText().toString())) {
            if (headUrl != null && headUrl.length() > 0) {
                try {
                    // A value that already contains '%' is treated as encoded and left as is, so
                    // an encoded upload URL is not encoded a second time.
                    if (headUrl.indexOf("%") < 0)
                        headUrl = URLEncoder.encode(headUrl, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    registerSubmitButton.setText("提交");
                    registerSubmitButton.setClickable(true);
                    e.printStackTrace();
                }
                String ic = invitationCodeEdit.getText().toString();
                // An empty invitation code is replaced by "1" before encoding, so the
                // invitationcode parameter is never empty.
                if (ic == null || ic.length() <= 0) {
                    ic = "1";//缺省
                }

                try {
                    ic = URLEncoder.encode(ic, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                CommonUtil.hideKeyboard(campusEdit);
                String url = String.format("http://api.campus-app.example/app/v2new_register?client=android&imei=%s&account=%s&password=%s&username=%s&campus=%s&gender=%s&headurl=%s&invitationcode=%s",
                        CommonUtil.getDeviceId2(), phoneNumber, password, realName, campusName, gender, headUrl, ic);
                // The account is the verified phoneNumber and the password is the hashed value.
                // RegisterCallback receives this fragment to handle the reply.
                RewardRequest.submit(url, new RegisterCallback(this));
            } else {
                Toast.makeText(getActivity(), "请设置头像", Toast.LENGTH_SHORT).show();
                registerSubmitButton.setText("提交");
                registerSubmitButton.setClickable(true);

                // With no head picture, registration stops and the picture dialog opens in
                // registration-head mode, so the crop result updates registerHeadImage.
                picType = TYPE_REG_HEAD;
                showModifyPicDialog();
            }
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "请点击选择学校", Toast.LENGTH_SHORT).show();
            registerSubmitButton.setText("提交");
            registerSubmitButton.setClickable(true);
        }
    }

    /**
     * Rebuilds the suggestion table from at most five campus_table names that start with the
     * input; each row's click listener carries its own name.
     */
    final void queryCampusSuggestions(String input) {
        // Single quotes are doubled so the typed text stays inside the SQL string literal. The %
        // added to the argument turns LIKE into a prefix match, so input "Tech" queries like
        // 'Tech%'.
        String escaped = input.replace("'", "''").replace("%", "%%").replace("\"", "\\\"");
        String sql = String.format("select name from campus_table where name like '%s' limit 0, 5;", escaped + "%");
        Cursor cursor = DatabaseManager.getInstance(getActivity().getApplicationContext()).db.rawQuery(sql, null);
        campusSuggestTable.removeAllViews();
        // Holds the last row's name, which the single-match check below needs once the cursor is
        // closed.
        String lastName = "";
        int count = 0;
        while (cursor.moveToNext()) {
            TableRow row = (TableRow) LayoutInflater.from(getActivity().getApplicationContext())
                    .inflate(com.minerio.R.layout.campus_sug_row, null);
            TextView sugText = (TextView) row.findViewById(com.minerio.R.id.sug_text);
            sugText.setText(cursor.getString(0));
            String name = cursor.getString(0);
            lastName = cursor.getString(0);
            sugText.setOnClickListener(new ChooseTextListener(this, name));
            campusSuggestTable.addView(row);
            count++;
        }
        cursor.close();
        // a single suggestion equal to the typed text counts as a chosen campus
        if (1 == count && lastName.equals(campusEdit.getText().toString())) {
            matchedCampus = lastName;
        }
    }

    /**
     * Same 11-character phone rule as registration, plus the password length check. The submit
     * button is made unclickable before sending, and LoginResultHandler receives the normalized
     * account.
     */
    final void login() {
        String phone = loginPhoneEdit.getText().toString();
        String pwd = loginPasswordEdit.getText().toString();
        String account = CommonUtil.normalizePhone(phone);
        if (account != null && account.length() == 11) {
            if (!CommonUtil.isValidLength(pwd)) {
                Toast.makeText(getActivity(), getActivity().getString(com.minerio.R.string.wrong_password), Toast.LENGTH_SHORT).show();
            } else {
                String hashed = CommonUtil.hashPassword(pwd);
                String url = String.format("http://api.campus-app.example/app/login?client=android&imei=%s&account=%s&password=%s",
                        CommonUtil.getDeviceId2(), account, hashed);
                CommonUtil.hideKeyboard(loginPasswordEdit);
                CommonUtil.hideKeyboard(loginPhoneEdit);
                loginSubmitButton.setClickable(false);
                RewardRequest.submit(url, new LoginResultHandler(this, account));
            }
        } else {
            Toast.makeText(getActivity().getApplicationContext(), "请输入合法的手机号", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the login request with phoneNumber and the already hashed password left by
     * submitRegister. No input is read from the login fields.
     */
    final void autoLogin() {
        String url = String.format("http://api.campus-app.example/app/login?client=android&imei=%s&account=%s&password=%s",
                CommonUtil.getDeviceId2(), phoneNumber, password);
        RewardRequest.submit(url, new DefaultLoginResultHandler(this));
    }

    /**
     * Builds a crop request whose output goes to temp_photo.jpg instead of returning data in the
     * Intent. Callers must set picType before calling, because it decides the crop shape.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        CommonUtil.logError("" + picType);
        if (TYPE_BG == picType) {
            // The background crop keeps the ratio of screen width to a 200dp strip, scaled by 100.
            // For example, a 1080-pixel screen where 200dp is 600 pixels gives aspectX 180 against
            // aspectY 100.
            intent.putExtra("aspectX", (int)((double) CommonUtil.getScreenWidth() / CommonUtil.dpToPx(getActivity(), 200.0F) * 100));
            intent.putExtra("aspectY", 100);
            intent.putExtra("outputX", CommonUtil.getScreenWidth());
            intent.putExtra("outputY", CommonUtil.dpToPx(getActivity(), 200.0F));
        } else {
            // Head pictures are cropped square and output at 200 by 200 pixels.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
        }
        intent.putExtra("scale", true);
        tempPhotoFile = new File(Environment
                .getExternalStorageDirectory(), "temp_photo.jpg");
        // Kept in a field so the crop result can be decoded from this file in onActivityResult.
        cropUri = Uri.fromFile(tempPhotoFile);
        intent.putExtra("output", cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, PHOTO_CROPED_WITH_DATA);
    }

    /**
     * Runs on the thread started from onActivityResult. A null photo, or an IOException while
     * sending, makes the registration head clickable again and restores its upload prompt.
     */
    final void uploadHeadPic(Bitmap photo) {
        if(photo == null) {
            registerHeadImage.setClickable(true);
            headUploadText.setText("点击上传");
        } else {
            try {
                Map<String, String> params = new HashMap<String, String>();
                // picType tells the upload endpoint which image the picture replaces.
                params.put("type", "" + picType);
                params.put("foxeaid", "" + LoginCache.getFoxeaId());
                params.put("imei", "" + CommonUtil.getDeviceId2());

                CommonUtil.uploadImage("http://upload.campus-app.example/app/new_pic_upload?", params,
                        CommonUtil.bitmapToJpegStream(photo), this);
            } catch (IOException e) {
                registerHeadImage.setClickable(true);
                headUploadText.setText("点击上传");
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the "status" field of a JSON reply as headUrl, which submitRegister later sends as
     * headurl. Unparsable JSON leaves headUrl unchanged.
     */
    public final void parseStatus(String result) {
        try {
            headUrl = new JSONObject(result).getString("status");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the profile reply into LoginCache and the profile views. Any missing key throws
     * JSONException at that point, so the remaining cache and view updates are skipped.
     */
    final void showUserInfo(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            LoginCache.setCampus(jsonObject.getString("campus"));
            LoginCache.setGender(jsonObject.getString("gender"));
            LoginCache.setHeadUrl(jsonObject.getString("head_url"));
            LoginCache.setName(jsonObject.getString("name"));
            usernameView.setText(jsonObject.getString("name"));
            campusView.setText(jsonObject.getString("campus"));
            jsonObject.getString("gender");
            ImageLoader.getInstance().displayImage(jsonObject.getString("bg_url"), backgroundImage);
            // ImageLoadListener receives this fragment and is called when the head image finishes
            // loading.
            ImageLoader.getInstance().displayImage(jsonObject.getString("head_url"), profileHeadImage,
                    new ImageLoadListener(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Like mainLooper, this is the constructing thread's looper, which workerHandler uses.
     */
    private Looper uploadLooper = Looper.myLooper();
    public UploadResultHandler workerHandler = new UploadResultHandler(this, uploadLooper);

    /**
     * Hands the new alias to mainHandler as message 11, so handling runs on that handler's looper
     * instead of the caller's thread.
     */
    public final void onAliasChanged(String data) {
        Message msg = new Message();
        msg.what = 11;
        msg.obj = data;
        mainHandler.sendMessage(msg);
    }
    /**
     * The layout is installed after show(), because AlertDialog sets up its own content while it
     * is being shown and would replace an earlier layout. Tapping the layout's background
     * dismisses the dialog.
     */
    final void showShareDialog() {
        AlertDialog shareDialog = new AlertDialog.Builder(getActivity()).create();
        shareDialog.show();
        shareDialog.setCanceledOnTouchOutside(true);
        Window window = shareDialog.getWindow();
        window.setContentView(com.minerio.R.layout.share_dg);
        window.findViewById(com.minerio.R.id.redpackage_bg).setOnClickListener(new DismissDialogListener2(this, shareDialog));
    }

    /**
     * Stores the dialog in picDialog so the gallery and camera actions can dismiss it. The title
     * follows picType; any value other than background or head gets the upload-head text.
     */
    final void showModifyPicDialog() {
        picDialog = new AlertDialog.Builder(getActivity()).create();
        picDialog.show();
        picDialog.setCanceledOnTouchOutside(true);
        Window window = picDialog.getWindow();
        window.setContentView(com.minerio.R.layout.modify_pic_dg);

        View pickLocal;
        View pickCamera;
        TextView title;
       	Button btLater;

        title = (TextView)window.findViewById(com.minerio.R.id.modify_pic_head_name);
        if (TYPE_BG == picType) {
            title.setText(getActivity().getString(com.minerio.R.string.modify_bg));
        } else if(TYPE_HEAD == picType) {
            title.setText(getActivity().getString(com.minerio.R.string.modify_head));
        } else {
            title.setText(getActivity().getString(com.minerio.R.string.upload_head));
        }
        btLater = (Button)window.findViewById(com.minerio.R.id.modify_pic_button);
        pickLocal = window.findViewById(com.minerio.R.id.modify_pic_local_info);
        pickCamera = window.findViewById(com.minerio.R.id.modify_pic_camera_info);

        // The later button, the local-picture entry and the camera entry get listener objects
        // built around this fragment.
        btLater.setOnClickListener(new DismissAgreementDialogClickListener(this));
        pickLocal.setOnClickListener(new RefreshClickListener5(this));
        pickCamera.setOnClickListener(new LoadMoreClickListener(this));
    }
    /**
     * Depends on showModifyPicDialog having set picDialog, since it dismisses it after starting
     * the gallery picker.
     */
    final void pickPhotoFromGallery() {
        Intent intent1 = new Intent(Intent.ACTION_PICK);
        intent1.setType("image/*");
        startActivityForResult(intent1, PHOTO_PICKED_WITH_DATA);
        picDialog.dismiss();
    }
    /**
     * Nothing happens when no storage card is mounted: the camera is not started and the dialog
     * stays open. Otherwise the photo is written straight to temp_photo.jpg.
     */
    final void capturePhoto() {
        Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (CommonUtil.isSdCardMounted()) {
            intent2.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg")));
            startActivityForResult(intent2, CAMERA_WITH_DATA);
            picDialog.dismiss();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Zero is Activity.RESULT_CANCELED, so a cancelled pick, capture or crop leaves every
        // field untouched.
        if (resultCode==0) {
            return;
        }
        if (requestCode == PHOTO_PICKED_WITH_DATA) {
            if (intent != null) {
                startCrop(intent.getData());
            }
        } else if (requestCode == CAMERA_WITH_DATA) {
            // The camera result Intent is not read, because the photo was saved to temp_photo.jpg;
            // that file is handed to the crop tool.
            if (CommonUtil.isSdCardMounted()) {
                tempPhotoFile = new File(Environment
                        .getExternalStorageDirectory(), "temp_photo.jpg");
                startCrop(Uri.fromFile(tempPhotoFile));
            } else {
                Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == PHOTO_CROPED_WITH_DATA) {
            try {
                if (cropUri == null) {
                    return;
                }
                Bitmap photo = CommonUtil.decodeUri(cropUri);
                // Cleared right after decoding so a repeated crop result cannot reuse the same
                // file.
                cropUri = null;

                registerHeadImage.setClickable(false);
                headUploadText.setText("上传中，请稍后");
                Toast.makeText(getActivity(), "图像上传中请稍等...", Toast.LENGTH_SHORT).show();

                // The upload thread starts before the null check, so a failed decode still reaches
                // uploadHeadPic, which makes the head clickable again.
                new Thread(new BitmapPostRunnable(this, photo)).start(); // upload pic
                if (photo == null) {
                    return;
                }
                // The preview target follows picType: the background is scaled to the view's
                // current size, while head images are made circular and fall back to the uncropped
                // bitmap when toCircleBitmap returns null.
                if (TYPE_BG == picType) {
                    backgroundImage.setImageBitmap(
                            CommonUtil.scaleBitmap(photo, backgroundImage.getWidth(), backgroundImage.getHeight()));
                } else if (TYPE_HEAD == picType){
                    Bitmap bitmap = CommonUtil.toCircleBitmap(photo);
                    if (bitmap != null) {
                        profileHeadImage.setImageBitmap(bitmap);
                    } else {
                        profileHeadImage.setImageBitmap(photo);
                    }
                } else {
                    Bitmap bitmap = CommonUtil.toCircleBitmap(photo);
                    if (bitmap != null) {
                        registerHeadImage.setImageBitmap(bitmap);
                    } else {
                        registerHeadImage.setImageBitmap(photo);
                    }
                }
                // The temporary file is deleted only after the preview is set. Any exception in
                // this branch is printed and skips the deletion.
                if (tempPhotoFile != null && tempPhotoFile.exists()) {
                    tempPhotoFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The early returns for a cancelled result or a missing crop URI skip this call to the
        // superclass.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    public final  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are bound from frag_me before refresh runs, because every show method touches
        // all seven workspaces.
        rootView = inflater.inflate(com.minerio.R.layout.frag_me, container, false);

        userWorkspace = rootView.findViewById(com.minerio.R.id.user_workspace);
        loginWorkspace = rootView.findViewById(com.minerio.R.id.login_workspace);
        registerPhoneWorkspace = rootView.findViewById(com.minerio.R.id.register_phone_workspace);
        registerValidcodeWorkspace = rootView.findViewById(com.minerio.R.id.register_validcode_workspace);
        registerAllWorkspace = rootView.findViewById(com.minerio.R.id.register_all_workspace);
        modifyAllWorkspace = rootView.findViewById(com.minerio.R.id.modify_all_workspace);
        noLoginWorkspace = rootView.findViewById(com.minerio.R.id.nologin_workspace);

        photoPicked = false;

        modifyPhoneView = (TextView)rootView.findViewById(com.minerio.R.id.valid_phone_num_modify);

        validPhoneView = (TextView)rootView.findViewById(com.minerio.R.id.valid_phone_num);
        validCodeEdit = (EditText)rootView.findViewById(com.minerio.R.id.valid_code);
        invitationCodeEdit = (EditText)rootView.findViewById(com.minerio.R.id.invitation_code);
        validCodeRetryView = (TextView)rootView.findViewById(com.minerio.R.id.valid_code_retry);
        validSubmitButton = (Button)rootView.findViewById(com.minerio.R.id.valid_submit);
        validLoginView = (TextView)rootView.findViewById(com.minerio.R.id.valid_login);

        validLoginView.setVisibility(View.GONE);

        validCodeRetryView.setOnClickListener(new RegisterClickListener(this));
        modifyPhoneView.setOnClickListener(new ActionClickListener(this));
        validSubmitButton.setOnClickListener(new VerifyCodeClickListener(this));
        validLoginView.setOnClickListener(new ReloadClickListener2(this));

        registerAccountView = (TextView)rootView.findViewById(com.minerio.R.id.regall_account);
        registerPasswordEdit = (EditText)rootView.findViewById(com.minerio.R.id.regall_password);

        registerRealNameEdit = (EditText)rootView.findViewById(com.minerio.R.id.regall_real_name);
        campusEdit = (EditText)rootView.findViewById(com.minerio.R.id.regall_campus);
        registerSubmitButton = (Button)rootView.findViewById(com.minerio.R.id.regall_submit);
        registerLoginView = (TextView)rootView.findViewById(com.minerio.R.id.regall_login);

        registerLoginView.setVisibility(View.GONE);

        campusSuggestTable = (TableLayout)rootView.findViewById(com.minerio.R.id.regall_capus_suggest);
        registerHeadImage = (ImageView)rootView.findViewById(com.minerio.R.id.regall_user_head);
        genderImage = (ImageView)rootView.findViewById(com.minerio.R.id.regall_gender_value);
        registerScrollView = (ScrollView) rootView.findViewById(com.minerio.R.id.regall_scrollview);
        headUploadText = (TextView)rootView.findViewById(com.minerio.R.id.regall_user_head_upload);

        // The defaults are gender "0" and an empty headUrl; submitRegister treats an empty headUrl
        // as having no head picture.
        gender = "0";
        headUrl = "";

        registerSubmitButton.setOnClickListener(new ClaimProcessingClickListener(this));
        registerLoginView.setOnClickListener(new SubmitClickListener2(this));
        campusEdit.addTextChangedListener(new CommentTextWatcher(this));
        genderImage.setOnClickListener(new GenderToggleListener(this));

        registerHeadImage.setOnClickListener(new LoginClickListener(this));

        loginPhoneEdit = (EditText)rootView.findViewById(com.minerio.R.id.login_phone);
        loginPasswordEdit = (EditText)rootView.findViewById(com.minerio.R.id.login_password);
        loginSubmitButton = (Button)rootView.findViewById(com.minerio.R.id.login_submit);
        loginRegisterView = (TextView)rootView.findViewById(com.minerio.R.id.login_register);
        loginBackView = (TextView) rootView.findViewById(com.minerio.R.id.login_back);

        loginSubmitButton.setOnClickListener(new RefreshClickListener3(this));
        loginRegisterView.setOnClickListener(new VisitorNameClickListener(this));
        loginBackView.setOnClickListener(new ClaimClickListener4(this));


        phoneNumEdit = (EditText) rootView.findViewById(com.minerio.R.id.phone_num);
        phoneNumSubmitButton = (Button)rootView.findViewById(com.minerio.R.id.phone_num_submit);
        phoneNumLoginView = (TextView)rootView.findViewById(com.minerio.R.id.phone_num_login);
        protocolImage = (ImageView) rootView.findViewById(com.minerio.R.id.user_protocal_img);
        protocolText =(TextView) rootView.findViewById(com.minerio.R.id.user_protocal_text);
        protocolAccepted = true;

        // When logged out, the phone field copies the login field's text. Since no show method has
        // run yet, that is only whatever text the layout starts with.
        if (LoginCache.isLoggedIn())
        {
            phoneNumEdit.setText(LoginCache.getPhone());
        }
        else
        {
            phoneNumEdit.setText(loginPhoneEdit.getText().toString());
        }
        protocolImage.setOnClickListener(new AnonymousToggleListener2(this));
        protocolText.setOnClickListener(new OpenMainPageClickListener(this));
        phoneNumSubmitButton.setOnClickListener(new AgreementCheckClickListener(this));
        phoneNumLoginView.setOnClickListener(new CloseClickListener(this));

        backgroundImage = (ImageView)rootView.findViewById(com.minerio.R.id.user_user_bg);
        profileHeadImage = (ImageView)rootView.findViewById(com.minerio.R.id.user_user_head);

        usernameView = (TextView)rootView.findViewById(com.minerio.R.id.user_username);

        campusView = (TextView)rootView.findViewById(com.minerio.R.id.user_campus);

        myPublishImage = (ImageView)rootView.findViewById(com.minerio.R.id.user_mypublish);
        myClaimImage = (ImageView)rootView.findViewById(com.minerio.R.id.user_myclaim);
        myRevenueImage = (ImageView)rootView.findViewById(com.minerio.R.id.user_myrevenue);
        myImpressionImage = (ImageView)rootView.findViewById(com.minerio.R.id.user_myimpression);

        modifyItem = rootView.findViewById(com.minerio.R.id.user_modify_item);
        aboutUsItem = rootView.findViewById(com.minerio.R.id.user_aboutus_item);
        courseItem = rootView.findViewById(com.minerio.R.id.user_course_item);
        faqItem = rootView.findViewById(com.minerio.R.id.user_faq_item);
        logoutImage = (ImageView)rootView.findViewById(com.minerio.R.id.user_logout_img);

        profileHeadImage.setOnClickListener(new ModeTwoClickListener(this));
        backgroundImage.setOnClickListener(new ModeOneClickListener(this));
        myPublishImage.setOnClickListener(new OpenPublishClickListener(this));
        myClaimImage.setOnClickListener(new OpenClaimedClickListener(this));
        myRevenueImage.setOnClickListener(new OpenAccountFragment2ClickListener(this));
        logoutImage.setOnClickListener(new LogoutClickListener(this));
        modifyItem.setOnClickListener(new OpenSettingsClickListener(this));
        faqItem.setOnClickListener(new OpenHelpClickListener(this));
        aboutUsItem.setOnClickListener(new OpenHostClickListener(this));
        courseItem.setOnClickListener(new OpenFeedbackClickListener(this));
        myImpressionImage.setOnClickListener(new OpenFragmentClickListener(this));

        noLoginHeadImage = (ImageView)rootView.findViewById(com.minerio.R.id.nologin_user_head);
        noLoginLoginView = (TextView)rootView.findViewById(com.minerio.R.id.nologin_login);
        noLoginAboutUsItem = rootView.findViewById(com.minerio.R.id.nologin_user_aboutus_item);
        noLoginCourseItem = rootView.findViewById(com.minerio.R.id.nologin_user_course_item);
        noLoginPasswordItem = rootView.findViewById(com.minerio.R.id.nologin_user_password_item);
        noLoginFaqItem = rootView.findViewById(com.minerio.R.id.nologin_user_faq_item);

        noLoginHeadImage.setOnClickListener(new BackClickListener8(this));
        noLoginLoginView.setOnClickListener(new BackAltClickListener(this));
        noLoginFaqItem.setOnClickListener(new OpenHelpClickListener2(this));
        noLoginAboutUsItem.setOnClickListener(new OpenSomeFragmentClickListener(this));
        noLoginCourseItem.setOnClickListener(new OpenCPFragmentClickListener(this));
        noLoginPasswordItem.setOnClickListener(new OpenKmFragmentClickListener(this));
        // Chooses the starting workspace from the login state, which also fetches profile data
        // when logged in.
        refresh();

        return rootView;
    }

    /**
     * Every show method hides this panel, and nothing in this class makes it visible.
     */
    private View modifyAllWorkspace;

    private View modifyItem;

    ImageView logoutImage;

    /**
     * Code entry and the full registration form: submitPhoneNumber shows the first and
     * verifyValidCode shows the second.
     */
    private View registerValidcodeWorkspace;
    private View registerAllWorkspace;
}
