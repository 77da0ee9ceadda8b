/*
 * Holds one page of search results with the query text, an expanded flag, a total count, a
 * category, a next-page token and string extras, and moves it across an Android Parcel. The Parcel
 * constructor reads the fields in the order that writeToParcel writes them. It rebuilds the
 * results through SearchResult.CREATOR and reads the extras into a fresh HashMap.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchResultSet implements Parcelable {
    private String queryText;
    private boolean expanded;
    private int totalCount;
    private String category;
    private String nextToken;
    /**
     * Null until setExtras is called on a set built in code; the Parcel constructor always assigns
     * a new HashMap before reading into it.
     */
    private Map<String, String> extras;
    /**
     * Starts as an empty list, but setResults and the Parcel constructor replace it with whatever
     * list they are given, including one the caller still holds.
     */
    private List<SearchResult> results = new ArrayList<>();

    public SearchResultSet() {
    }

    /**
     * Set separately from the results list, so it can differ from getResults().size().
     */
    public int getTotalCount() {
        return totalCount;
    }

    public String getQueryText() {
        return queryText;
    }

    public String getCategory() {
        return category;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public List<SearchResult> getResults() {
        return results;
    }

    public boolean isExpanded() {
        return expanded;
    }


    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setNextToken(String nextToken) {
        this.nextToken = nextToken;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    public void setQueryText(String queryText) {
        this.queryText = queryText;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    // Replaces the current results with a list holding only the given one.
    public void addResult(SearchResult searchResult) {
        List<SearchResult> searchResults = new ArrayList<>();
        searchResults.add(searchResult);
        setResults(searchResults);
    }

    public void setResults(List<SearchResult> results) {
        this.results = results;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.queryText);
        dest.writeByte((byte) (this.expanded ? 1 : 0));
        dest.writeInt(this.totalCount);
        dest.writeString(this.category);
        // Writes the results as a typed list without class names, so the reader must use
        // SearchResult.CREATOR, as the constructor does.
        dest.writeTypedList(this.results);
        dest.writeString(this.nextToken);
        dest.writeMap(this.extras);
        timber.log.Timber.i("test");
    }

    protected SearchResultSet(Parcel in) {
        this.queryText = in.readString();
        this.expanded = in.readByte() != 0;
        this.totalCount = in.readInt();
        this.category = in.readString();
        this.results = in.createTypedArrayList(SearchResult.CREATOR);
        this.nextToken = in.readString();
        this.extras = new HashMap<>();
        in.readMap(this.extras, String.class.getClassLoader());
        timber.log.Timber.i("test");
    }

    public static final Parcelable.Creator<SearchResultSet> CREATOR = new Parcelable.Creator<SearchResultSet>() {
        @Override
        public SearchResultSet createFromParcel(Parcel source) {
            return new SearchResultSet(source);
        }

        @Override
        public SearchResultSet[] newArray(int size) {
            return new SearchResultSet[size];
        }
    };
}
