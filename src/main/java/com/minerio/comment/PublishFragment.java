/*
 * onActivityResult adds camera shots to PhotoStore.selectedImages, and onResume refreshes the
 * grid. uploadAll sizes picUrls to the photo count and starts one worker thread per photo. Each
 * worker's uploadPic writes the server's answer into its own slot and counts itself in uploaded
 * under the fragment's lock. The worker that brings the count to the photo count posts publish to
 * the main thread, which checks the text and the slots and sends the post. picUrls must be sized
 * before any worker writes, which is why uploadAll creates it before starting threads.
 */
package com.minerio.comment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.king.photo.util.Photo;
import com.king.photo.util.PhotoStore;
import com.minerio.R;
import com.minerio.util.LoginCache;
import com.minerio.util.RewardRequest;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Writes a talk post (type 6) with up to 3 photos. Each photo goes to new_pic_upload first; the
 * post then carries their URLs in picurl.
 */
public final class PublishFragment extends Fragment {
	EditText contentInput;
	ImageView publishButton;
	PublishGridAdapter gridAdapter;
	AlertDialog pickerDialog;
	TalkListFragment callback;
	/**
	 * Starts empty; uploadAll replaces it with one null slot per photo.
	 */
	String[] picUrls = {};
	/**
	 * Counts finished uploads, failed ones included; it is incremented only under the fragment's
	 * lock.
	 */
	int uploaded;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frag_publish, container, false);
		contentInput = (EditText) rootView.findViewById(R.id.publish_input);
		publishButton = (ImageView) rootView.findViewById(R.id.publish_send);
		GridView grid = (GridView) rootView.findViewById(R.id.publish_grid);
		gridAdapter = new PublishGridAdapter(this, getActivity());
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(new PublishItemClickListener(this));
		rootView.findViewById(R.id.publish_back).setOnClickListener(new BackClickListener18(this));
		publishButton.setOnClickListener(new PublishClickListener4(this));
		return rootView;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Runs each time the fragment comes back to the front, including after the camera or
		// another activity has added photos.
		gridAdapter.refresh();
	}

	final void setCallback(TalkListFragment callback) {
		this.callback = callback;
	}

	final void showPickDialog() {
		pickerDialog = new AlertDialog.Builder(getActivity()).create();
		pickerDialog.show();
		Window window = pickerDialog.getWindow();
		window.setContentView(R.layout.modify_pic_dg);
		window.findViewById(R.id.modify_pic_local_info).setOnClickListener(new AlbumOpenClickListener(this));
		window.findViewById(R.id.modify_pic_camera_info).setOnClickListener(new DismissThenRunClickListener(this));
		window.findViewById(R.id.modify_pic_button).setOnClickListener(new DismissClickListener(this));
	}

	final void openCamera() {
		// Without EXTRA_OUTPUT the camera returns only a small thumbnail Bitmap in the "data"
		// extra, which onActivityResult reads.
		startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			PhotoStore.selectedImages.add(new Photo((Bitmap) data.getExtras().get("data")));
		}
	}

	final void uploadAll() {
		// Every slot starts null and stays null if its upload fails; publish checks for that.
		picUrls = new String[PhotoStore.selectedImages.size()];
		uploaded = 0;
		for (int i = 0; i < picUrls.length; i++) {
			new Thread(new LoadPhotoRunnable(this, i)).start();
		}
	}

	/** Runs on a worker thread; the last upload to finish has the post published on the main thread. */
	final void uploadPic(Bitmap bitmap, int position) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(String.format(
					"http://upload.campus-app.example/app/new_pic_upload?foxeaid=%s", LoginCache.getAccountId())).openConnection();
			// setDoOutput(true) makes HttpURLConnection send a POST with the JPEG as the body.
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "image/jpeg");
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, connection.getOutputStream());
			// The \\A delimiter matches only at the start of input, so next() returns the whole
			// response body; its status field is stored as this photo's URL.
			picUrls[position] = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next())
					.getString("status");
		} catch (Exception e) {
			// Any failure, network or JSON, leaves this slot null, and the worker still counts
			// itself below so publish is reached.
			e.printStackTrace();
		}
		synchronized (this) {
			// The increment and the test share the lock, so exactly one worker sees the final
			// count: with 3 photos, whichever finishes third posts publish.
			if (++uploaded == picUrls.length) {
				// publish reads and changes views, so it must run on the main thread.
				new Handler(Looper.getMainLooper()).post(this::publish);
			}
		}
	}

	final void publish() {
		String content = contentInput.getText().toString();
		if (content.length() <= 0 || content.length() > 255) {
			Toast.makeText(getActivity(), content.length() <= 0 ? "别闹，输入不能为空" : "想说的太多，少点", Toast.LENGTH_SHORT).show();
			publishButton.setClickable(true);
			return;
		}
		if (Arrays.asList(picUrls).contains(null)) { // an upload failed: nothing is published, the photos can be sent again
			picUrls = new String[0];
			Toast.makeText(publishButton.getContext(), "网络繁忙，请稍后重试", Toast.LENGTH_SHORT).show();
			publishButton.setClickable(true);
			return;
		}
		// Every URL is followed by ';', so {"a", "b"} gives "a;b;".
		StringBuilder pics = new StringBuilder();
		for (String url : picUrls) {
			pics.append(url).append(';');
		}
		try {
			RewardRequest.post(String.format("http://api.example/app/v4errands_input?foxeaid=%s&type=%d&content=%s&reward=0&paytype=offline&picurl=%s",
					LoginCache.getAccountId(), 6, URLEncoder.encode(content, "UTF-8"), URLEncoder.encode(pics.toString(), "UTF-8")),
					new PublishResultCallback(this));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), "输入有误", Toast.LENGTH_SHORT).show();
			publishButton.setClickable(true);
		}
	}
}
