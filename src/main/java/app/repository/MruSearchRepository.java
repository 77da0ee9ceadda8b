/*
 * Contract for recent-search records kept per author and field: single lookup, listing by author,
 * update, insert, bulk delete by field ids, and newest-first listing by field ids.
 */
package app.repository;

import com.brilatro.android.data.entity.MRUSearchEntity;

import java.util.List;

public interface MruSearchRepository {

    MRUSearchEntity findByAuthorAndField(String authGuid, String fieldId);

    List<MRUSearchEntity> getByAuthor(String authGuid);

    void updateSearch(MRUSearchEntity match);

    void insertSearch(MRUSearchEntity entry);

    void deleteByFieldIds(String authGuid, List<String> fieldIds);

    List<MRUSearchEntity> getRecentByFieldIds(String authGuid, List<String> fieldIds);
}
