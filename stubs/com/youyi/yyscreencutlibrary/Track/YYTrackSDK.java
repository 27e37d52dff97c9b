// Stand-in for the youyi screen-record SDK: no recorder here, so it is never recording.
package com.youyi.yyscreencutlibrary.Track;

public class YYTrackSDK {
    private static final YYTrackSDK ourInstance = new YYTrackSDK();

    public interface OnDestroyRecordListener {
        void result(boolean success, String lastPath);
    }

    public static YYTrackSDK getInstance() {
        return ourInstance;
    }

    public boolean isRecording() {
        return false;
    }

    public void destroyRecording(OnDestroyRecordListener listener) {
        listener.result(false, "");
    }
}
