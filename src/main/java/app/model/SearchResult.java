/*
 * Carries one search hit (id, image URL, title, description, label, an optional MruSearch and a
 * string metadata map) plus a selected flag, and moves it across an Android Parcel. Setters fill
 * it in code. The Parcel constructor rebuilds it in the same field order that writeToParcel uses,
 * and it nests the MruSearch as its own Parcelable.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class SearchResult implements Parcelable {
    private String resultId;
    private String imageUrl;
    private String description;
    private String title;
    private String label;
    private MruSearch mruSearch;
    /**
     * Final and created in both constructors, so it is never null; putMetaData adds a key or
     * overwrites an existing one.
     */
    private final Map<String, String> metaData;
    private boolean selected;

    public SearchResult() {
        metaData = new HashMap<>();
    }

    public void putMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public String getDescription() {
        return description;
    }

    public String getResultId() {
        return resultId;
    }

    public String getMetaValue(String key) {
        // Returns null both for a missing key and for a key stored with a null value.
        return this.metaData.get(key);
    }

    public MruSearch getMruSearch() {
        return mruSearch;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }


    public void setDescription(String description) {
        this.description = description;
    }

    public void setResultId(String resultId) {
        this.resultId = resultId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setMruSearch(MruSearch mruSearch) {
        this.mruSearch = mruSearch;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "SearchResult{" +
                "id='" + resultId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", mLabel='" + label + '\'' +
                ", mruSearch=" + mruSearch +"\'"+
                ", metaData=" + metaData +"\'"+
                ", isSelected=" + selected +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resultId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.label);
        // Writes the MruSearch together with its class name so the reader can rebuild it; a null
        // MruSearch is written as null and reads back as null.
        dest.writeParcelable(this.mruSearch, flags);
        // The map goes out as its size followed by key and value pairs, and the constructor reads
        // that size and loops exactly that many times. An empty map writes only 0.
        dest.writeInt(this.metaData.size());
        for (String key : this.metaData.keySet()) {
            dest.writeString(key);
            dest.writeString(this.metaData.get(key));
        }
        dest.writeByte((byte) (this.selected ? 1 : 0));
    }

    protected SearchResult(Parcel in) {
        this.resultId = in.readString();
        this.imageUrl = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.label = in.readString();
        // Uses MruSearch's class loader so that the nested object's class can be found when it is
        // read back.
        this.mruSearch = in.readParcelable(MruSearch.class.getClassLoader());
        this.metaData = new HashMap<>();
        int metaDataSize = in.readInt();
        for (int i = 0; i < metaDataSize; i++) {
            // Metadata keys and values can be null, since writeString and readString carry null.
            String key = in.readString();
            String value = in.readString();
            this.metaData.put(key, value);
        }
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SearchResult> CREATOR = new Parcelable.Creator<SearchResult>() {
        @Override
        public SearchResult createFromParcel(Parcel source) {
            return new SearchResult(source);
        }

        @Override
        public SearchResult[] newArray(int size) {
            return new SearchResult[size];
        }
    };
}
