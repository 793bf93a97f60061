package com.garretro.app.utils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Handed to LoginActivity: after a login it starts an Intent with the action mTargetAction
 * (a null action means just return) and the extras mbundle.
 */
public class LoginCarrier implements Parcelable {

	public String mTargetAction;
	public Bundle mbundle;

	public LoginCarrier(String targetAction, Bundle bundle) {
		mTargetAction = targetAction;
		mbundle = bundle;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mTargetAction);
		dest.writeBundle(mbundle);
	}

	public static final Parcelable.Creator<LoginCarrier> CREATOR = new Parcelable.Creator<LoginCarrier>() {
		@Override
		public LoginCarrier createFromParcel(Parcel in) {
			return new LoginCarrier(in.readString(), in.readBundle(LoginCarrier.class.getClassLoader()));
		}

		@Override
		public LoginCarrier[] newArray(int size) {
			return new LoginCarrier[size];
		}
	};
}
