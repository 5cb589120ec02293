/*
 * Holds one page of video comments: count_num, fileid, pagenum and pagesize, all kept as strings,
 * plus a list of Data entries. Each Data entry holds six strings: aid, appraisername, content,
 * fileid, pubtime and user_image. Data is a non-static inner class, so it needs an enclosing
 * VideoCommentBean to be created directly. Because the counts and page values are strings, callers
 * must parse them before doing arithmetic.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.ArrayList;

/**
 * 视频评论实体
 */

public class VideoCommentBean {
    public String count_num;
    public String fileid;
    public String pagenum;
    public String pagesize;
    /**
     * The accessors for this field are named getDatas and setDatas, and toString labels it datas,
     * so the property name seen through the accessors differs from the field name data.
     */
    public ArrayList<Data> data;

    public String getCount_num() {
        return count_num;
    }

    public void setCount_num(String count_num) {
        this.count_num = count_num;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getPagenum() {
        return pagenum;
    }

    public void setPagenum(String pagenum) {
        this.pagenum = pagenum;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public ArrayList<Data> getDatas() {
        return data;
    }

    public void setDatas(ArrayList<Data> datas) {
        this.data = datas;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, and the list prints each Data through its own
        // toString.
        return "VideoCommentBean{" +
                "count_num='" + count_num + '\'' +
                ", fileid='" + fileid + '\'' +
                ", pagenum='" + pagenum + '\'' +
                ", pagesize='" + pagesize + '\'' +
                ", datas=" + data +
                '}';
    }

    /**
     * Each entry holds its own fileid, separate from the outer bean's fileid; the two are set
     * independently.
     */
    public class Data{
        public String aid;
        public String appraisername;
        public String content;
        public String fileid;
        public String pubtime;
        public String user_image;

        public String getAid() {
            return aid;
        }

        public void setAid(String aid) {
            this.aid = aid;
        }

        public String getAppraisername() {
            return appraisername;
        }

        public void setAppraisername(String appraisername) {
            this.appraisername = appraisername;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getPubtime() {
            return pubtime;
        }

        public void setPubtime(String pubtime) {
            this.pubtime = pubtime;
        }

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "aid='" + aid + '\'' +
                    ", appraisername='" + appraisername + '\'' +
                    ", content='" + content + '\'' +
                    ", fileid='" + fileid + '\'' +
                    ", pubtime='" + pubtime + '\'' +
                    ", user_image='" + user_image + '\'' +
                    '}';
        }
    }
}
