/*
 * Recording entry stored locally. Extending LitePal's DataSupport lets it save and query itself in
 * the app's database, with its private fields as columns. Every field has a setter, so an entry
 * can be filled in code before it is saved.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import org.litepal.crud.DataSupport;

public class Record extends DataSupport {
    private String recordPath;
    private String time;
    private String grade;
    /**
     * fraction and fractionIndex are both Strings, so any numeric use must parse them.
     */
    private String fraction;
    private String title;
    private String content;
    private String fractionIndex;
    private int imgId;
    /**
     * kwUrl is kept as plain text next to the recording path.
     */
    private String kwUrl;

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getFraction() {
        return fraction;
    }

    public void setFraction(String fraction) {
        this.fraction = fraction;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFractionIndex() {
        return fractionIndex;
    }

    public void setFractionIndex(String fractionIndex) {
        this.fractionIndex = fractionIndex;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public String getKwUrl() {
        return kwUrl;
    }

    public void setKwUrl(String kwUrl) {
        this.kwUrl = kwUrl;
    }
}
