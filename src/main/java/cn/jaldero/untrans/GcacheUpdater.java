package cn.jaldero.untrans;

import java.util.List;

/** The caller's cache, refreshed by notices on its tags. */
public interface GcacheUpdater {

    List<String> getListenerTags();

    /**
     * Receives the message of each notice sent on one of the tags from getListenerTags.
     */
    void refreshCurrent(String msg);
}
