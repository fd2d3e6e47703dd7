package cn.jaldero.untrans.impl;

/** Sends cache-refresh notices; subclasses say how. */
public abstract class AbstractGcacheNotifier {

    /**
     * Passes the tag and message unchanged to sendNotify, and the subclass decides how they are
     * delivered.
     */
    public void notify(String tag, String msg) {
        sendNotify(tag, msg);
    }

    protected abstract void sendNotify(String tag, String msg);
}
