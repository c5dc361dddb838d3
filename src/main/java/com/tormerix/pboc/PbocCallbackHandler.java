package com.tormerix.pboc;

/**
 * Hands each result of a card read (e.g. what 8 with a result code and an Intent) to the
 * callback that the library's caller registered.
 */
public class PbocCallbackHandler {

    /** What the library's caller gets for each result. */
    public interface Callback {
        void onResult(int what, Object... objs);
    }

    private static final PbocCallbackHandler instance = new PbocCallbackHandler();

    private volatile Callback callback;

    public static PbocCallbackHandler getInstence() {
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /** Results that come while no callback is registered are dropped. */
    public void notifyResult(int what, Object... objs) {
        Callback cb = callback;
        if (cb != null) {
            cb.onResult(what, objs);
        }
    }
}
