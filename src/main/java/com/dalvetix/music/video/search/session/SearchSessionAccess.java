package com.dalvetix.music.video.search.session;

/**
 * Java getters over the shared SearchSession, so callers can use either the call form
 * (getTid()) or the property form (tid, sessionId).
 */
public final class SearchSessionAccess {
    private final SearchSession session;

    SearchSessionAccess(SearchSession session) {
        this.session = session;
    }

    public String getTid() {
        return session.getTid();
    }

    public void setTid(String tid) {
        session.setTid(tid);
    }

    public String getSessionId() {
        return session.getSessionId();
    }

    public void resetTid() {
        session.resetTid();
    }

    public void start() {
        session.start();
    }

    public void stop() {
        session.stop();
    }
}
