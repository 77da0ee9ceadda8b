/*
 * Declares one method that injects dependencies into a ConnectivityChangeReceiver.
 */
package app.di;

import com.brilatro.android.receiver.ConnectivityChangeReceiver;

public interface ConnectivityReceiverInjector {
  void inject(ConnectivityChangeReceiver receiver);
}
