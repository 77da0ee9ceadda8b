package support;

/**
 * Whether the recorder screen has started a recording it has not stopped yet; the screen's seek
 * gestures are ignored while it has.
 */
public class RecorderControl {

    private boolean recording;

    public void start() {
        recording = true;
    }

    public void stop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
