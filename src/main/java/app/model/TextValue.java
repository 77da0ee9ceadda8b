/*
 * Wraps a single mutable string and carries it across an Android Parcel as one writeString, which
 * the Parcel constructor reads back. A null text survives the round trip as null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TextValue implements Parcelable {
	private String text;

	public TextValue(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.text);
	}

	protected TextValue(Parcel in) {
		this.text = in.readString();
	}

	public static final Parcelable.Creator<TextValue> CREATOR = new Parcelable.Creator<TextValue>() {
		@Override
		public TextValue createFromParcel(Parcel source) {
			return new TextValue(source);
		}

		@Override
		public TextValue[] newArray(int size) {
			return new TextValue[size];
		}
	};
}
