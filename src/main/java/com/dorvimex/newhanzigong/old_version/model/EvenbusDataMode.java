/*
 * Carries an event payload: an action flag fixed at construction, plus an optional process number,
 * uid and follow flag.
 */
package com.dorvimex.newhanzigong.old_version.model;

public class EvenbusDataMode {
    private int process;
    private String uid;
    private String is_follow;
    public int getProcess(){
        return process;
    }
    public void setProcess(int process){
        this.process = process;
    }

    public String getUid() {
        return uid;
    }

    public EvenbusDataMode setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public EvenbusDataMode setIs_follow(String is_follow) {
        this.is_follow = is_follow;
        return this;
    }

    /**
     * Sole constructor, so each event has an action flag. The uid and follow setters return this,
     * so they can be chained after it.
     */
    public EvenbusDataMode(String action_flag) {
        this.action_flag = action_flag;
    }

    public String getAction_flag() {
        return action_flag;
    }

    public void setAction_flag(String action_flag) {
        this.action_flag = action_flag;
    }

    private String action_flag;
}
