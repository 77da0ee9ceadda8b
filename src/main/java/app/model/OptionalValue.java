/*
 * Holds a text, an optional number and visible and enabled flags, and carries them across an
 * Android Parcel. An instance starts empty, with null text and number and both flags false, and is
 * filled by the setters.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OptionalValue implements Parcelable {
	private String	text;
	private Integer number;
	private	boolean visible;
	private boolean	enabled;

	public OptionalValue() {
	}

	public String getText() {
		return text;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.text);
		// A marker byte of 0 stands for a null number and 1 means an int follows, so null and zero
		// stay distinct.
		if (this.number == null) {
			dest.writeByte((byte) 0);
		} else {
			dest.writeByte((byte) 1);
			dest.writeInt(this.number);
		}
		dest.writeByte((byte) (this.visible ? 1 : 0));
		dest.writeByte((byte) (this.enabled ? 1 : 0));
	}

	protected OptionalValue(Parcel in) {
		this.text = in.readString();
		if (in.readByte() == 0) {
			this.number = null;
		} else {
			this.number = in.readInt();
		}
		// Each boolean travels as one byte; any nonzero byte reads back as true.
		this.visible = in.readByte() != 0;
		this.enabled = in.readByte() != 0;
	}

	public static final Parcelable.Creator<OptionalValue> CREATOR = new Parcelable.Creator<OptionalValue>() {
		@Override
		public OptionalValue createFromParcel(Parcel source) {
			return new OptionalValue(source);
		}

		@Override
		public OptionalValue[] newArray(int size) {
			return new OptionalValue[size];
		}
	};
}
