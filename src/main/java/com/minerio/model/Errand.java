/*
 * Carries one errand posting as plain public strings, counts and flags included, so callers parse
 * them where they need numbers. writeToParcel flattens all 25 fields in declaration order for
 * passing between screens, and CREATOR rebuilds an Errand from such a parcel.
 */
package com.minerio.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Errand implements Parcelable {
	/**
	 * Must read the strings in exactly the order writeToParcel writes them; a field added in one
	 * place but not the other shifts every later value.
	 */
	public static final Parcelable.Creator CREATOR = new RecordCreator();
	public String id;
	public String gender;
	public String statusText;
	public String content;
	public String reward;
	public String location;
	public String phone;
	public String name;
	public String headUrl;
	public String publishTime;
	public String deadline;
	public String status;
	public String isMePublish;
	public String targetNum;
	public String alreadyNum;
	public String followNum;
	public String secondaryText;
	public String foxeaId;
	public String campus;
	public String type;
	public String isMeClaimed;
	public String attach;
	public String commentNum;
	public String picUrl;
	public String payType;

	public int describeContents() {
		// No file descriptors are written, so 0.
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Order matters here: it is the order CREATOR reads back, from id through payType.
		dest.writeString(id);
		dest.writeString(gender);
		dest.writeString(statusText);
		dest.writeString(content);
		dest.writeString(reward);
		dest.writeString(location);
		dest.writeString(phone);
		dest.writeString(name);
		dest.writeString(headUrl);
		dest.writeString(publishTime);
		dest.writeString(deadline);
		dest.writeString(status);
		dest.writeString(isMePublish);
		dest.writeString(targetNum);
		dest.writeString(alreadyNum);
		dest.writeString(followNum);
		dest.writeString(secondaryText);
		dest.writeString(foxeaId);
		dest.writeString(campus);
		dest.writeString(type);
		dest.writeString(isMeClaimed);
		dest.writeString(attach);
		dest.writeString(commentNum);
		dest.writeString(picUrl);
		dest.writeString(payType);
	}
}
