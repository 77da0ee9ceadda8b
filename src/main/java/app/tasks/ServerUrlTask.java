/*
 * Builds a server address from the host, port and security flag given to setServer. It checks that
 * the address parses as a URL, then asks the gateway source to check it.
 */
package app.tasks;

import java.net.URL;
import java.util.Locale;

import app.prefs.GatewayVersionSource;
import rx.Observable;
import app.task.TaskExecutor;

public class ServerUrlTask extends UseCase {

  private final GatewayVersionSource repository;
  private String host;
  private int port;
  private boolean secure;

  public ServerUrlTask(GatewayVersionSource repository, TaskExecutor executor, app.task.Provider provider) {
    super(executor, provider);
    this.repository = repository;
  }

  private Observable<String> buildServerUrl() {
    // An unset or empty host emits a single null rather than an error.
    if (host == null || host.isEmpty()) {
      return Observable.just(null);
    }
    String scheme = secure ? "https" : "http";
    String format = String.format(Locale.UK, "%s://%s:%d/", scheme, host, port);
    try {
      // validates the assembled address before it is used
      new URL(format);
      return repository.checkServerUrl(format);
    } catch (Exception ex) {
      return Observable.error(ex);
    }
  }

  @Override
  protected Observable createObservable() {
    return buildServerUrl();
  }

  public void setServer(String host, int port, boolean secured) {
    this.host = host;
    this.port = port;
    this.secure = secured;
  }
}
