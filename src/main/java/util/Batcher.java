package util;

import java.util.List;

/**
 * Walks a list in slices of at most a given size, so that a query's IN clause stays within the
 * number of parameters SQLite takes. An empty list gives one empty slice.
 */
public class Batcher {

    private final List<?> items;
    private final int batchSize;
    private int start = 0;

    public Batcher(List<?> items, int batchSize) {
        if (batchSize <= 0) {
            throw new IllegalArgumentException("batchSize must be positive");
        }
        this.items = items;
        this.batchSize = batchSize;
    }

    /** The current slice. */
    public Object[] nextBatch() {
        int end = Math.min(start + batchSize, items.size());
        return items.subList(Math.min(start, end), end).toArray();
    }

    /** Moves to the next slice; false when the current one was the last. */
    public boolean advance() {
        start += batchSize;
        return start < items.size();
    }
}
