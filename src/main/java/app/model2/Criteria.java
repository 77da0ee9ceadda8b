/*
 * Describes a search by label, query, category, tags, sort order, source and scope, and several
 * setters take a value and discard it. Identity rests on source and scope alone. Two criteria with
 * different queries or labels therefore compare equal and hash alike when those two fields match.
 * This matters whenever instances are kept in sets or used as map keys.
 */
package app.model2;

import java.util.List;

public class Criteria {
    private String label;
    private String query;
    private String category;
    /**
     * Set only through setTags and never read here; the assignment keeps the caller's list
     * reference.
     */
    private List<String> tags;
    private String sortOrder;
    private String source;
    private String scope;

    public String getScope() {
        return scope;
    }

    public String  getQuery() {
        return query;
    }

    public String getCategory() {
        return category;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public String getSource() {
        return source;
    }

    // Equality is based on source and scope only.
    @Override
    public boolean equals(Object o) {

        boolean  result = true;
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means an instance of a subclass never
        // equals a Criteria.
        if (o == null || Criteria.class != o.getClass()) return false;

        Criteria  that = (Criteria) o;

        // A null source matches only a null source, and scope below follows the same rule.
        if  (source != null) {
            if (!source.equals(that.getSource())) return false;
        }else if  (that.getSource() != null) {
            return false;
        }

        if  (scope != null) {
            result = scope.equals(that.getScope());
        } else if (that.getScope() != null) {
                result = false;
        }
        return result ;
    }

    public String getLabel() {
        return label;
    }


    public void setScope(String scope) {
        this.scope = scope;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    // The value is not stored.
    public void setActive(boolean active) {

    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setSource(String source) {
        this.source = source;
    }

    // The value is not stored.
    public void setTag(String tag) {

    }

    // The value is not stored.
    public void setWeight(double weight) {

    }

    // The value is not stored.
    public void setCount(int count) {

    }

    public void setLabel(String label) {
        this.label = label;
    }

    // The value is not stored.
    public void setNote(String note) {

    }

    // The value is not stored.
    public void setHint(String hint) {

    }

    // The value is not stored.
    public void setIndex(int index) {

    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal objects get equal hashes. For example,
        // source "a" (hash 97) with a null scope gives 31 * 97 + 0 = 3007.
        int result = source != null ? source.hashCode() : 0;
        result = 31 * result + (scope != null ? scope.hashCode() : 0);
        return result;
    }

}
