/*
 * Carries one call participant's phone, name, thumbnail URI, status and call id, and flattens them
 * into an Android Parcel so the object can cross component or process boundaries. writeToParcel
 * and the CREATOR handle the same five fields in the same order.
 */
package com.zenrimex.jusrcs.callmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CallMember implements Parcelable {

    private int mCallId;
    private String mPhone;
    private int mStatus;
    private String mName;
    private String mThumbUri;

    public CallMember() {
    }

    /**
     * Status starts at 0 and the call id is left at the int default of 0. Name and thumbnail stay
     * null.
     */
    public CallMember(String phone) {
        this.mPhone = phone;
        this.mStatus = 0;
    }

    public CallMember(String phone, String name, String uri) {
        this.mPhone = phone;
        this.mName = name;
        this.mThumbUri = uri;
        this.mStatus = 0;
    }

    public int getCallId() {
        return mCallId;
    }

    public void setCallId(int id) {
        mCallId = id;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getThumbUri() {
        return mThumbUri;
    }

    public void setThumbUri(String uri) {
        this.mThumbUri = uri;
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the parcel format: three strings, then status and call id as
        // ints. createFromParcel reads in exactly this order, so reordering or adding a field
        // means changing both methods together.
        dest.writeString(mPhone);
        dest.writeString(mName);
        dest.writeString(mThumbUri);
        dest.writeInt(mStatus);
        dest.writeInt(mCallId);
    }

    @Override
    public String toString() {
        // Status and call id are left out of the text.
        return "Phone:" + mPhone + " Name:" + mName + " ThumbUri:" + mThumbUri;
    }

    public static final Parcelable.Creator<CallMember> CREATOR = new Parcelable.Creator<CallMember>() {

        @Override
        public CallMember createFromParcel(Parcel source) {
            // Built with the empty constructor and then filled field by field, so the constructor
            // default for status does not apply here.
            CallMember member = new CallMember();
            member.mPhone = source.readString();
            member.mName = source.readString();
            member.mThumbUri = source.readString();
            member.mStatus = source.readInt();
            member.mCallId = source.readInt();
            return member;
        }

        @Override
        public CallMember[] newArray(int size) {
            return new CallMember[size];
        }
    };
}
