/*
 * Models a response envelope whose data carries one account record: profile Strings, several
 * counts kept as Strings, a link field and a set of Integer fields named as expiry times. Callers
 * go getData(), then the field getters. Each getter returns the stored value unchanged with no
 * defaults, so the data object or any field may be null. DataBean implements Serializable and
 * holds only String and Integer fields, so it can be written with Java serialization on its own,
 * while the outer MeInfo cannot.
 */
package com.dorvimex.newhanzigong.http.response;

import java.io.Serializable;

public class MeInfo {

    /**
     * All envelope fields are objects, so each is null until set. code and time throw
     * NullPointerException if auto-unboxed to int while null.
     */
    private Integer time;
    private Integer code;
    private String msg;
    /**
     * data is the only nested payload, so check it for null before calling any DataBean getter.
     */
    private DataBean data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds only String and Integer fields, and no field is derived from another, so setting one
     * never updates any other.
     */
    public static class DataBean  implements Serializable {
        private String bid;
        private String avatar;
        private String gender;
        /**
         * The birth date is split into three independent Strings. Nothing here parses them or
         * checks that they form a valid date, so a caller that combines them must check each part.
         */
        private String birthyear;
        private String birthmonth;
        private String birthday;
        private String nickname;
        private String sign;
        /**
         * expire_time and every *_expire_time field is a boxed Integer: null when absent and at
         * most 2147483647 when present. Compare them with equals, or after unboxing with a null
         * check, because == compares references outside the small Integer cache range.
         */
        private Integer expire_time;
        /**
         * sns_count and the three works_*_count fields are Strings, not numbers. Arithmetic needs
         * parsing, and Integer.parseInt throws NumberFormatException on null or non-numeric text.
         */
        private String sns_count;
        private String works_day_count;
        private String works_star_count;
        private String works_wall_count;
        private Integer szsx_expire_time;
        private Integer pyd_expire_time;
        private Integer tbkt_expire_time;
        /**
         * user_point and user_audio are also Strings, so the same parsing rule as for the counts
         * applies.
         */
        private String user_point;
        private String user_audio;
        private Integer seks_expire_time;
        private Integer tv_expire_time;
        private Integer syss_expire_time;
        private Integer ybks_expire_time;
        private Integer kbxl_expire_time;
        private Integer bhxl_expire_time;
        private Integer ppbs_expire_time;
        private Integer ywsx_expire_time;
        private Integer jmtf_expire_time;
        private Integer xkxl_expire_time;
        private String contactus;
        /**
         * share_register_url is stored exactly as given, with no format check, so a caller opening
         * it should handle null or text that is not a usable link.
         */
        private String share_register_url;
        private Integer shufa_expire_time;

        public String getShare_register_url() {
            return share_register_url;
        }

        public void setShare_register_url(String share_register_url) {
            this.share_register_url = share_register_url;
        }

        /**
         * Each expiry getter and setter pair touches only its own field, with no shared expiry
         * logic, so a new expiry value needs its own field and accessor pair.
         */
        public Integer getSyss_expire_time() {
            return syss_expire_time;
        }

        public void setSyss_expire_time(Integer syss_expire_time) {
            this.syss_expire_time = syss_expire_time;
        }

        public Integer getSeks_expire_time() {
            return seks_expire_time;
        }

        public void setSeks_expire_time(Integer seks_expire_time) {
            this.seks_expire_time = seks_expire_time;
        }

        public Integer getYbks_expire_time() {
            return ybks_expire_time;
        }

        public void setYbks_expire_time(Integer ybks_expire_time) {
            this.ybks_expire_time = ybks_expire_time;
        }

        public Integer getKbxl_expire_time() {
            return kbxl_expire_time;
        }

        public void setKbxl_expire_time(Integer kbxl_expire_time) {
            this.kbxl_expire_time = kbxl_expire_time;
        }

        public Integer getSzsx_expire_time() {
            return szsx_expire_time;
        }

        public void setSzsx_expire_time(Integer szsx_expire_time) {
            this.szsx_expire_time = szsx_expire_time;
        }

        public Integer getBhxl_expire_time() {
            return bhxl_expire_time;
        }

        public void setBhxl_expire_time(Integer bhxl_expire_time) {
            this.bhxl_expire_time = bhxl_expire_time;
        }

        public Integer getPpbs_expire_time() {
            return ppbs_expire_time;
        }

        public void setPpbs_expire_time(Integer ppbs_expire_time) {
            this.ppbs_expire_time = ppbs_expire_time;
        }

        public Integer getYwsx_expire_time() {
            return ywsx_expire_time;
        }

        public void setYwsx_expire_time(Integer ywsx_expire_time) {
            this.ywsx_expire_time = ywsx_expire_time;
        }

        public Integer getJmtf_expire_time() {
            return jmtf_expire_time;
        }

        public void setJmtf_expire_time(Integer jmtf_expire_time) {
            this.jmtf_expire_time = jmtf_expire_time;
        }

        public Integer getXkxl_expire_time() {
            return xkxl_expire_time;
        }

        public void setXkxl_expire_time(Integer xkxl_expire_time) {
            this.xkxl_expire_time = xkxl_expire_time;
        }

        public String getWorks_day_count() {
            return works_day_count;
        }

        public void setWorks_day_count(String works_day_count) {
            this.works_day_count = works_day_count;
        }

        public String getWorks_star_count() {
            return works_star_count;
        }

        public void setWorks_star_count(String works_star_count) {
            this.works_star_count = works_star_count;
        }

        public String getWorks_wall_count() {
            return works_wall_count;
        }

        public void setWorks_wall_count(String works_wall_count) {
            this.works_wall_count = works_wall_count;
        }

        public Integer getTbkt_expire_time() {
            return tbkt_expire_time;
        }

        public void setTbkt_expire_time(Integer tbkt_expire_time) {
            this.tbkt_expire_time = tbkt_expire_time;
        }

        public Integer getTv_expire_time() {
            return tv_expire_time;
        }

        public void setTv_expire_time(Integer tv_expire_time) {
            this.tv_expire_time = tv_expire_time;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getContactus() {
            return contactus;
        }

        public void setContactus(String contactus) {
            this.contactus = contactus;
        }

        public Integer getPyd_expire_time() {
            return pyd_expire_time;
        }

        public void setPyd_expire_time(Integer pyd_expire_time) {
            this.pyd_expire_time = pyd_expire_time;
        }

        public Integer getShufa_expire_time() {
            return shufa_expire_time;
        }

        public void setShufa_expire_time(Integer shufa_expire_time) {
            this.shufa_expire_time = shufa_expire_time;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthyear() {
            return birthyear;
        }

        public void setBirthyear(String birthyear) {
            this.birthyear = birthyear;
        }

        public String getBirthmonth() {
            return birthmonth;
        }

        public void setBirthmonth(String birthmonth) {
            this.birthmonth = birthmonth;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        /**
         * Returns the boxed value; assigning it to an int while it is null throws
         * NullPointerException.
         */
        public Integer getExpire_time() {
            return expire_time;
        }

        public void setExpire_time(Integer expire_time) {
            this.expire_time = expire_time;
        }

        /**
         * Returns the raw String; to use it as a number, parse it and catch NumberFormatException.
         */
        public String getSns_count() {
            return sns_count;
        }

        public void setSns_count(String sns_count) {
            this.sns_count = sns_count;
        }

        public String getUser_point() {
            return user_point;
        }

        public void setUser_point(String user_point) {
            this.user_point = user_point;
        }

        /**
         * Returns the raw String like the other String getters: null when unset, with no trimming
         * or conversion.
         */
        public String getUser_audio() {
            return user_audio;
        }

        public void setUser_audio(String user_audio) {
            this.user_audio = user_audio;
        }

    }
}
