package com.elratra.trainingroom.utils;

/**
 * A paged list's requests that are sent and not yet answered, and how many of those were sent
 * before the latest page-1 request (a tab, sort or refresh) and must be ignored when they return.
 * Every request's reply or failure is to be passed through isStale once.
 */
public class LateReplies {
    private int pending = 0;
    private int stale = 0;

    /** A page-1 request goes out: every reply still due answers an overtaken request. */
    public void pageOneSent() {
        stale = pending;
        pending++;
    }

    /** A request for a further page goes out. */
    public void sent() {
        pending++;
    }

    /** A reply or failure arrived; true when it answers an overtaken request. */
    public boolean isStale() {
        pending--;
        if (stale > 0) {
            stale--;
            return true;
        }
        return false;
    }
}
