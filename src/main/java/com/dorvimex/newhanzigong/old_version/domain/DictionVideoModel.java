/*
 * Mirrors a JSON reply about one character: a status code, a message and a time, plus a data
 * object with readings, stroke-order text, media paths, flags and a nested payment status. Every
 * level implements Serializable, so the whole object graph can go through Java serialization.
 * Fields are plain storage. Several are strings that hold numbers or lists, and the boxed Integer
 * fields can be null.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.io.Serializable;

/**
 * 字典   具体视频 mode
 */

public class DictionVideoModel implements Serializable{


    /**
     * code : 1
     * msg : success
     * time : 10039
     * data : {"bishun":"2,-->,1,2,-->,1,2,3","jiegou":"日，女","kw_sz":"早","swjz":"/Uploads/Picture/image/201611/201611260956180.png","zuci":"早安,太早,尽早,大早,起早,喜早,早晨,早点,清早,早秋,早饭,早上,早早,遣早,受早","gangbi":"_锟斤拷","pinyin":"zǎo","fenbi":"_锟斤拷","bushou":"日","jiaoxue":"_锟斤拷","price":0.01,"discrution":null,"bofang":"咬音频\\早.mp3","shoucang":"2","maobi":"_锟斤拷"}
     */

    private Integer code;
    private String msg;
    /**
     * Integer rather than int, so an unset value is null, and assigning getTime() to an int then
     * throws NullPointerException.
     */
    private Integer time;
    private DataBean data;

    /**
     * Boxed like time, so compare with equals or check for null before unboxing.
     */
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
     * Must be Serializable because the outer class is and holds it in a non-transient field;
     * otherwise, serializing a model with data set throws NotSerializableException.
     */
    public static class DataBean implements Serializable{

        /**
         * is_bishun : 0
         * is_fenbi : 0
         * is_gangbi : 0
         * is_maobi : 0
         * is_swjz :
         * paystatus : {"pay_status":0,"url":""}
         */


        /**
         * bishun : 2,-->,1,2,-->,1,2,3
         * jiegou : 日，女
         * kw_sz : 早
         * swjz : /Uploads/Picture/image/201611/201611260956180.png
         * zuci : 早安,太早,尽早,大早,起早,喜早,早晨,早点,清早,早秋,早饭,早上,早早,遣早,受早
         * gangbi : _锟斤拷
         * pinyin : zǎo
         * fenbi : _锟斤拷
         * bushou : 日
         * jiaoxue : _锟斤拷
         * price : 0.01
         * discrution : null
         * bofang : 咬音频\早.mp3
         * shoucang : 2
         * maobi : _锟斤拷
         * frnbiimg : 分笔图片地址
         */

        private int is_bishun;
        /**
         * The is_ flags are primitive ints, so unlike code and time they read 0 when never set.
         */
        private int is_fenbi;
        private int is_gangbi;
        private int is_maobi;
        private int is_swjz;
        /**
         * A nested object that stays null until set; the payment fields themselves live inside it.
         */
        private PaystatusBean paystatus;
        /**
         * One comma-separated string. The sample mixes digits with '-->' tokens, so splitting on
         * commas does not yield only numbers.
         */
        private String bishun;
        /**
         * The sample separates its parts with a full-width comma '，', while zuci uses an ASCII
         * ',', so the two cannot share one split character.
         */
        private String jiegou;
        private String kw_sz;
        private String swjz;
        /**
         * Several words in one string; splitting the sample on ',' gives fifteen words.
         */
        private String zuci;
        private String gangbi;
        private String pinyin;
        private String fenbi;
        private String bushou;
        private String jiaoxue;
        /**
         * A double, so 0.01 from the sample is stored as the nearest binary value, and exact
         * equality checks on prices are unreliable.
         */
        private double price;
        /**
         * Null in the sample, so readers check it before use.
         */
        private String discrution;
        /**
         * A relative audio path that holds a single backslash after JSON decoding, as in the
         * sample.
         */
        private String bofang;
        /**
         * A String even though the sample holds a number, so numeric use needs Integer.parseInt
         * and handling of null.
         */
        private String shoucang;
        private String maobi;
        private String frnbiimg; //分笔图片地址
        private String id;  //id 字

        public int getIs_bishun() {
            return is_bishun;
        }

        public void setIs_bishun(int is_bishun) {
            this.is_bishun = is_bishun;
        }

        public int getIs_fenbi() {
            return is_fenbi;
        }

        public void setIs_fenbi(int is_fenbi) {
            this.is_fenbi = is_fenbi;
        }

        public int getIs_gangbi() {
            return is_gangbi;
        }

        public void setIs_gangbi(int is_gangbi) {
            this.is_gangbi = is_gangbi;
        }

        public int getIs_maobi() {
            return is_maobi;
        }

        public void setIs_maobi(int is_maobi) {
            this.is_maobi = is_maobi;
        }

        public int getIs_swjz() {
            return is_swjz;
        }

        public void setIs_swjz(int is_swjz) {
            this.is_swjz = is_swjz;
        }

        public PaystatusBean getPaystatus() {
            return paystatus;
        }

        public void setPaystatus(PaystatusBean paystatus) {
            this.paystatus = paystatus;
        }

        public String getFenbi() {
            return fenbi;
        }

        public void setFenbi(String fenbi) {
            this.fenbi = fenbi;
        }

        public String getMaobi() {
            return maobi;
        }

        public void setMaobi(String maobi) {
            this.maobi = maobi;
        }

        public String getBishun() {
            return bishun;
        }

        public void setBishun(String bishun) {
            this.bishun = bishun;
        }

        public String getJiegou() {
            return jiegou;
        }

        public void setJiegou(String jiegou) {
            this.jiegou = jiegou;
        }

        public String getKw_sz() {
            return kw_sz;
        }

        public void setKw_sz(String kw_sz) {
            this.kw_sz = kw_sz;
        }

        public String getSwjz() {
            return swjz;
        }

        public void setSwjz(String swjz) {
            this.swjz = swjz;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getZuci() {
            return zuci;
        }

        public void setZuci(String zuci) {
            this.zuci = zuci;
        }

        public String getGangbi() {
            return gangbi;
        }

        public void setGangbi(String gangbi) {
            this.gangbi = gangbi;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getBushou() {
            return bushou;
        }

        public void setBushou(String bushou) {
            this.bushou = bushou;
        }

        public String getJiaoxue() {
            return jiaoxue;
        }

        public void setJiaoxue(String jiaoxue) {
            this.jiaoxue = jiaoxue;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getDiscrution() {
            return discrution;
        }

        public void setDiscrution(String discrution) {
            this.discrution = discrution;
        }

        public String getBofang() {
            return bofang;
        }

        public void setBofang(String bofang) {
            this.bofang = bofang;
        }

        public String getShoucang() {
            return shoucang;
        }

        public void setShoucang(String shoucang) {
            this.shoucang = shoucang;
        }

        public String getFrnbiimg() {
            return frnbiimg;
        }

        public void setFrnbiimg(String frnbiimg) {
            this.frnbiimg = frnbiimg;
        }

        /**
         * Serializable for the same reason as DataBean, since it sits inside paystatus.
         */
        public static class PaystatusBean implements Serializable {
            /**
             * pay_status : 0
             * url :
             * paytext:"你已查看过此字",//此字支付状态文字显示
             *  btntxt:"再次查看",//按钮显示状态
             *
             */

            private Integer pay_status;
            private String url;
            private String paytext;
            private String btntxt;

            /**
             * A boxed Integer that is null if unset, so compare it with a constant via equals or
             * check for null before unboxing.
             */
            public Integer getPay_status() {
                return pay_status;
            }

            public void setPay_status(Integer pay_status) {
                this.pay_status = pay_status;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPaytext() {
                return paytext;
            }

            public void setPaytext(String paytext) {
                this.paytext = paytext;
            }

            public String getBtntxt() {
                return btntxt;
            }

            public void setBtntxt(String btntxt) {
                this.btntxt = btntxt;
            }
        }

    }
}
