/*
 * Contract that RecordingReceiverComponent implements to inject a RecordingCompletedReceiver.
 */
package app.di;

import com.brilatro.android.receiver.RecordingCompletedReceiver;

public interface RecordingReceiverInjector {
  void inject(RecordingCompletedReceiver receiver);
}
