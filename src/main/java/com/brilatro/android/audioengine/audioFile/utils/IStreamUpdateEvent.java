/*
 * Callback that receives the sender and the details of one stream update.
 */
package com.brilatro.android.audioengine.audioFile.utils;

public interface IStreamUpdateEvent {
    void invoke(Object sender, StreamUpdateEventArgs streamUpdateEventArgs);
}
