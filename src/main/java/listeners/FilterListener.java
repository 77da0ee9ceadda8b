package listeners;

/**
 * Told by a list adapter's filter how many rows are left after filtering, out of how many.
 */
public interface FilterListener {
    void onFiltered(int filteredCount, int totalCount);
}
