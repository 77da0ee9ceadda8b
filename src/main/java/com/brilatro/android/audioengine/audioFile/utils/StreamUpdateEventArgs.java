/*
 * Carries the details of one stream update to IStreamUpdateEvent handlers: whether it was a read
 * or a write, the position it happened at and the length. All three values are set in the
 * constructor, kept in private fields and read or replaced through the getters and setters.
 */
package com.brilatro.android.audioengine.audioFile.utils;

public class StreamUpdateEventArgs {

    public enum StreamAction {
        Read, Write
    }

    private long _length;
    private long _position;

    private StreamAction _streamAction;

    public StreamUpdateEventArgs(StreamAction streamAction, long position, long length) {
        _length = length;
        _position = position;
        _streamAction = streamAction;
    }

    public long getLength() {
        return _length;
    }

    public void setLength(int length) {
        _length = length;
    }

    public long getPosition() {
        return _position;
    }

    public void setPosition(long position) {
        _position = position;
    }

    public StreamAction getStreamAction() {
        return _streamAction;
    }

    public void setStreamAction(StreamAction streamAction) {
        _streamAction = streamAction;
    }

}
