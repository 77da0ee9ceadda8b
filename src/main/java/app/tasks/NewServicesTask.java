/*
 * Tells whether new services are available. It returns false at once unless the stored preference
 * marks them as supported; otherwise it reads the account folder list and looks for a matching
 * account.
 */
package app.tasks;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.model2.AccountInfo;
import app.prefs.FolderSource;
import app.prefs.Preferences;
import rx.functions.Func1;
import rx.Observable;
import app.task.TaskExecutor;

public class NewServicesTask extends  UseCase {

  /**
   * Fixed identifier compared with each account's user GUID. It is lowercased before parsing.
   */
  private final UUID newServicesId = UUID.fromString("AB5BC4E6-FC06-4CF9-A564-67E78FF05554".toLowerCase(Locale.ROOT));
  private final FolderSource serviceRepository;
  private final Preferences preferences;

  public NewServicesTask(Preferences preferences, FolderSource serviceRepository, TaskExecutor executor, app.task.Provider provider) {
    super(executor, provider);
    this.serviceRepository = serviceRepository;
    this.preferences = preferences;
  }

  @Override
  protected Observable<Boolean> createObservable() {
    boolean isSupported = preferences.getBoolean("isNewServicesSupported", false);
    if (!isSupported) {
      return Observable.just(false);
    }
    return serviceRepository.getFolders(0).map(new Func1<List<AccountInfo>, Boolean>() {
      @Override
      public Boolean call(List<AccountInfo> accountInfos) {
        // Returns true on the first account whose GUID equals the identifier and whose level is
        // above zero. An empty list or no match gives false.
        for (AccountInfo account : accountInfos) {
          if (account.getUserGuid().equals(newServicesId) && account.getLevel() > 0) {
            return true;
          }
        }
        return false;
      }
    });
  }
}
