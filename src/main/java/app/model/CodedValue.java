/*
 * Holds an unchangeable key, an optional integer version and a text value, and carries them across
 * an Android Parcel. The Parcel constructor reads the fields in the exact order that writeToParcel
 * writes them.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CodedValue implements Parcelable {
	private String key;
	private Integer version;
	private String value;

	public CodedValue(String key, Integer version, String value) {
		this.key = key;
		this.version = version;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String getKey() {
		return key;
	}

	public Integer getVersion() {
		return version;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.key);
		// A marker byte comes before the version so that a null Integer survives: 0 means null
		// with no int after it, and 1 means an int follows.
		if (this.version == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.version);
		}
		dest.writeString(this.value);
	}

	protected CodedValue(Parcel in) {
		this.key = in.readString();
		// Mirrors the marker written above; reading an int without checking the marker first would
		// misread the value string.
		if (in.readByte() == 0) {
			this.version = null;
		} else {
			this.version = in.readInt();
		}
		this.value = in.readString();
	}

	public static final Parcelable.Creator<CodedValue> CREATOR = new Parcelable.Creator<CodedValue>() {
		@Override
		public CodedValue createFromParcel(Parcel source) {
			return new CodedValue(source);
		}

		@Override
		public CodedValue[] newArray(int size) {
			return new CodedValue[size];
		}
	};
}
