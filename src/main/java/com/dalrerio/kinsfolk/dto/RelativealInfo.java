/*
 * Parcelable carrier of four strings for a user: id, name, portrait URL and justAccountNo. They
 * are passed between components by writing and reading them in a fixed order.
 */
package com.dalrerio.kinsfolk.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class RelativealInfo implements Parcelable {

	private String userId;
	private String userName;
	private String portraitUrl;
	private String justAccountNo;

	public RelativealInfo() {
		super();
	}

	public RelativealInfo(String userId, String userName, String portraitUrl,
			String justAccountNo) {
		super();
		this.userId = userId;
		this.userName = userName;
		this.portraitUrl = portraitUrl;
		this.justAccountNo = justAccountNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getJustAccountNo() {
		return justAccountNo;
	}

	public void setJustAccountNo(String justAccountNo) {
		this.justAccountNo = justAccountNo;
	}

	@Override
	public String toString() {
		return "RelativealInfo [userId=" + userId + ", userName=" + userName
				+ ", portraitUrl=" + portraitUrl + ", justAccountNo="
				+ justAccountNo + "]";
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are set.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor; swapping two lines
		// would swap those fields on arrival.
		dest.writeString(userId);
		dest.writeString(userName);
		dest.writeString(portraitUrl);
		dest.writeString(justAccountNo);
	}

	private RelativealInfo(Parcel in) {
		userId = in.readString();
		userName = in.readString();
		portraitUrl = in.readString();
		justAccountNo = in.readString();
	}

	/**
	 * Rebuilds instances from a Parcel through the private constructor; Android looks this field
	 * up by the name CREATOR.
	 */
	public static final Parcelable.Creator<RelativealInfo> CREATOR = new Parcelable.Creator<RelativealInfo>() {

		@Override
		public RelativealInfo createFromParcel(Parcel source) {
			return new RelativealInfo(source);
		}

		@Override
		public RelativealInfo[] newArray(int size) {
			return new RelativealInfo[size];
		}
	};

}
