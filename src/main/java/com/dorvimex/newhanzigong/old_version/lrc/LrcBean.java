package com.dorvimex.newhanzigong.old_version.lrc;

/**
 * One timed lyric line: its text and the time span (ms) it is shown.
 */
public class LrcBean {
    private String lrc;
    private long start;
    private long end;

    public String getLrc() {
        return lrc;
    }

    public void setLrc(String lrc) {
        this.lrc = lrc;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }
}
