/*
 * Mirrors a JSON reply that carries a status code, a message, a payment state and eight lists of
 * stroke entries, one list per key from hen to gou. Each list has its own element class, and all
 * eight classes hold the same seven String fields with plain getters and setters. Because the
 * classes are distinct, the lists are not interchangeable as types. Nothing is validated: fields
 * stay null or 0 until a parser or caller sets them, and getters hand back the stored references.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

/**
 * 笔画   json bean
 */

public class BiHuaBean2 {

    /**
     * code : 1
     * msg : sucess
     * hen : [{"fenbi":"/giffenbi/XXD/鉴-0.gif","gangbi":"/giffenbi/XXD/鉴-0.gif","maobi":"","filename":"5dff0fb5274b2b22113c7f7319d29cbb.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"5dff0fb5274b2b22113c7f7319d29cbb.png.jpg"},{"fenbi":"/giffenbi/XXD/鉴-0.gif","gangbi":"/giffenbi/XXD/鉴-0.gif","maobi":"","filename":"5dff0fb5274b2b22113c7f7319d29cbb.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"5dff0fb5274b2b22113c7f7319d29cbb.png.jpg"},{"fenbi":"/giffenbi/CDD/鉴-0.gif","gangbi":"/giffenbi/CDD/鉴-0.gif","maobi":"","filename":"5cc738d63c8ee3a9f2af06f0d0440967.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"5cc738d63c8ee3a9f2af06f0d0440967.png.jpg"}]
     * shu : [{"fenbi":"/giffenbi/XXD/鉴-0.gif","gangbi":"/giffenbi/XXD/鉴-0.gif","maobi":"","filename":"5dff0fb5274b2b22113c7f7319d29cbb.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"5dff0fb5274b2b22113c7f7319d29cbb.png.jpg"},{"fenbi":"/giffenbi/LHJ/鉴-0.gif","gangbi":"/giffenbi/LHJ/鉴-0.gif","maobi":"","filename":"b7db06e1db3c70876ea55f140d6aa7c6.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"b7db06e1db3c70876ea55f140d6aa7c6.png.jpg"},{"fenbi":"/giffenbi/YWYY/鉴-0.gif","gangbi":"/giffenbi/YWYY/鉴-0.gif","maobi":"","filename":"0d055c2d01cc6c0ace9427df9ac5d651.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"0d055c2d01cc6c0ace9427df9ac5d651.png.jpg"}]
     * pie : [{"fenbi":"/giffenbi/CDD/鉴-0.gif","gangbi":"/giffenbi/CDD/鉴-0.gif","maobi":"","filename":"e7152175fb5f8dfffc6f321c004288b2.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"e7152175fb5f8dfffc6f321c004288b2.png.jpg"},{"fenbi":"/giffenbi/CDD/鉴-0.gif","gangbi":"/giffenbi/CDD/鉴-0.gif","maobi":"","filename":"e7152175fb5f8dfffc6f321c004288b2.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"e7152175fb5f8dfffc6f321c004288b2.png.jpg"},{"fenbi":"/giffenbi/LHJ/鉴-0.gif","gangbi":"/giffenbi/LHJ/鉴-0.gif","maobi":"","filename":"b7db06e1db3c70876ea55f140d6aa7c6.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"b7db06e1db3c70876ea55f140d6aa7c6.png.jpg"}]
     * na : [{"fenbi":"鉴","gangbi":"/giffenbi/LHJ/鉴-0.gif","maobi":"鉴","filename":"6d2763482d6b9e432cb4b4c10e8c70b8.png","medianame":"捺.mp3","paths":"咬音频\\捺.mp3","rename":"6d2763482d6b9e432cb4b4c10e8c70b8.png.jpg"},{"fenbi":"鉴","gangbi":"/giffenbi/YYM/鉴-0.gif","maobi":"鉴","filename":"6d2763482d6b9e432cb4b4c10e8c70b8.png","medianame":"捺.mp3","paths":"咬音频\\捺.mp3","rename":"6d2763482d6b9e432cb4b4c10e8c70b8.png.jpg"},{"fenbi":"鉴","gangbi":"/giffenbi/LHJ/鉴-0.gif","maobi":"鉴","filename":"6d2763482d6b9e432cb4b4c10e8c70b8.png","medianame":"捺.mp3","paths":"咬音频\\捺.mp3","rename":"6d2763482d6b9e432cb4b4c10e8c70b8.png.jpg"}]
     * dian : [{"fenbi":"","gangbi":"/giffenbi/LHJ/點-0.gif","maobi":"/giffenbi/CDD/点-0.gif","filename":"eb8ba67c83db337a704f2fd2c0970d95.png","medianame":"点.mp3","paths":"咬音频\\点.mp3","rename":"eb8ba67c83db337a704f2fd2c0970d95.png.jpg"},{"fenbi":"/giffenbi/LHJ/點-0.gif","gangbi":"/giffenbi/LHJ/點-0.gif","maobi":"/giffenbi/CDD/点-0.gif","filename":"eb8ba67c83db337a704f2fd2c0970d95.png","medianame":"点.mp3","paths":"咬音频\\点.mp3","rename":"eb8ba67c83db337a704f2fd2c0970d95.png.jpg"},{"fenbi":"","gangbi":"/giffenbi/CDD/點-0.gif","maobi":"","filename":"61275b0a94aecd2c4f4a4895ff262554.png","medianame":"点.mp3","paths":"咬音频\\点.mp3","rename":"61275b0a94aecd2c4f4a4895ff262554.png.jpg"}]
     * ti : [{"fenbi":"/giffenbi/XXD/鉴-0.gif","gangbi":"/giffenbi/XXD/鉴-0.gif","maobi":"","filename":"5dff0fb5274b2b22113c7f7319d29cbb.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"5dff0fb5274b2b22113c7f7319d29cbb.png.jpg"},{"fenbi":"/giffenbi/LHJ/鉴-0.gif","gangbi":"/giffenbi/LHJ/鉴-0.gif","maobi":"","filename":"b7db06e1db3c70876ea55f140d6aa7c6.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"b7db06e1db3c70876ea55f140d6aa7c6.png.jpg"},{"fenbi":"/giffenbi/YWYY/鉴-0.gif","gangbi":"/giffenbi/YWYY/鉴-0.gif","maobi":"","filename":"0d055c2d01cc6c0ace9427df9ac5d651.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"0d055c2d01cc6c0ace9427df9ac5d651.png.jpg"}]
     * zhe : [{"fenbi":"/giffenbi/MFFY/鉴-0.gif","gangbi":"/giffenbi/MFFY/鉴-0.gif","maobi":"","filename":"7daf8cf9646a8c4e5c12d4111624c96f.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"7daf8cf9646a8c4e5c12d4111624c96f.png.jpg"},{"fenbi":"/giffenbi/CDD/鉴-0.gif","gangbi":"/giffenbi/CDD/鉴-0.gif","maobi":"","filename":"5cc738d63c8ee3a9f2af06f0d0440967.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"5cc738d63c8ee3a9f2af06f0d0440967.png.jpg"},{"fenbi":"/giffenbi/YYM/鉴-0.gif","gangbi":"/giffenbi/YYM/鉴-0.gif","maobi":"","filename":"72d57062dae6eeda120cb6c516a18d31.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"72d57062dae6eeda120cb6c516a18d31.png.jpg"}]
     * gou : [{"fenbi":"/giffenbi/MFFY/鉴-0.gif","gangbi":"/giffenbi/MFFY/鉴-0.gif","maobi":"","filename":"7daf8cf9646a8c4e5c12d4111624c96f.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"7daf8cf9646a8c4e5c12d4111624c96f.png.jpg"},{"fenbi":"/giffenbi/CDD/鉴-0.gif","gangbi":"/giffenbi/CDD/鉴-0.gif","maobi":"","filename":"5cc738d63c8ee3a9f2af06f0d0440967.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"5cc738d63c8ee3a9f2af06f0d0440967.png.jpg"},{"fenbi":"/giffenbi/YYM/鉴-0.gif","gangbi":"/giffenbi/YYM/鉴-0.gif","maobi":"","filename":"72d57062dae6eeda120cb6c516a18d31.png","medianame":"横.mp3","paths":"咬音频\\横.mp3","rename":"72d57062dae6eeda120cb6c516a18d31.png.jpg"}]
     * is_pay : 0
     */

    private int code;
    /**
     * Free text from the server. The sample spells it 'sucess', so a success check should use code
     * rather than match this string.
     */
    private String msg;
    /**
     * A primitive int, so when nothing sets it the value is 0, which matches the first state the
     * trailing note lists.
     */
    private int is_pay; // 是否缴费过   0:没缴费    1：缴费过，过期   2：缴费过，没过期（可以进行查看 笔画）
    /**
     * Each list below is separate and stays null until set; the sample gives three entries per
     * list.
     */
    private List<HenBean> hen;
    private List<ShuBean> shu;
    /**
     * Entries can repeat: the first two entries of the sample pie list are identical, so code
     * should not treat entries as unique.
     */
    private List<PieBean> pie;
    private List<NaBean> na;
    private List<DianBean> dian;
    private List<TiBean> ti;
    private List<ZheBean> zhe;
    /**
     * The sample gou and zhe entries are the same, but each is parsed into its own list and class.
     */
    private List<GouBean> gou;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the raw state; callers compare it with the numbers in the note on the field.
     */
    public int getIs_pay() {
        return is_pay;
    }

    public void setIs_pay(int is_pay) {
        this.is_pay = is_pay;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this bean.
     */
    public List<HenBean> getHen() {
        return hen;
    }

    /**
     * Keeps the caller's list reference without copying, so later edits to that list show up here.
     */
    public void setHen(List<HenBean> hen) {
        this.hen = hen;
    }

    public List<ShuBean> getShu() {
        return shu;
    }

    public void setShu(List<ShuBean> shu) {
        this.shu = shu;
    }

    public List<PieBean> getPie() {
        return pie;
    }

    public void setPie(List<PieBean> pie) {
        this.pie = pie;
    }

    public List<NaBean> getNa() {
        return na;
    }

    public void setNa(List<NaBean> na) {
        this.na = na;
    }

    public List<DianBean> getDian() {
        return dian;
    }

    public void setDian(List<DianBean> dian) {
        this.dian = dian;
    }

    public List<TiBean> getTi() {
        return ti;
    }

    public void setTi(List<TiBean> ti) {
        this.ti = ti;
    }

    public List<ZheBean> getZhe() {
        return zhe;
    }

    public void setZhe(List<ZheBean> zhe) {
        this.zhe = zhe;
    }

    /**
     * Follows the pattern of every list getter above: it returns the stored reference, or null if
     * setGou was never called.
     */
    public List<GouBean> getGou() {
        return gou;
    }

    public void setGou(List<GouBean> gou) {
        this.gou = gou;
    }

    /**
     * Element type of the hen list. Its seven String fields are the shape repeated in every stroke
     * class below.
     */
    public static class HenBean {
        /**
         * fenbi : /giffenbi/XXD/鉴-0.gif
         * gangbi : /giffenbi/XXD/鉴-0.gif
         * maobi :
         * filename : 5dff0fb5274b2b22113c7f7319d29cbb.png
         * medianame : 横.mp3
         * paths : 咬音频\横.mp3
         * rename : 5dff0fb5274b2b22113c7f7319d29cbb.png.jpg
         */

        private String fenbi;
        private String gangbi;
        private String maobi;
        /**
         * In the sample, rename is this value with '.jpg' appended, so a name ending '.png'
         * becomes '.png.jpg'; nothing here keeps the two in step.
         */
        private String filename;
        private String medianame;
        /**
         * The raw JSON writes the separator as two backslashes, which decode to one. The sample
         * value is therefore a folder, a backslash, then the same file name held in medianame.
         */
        private String paths;
        private String rename;

        /**
         * In this sample the field holds a .gif path, while maobi is blank, so callers check the
         * content before loading.
         */
        public String getFenbi() {
            return fenbi;
        }

        public void setFenbi(String fenbi) {
            this.fenbi = fenbi;
        }

        public String getGangbi() {
            return gangbi;
        }

        public void setGangbi(String gangbi) {
            this.gangbi = gangbi;
        }

        public String getMaobi() {
            return maobi;
        }

        public void setMaobi(String maobi) {
            this.maobi = maobi;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }
    }

    /**
     * Element of the shu list. Its fields match HenBean one for one, but the class is separate, so
     * a List<HenBean> cannot be passed where a List<ShuBean> is expected.
     */
    public static class ShuBean {
        /**
         * fenbi : /giffenbi/XXD/鉴-0.gif
         * gangbi : /giffenbi/XXD/鉴-0.gif
         * maobi :
         * filename : 5dff0fb5274b2b22113c7f7319d29cbb.png
         * medianame : 横.mp3
         * paths : 咬音频\横.mp3
         * rename : 5dff0fb5274b2b22113c7f7319d29cbb.png.jpg
         */

        private String fenbi;
        private String gangbi;
        private String maobi;
        private String filename;
        /**
         * In every sample entry this equals the part of paths after the backslash, yet the two are
         * stored separately and can differ.
         */
        private String medianame;
        private String paths;
        /**
         * Stored separately from filename; in the sample, each pair differs only by a trailing
         * '.jpg'.
         */
        private String rename;

        public String getFenbi() {
            return fenbi;
        }

        public void setFenbi(String fenbi) {
            this.fenbi = fenbi;
        }

        public String getGangbi() {
            return gangbi;
        }

        public void setGangbi(String gangbi) {
            this.gangbi = gangbi;
        }

        /**
         * Returns whatever was stored, or null when setMaobi was never called.
         */
        public String getMaobi() {
            return maobi;
        }

        public void setMaobi(String maobi) {
            this.maobi = maobi;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }
    }

    /**
     * Element of the pie list, with the same seven String fields as the other stroke classes.
     */
    public static class PieBean {
        /**
         * fenbi : /giffenbi/CDD/鉴-0.gif
         * gangbi : /giffenbi/CDD/鉴-0.gif
         * maobi :
         * filename : e7152175fb5f8dfffc6f321c004288b2.png
         * medianame : 横.mp3
         * paths : 咬音频\横.mp3
         * rename : e7152175fb5f8dfffc6f321c004288b2.png.jpg
         */

        private String fenbi;
        private String gangbi;
        private String maobi;
        /**
         * Stored exactly as given. The sample names end in '.png', and nothing here checks the
         * extension.
         */
        private String filename;
        private String medianame;
        /**
         * Not a URL: after JSON decoding the separator is a backslash, so the value cannot be
         * joined to a slash-separated path unchanged.
         */
        private String paths;
        private String rename;

        /**
         * The sample's fenbi and gangbi hold the same .gif path, but the class keeps them as two
         * fields, so one can change without the other.
         */
        public String getFenbi() {
            return fenbi;
        }

        public void setFenbi(String fenbi) {
            this.fenbi = fenbi;
        }

        public String getGangbi() {
            return gangbi;
        }

        public void setGangbi(String gangbi) {
            this.gangbi = gangbi;
        }

        public String getMaobi() {
            return maobi;
        }

        public void setMaobi(String maobi) {
            this.maobi = maobi;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }
    }

    /**
     * Element of the na list. Its sample shows fenbi and maobi holding a single character instead
     * of a path, so the same three fields can mix formats.
     */
    public static class NaBean {
        /**
         * fenbi : 鉴
         * gangbi : /giffenbi/LHJ/鉴-0.gif
         * maobi : 鉴
         * filename : 6d2763482d6b9e432cb4b4c10e8c70b8.png
         * medianame : 捺.mp3
         * paths : 咬音频\捺.mp3
         * rename : 6d2763482d6b9e432cb4b4c10e8c70b8.png.jpg
         */

        private String fenbi;
        private String gangbi;
        /**
         * Holds one character in the sample, while gangbi holds a .gif path; code that loads these
         * as images has to tell the two apart.
         */
        private String maobi;
        private String filename;
        private String medianame;
        /**
         * The sample value ends in the same file name as medianame, with a backslash before it
         * after decoding.
         */
        private String paths;
        private String rename;

        public String getFenbi() {
            return fenbi;
        }

        public void setFenbi(String fenbi) {
            this.fenbi = fenbi;
        }

        public String getGangbi() {
            return gangbi;
        }

        public void setGangbi(String gangbi) {
            this.gangbi = gangbi;
        }

        public String getMaobi() {
            return maobi;
        }

        public void setMaobi(String maobi) {
            this.maobi = maobi;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        /**
         * Stores the given value as it is; no '.jpg' suffix is added here.
         */
        public void setRename(String rename) {
            this.rename = rename;
        }
    }

    /**
     * Element of the dian list. Its sample reverses HenBean's pattern, with fenbi blank and maobi
     * holding a .gif path, so any of the three image fields may be the filled one.
     */
    public static class DianBean {
        /**
         * fenbi :
         * gangbi : /giffenbi/LHJ/點-0.gif
         * maobi : /giffenbi/CDD/点-0.gif
         * filename : eb8ba67c83db337a704f2fd2c0970d95.png
         * medianame : 点.mp3
         * paths : 咬音频\点.mp3
         * rename : eb8ba67c83db337a704f2fd2c0970d95.png.jpg
         */

        private String fenbi;
        private String gangbi;
        private String maobi;
        /**
         * Two of the three sample entries share one filename and rename pair, so names do not
         * identify an entry uniquely.
         */
        private String filename;
        private String medianame;
        private String paths;
        private String rename;

        public String getFenbi() {
            return fenbi;
        }

        public void setFenbi(String fenbi) {
            this.fenbi = fenbi;
        }

        /**
         * Of the three image fields, this is the only one that holds a .gif path in all three
         * sample entries.
         */
        public String getGangbi() {
            return gangbi;
        }

        public void setGangbi(String gangbi) {
            this.gangbi = gangbi;
        }

        public String getMaobi() {
            return maobi;
        }

        public void setMaobi(String maobi) {
            this.maobi = maobi;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }
    }

    /**
     * Element of the ti list. Its sample entries are identical to the shu sample, yet they parse
     * into this separate class.
     */
    public static class TiBean {
        /**
         * fenbi : /giffenbi/XXD/鉴-0.gif
         * gangbi : /giffenbi/XXD/鉴-0.gif
         * maobi :
         * filename : 5dff0fb5274b2b22113c7f7319d29cbb.png
         * medianame : 横.mp3
         * paths : 咬音频\横.mp3
         * rename : 5dff0fb5274b2b22113c7f7319d29cbb.png.jpg
         */

        private String fenbi;
        private String gangbi;
        private String maobi;
        private String filename;
        /**
         * In the sample this is a bare file name ending in '.mp3'; the folder part appears only in
         * paths.
         */
        private String medianame;
        private String paths;
        /**
         * In the sample this is filename plus '.jpg', but nothing here derives it.
         */
        private String rename;

        public String getFenbi() {
            return fenbi;
        }

        public void setFenbi(String fenbi) {
            this.fenbi = fenbi;
        }

        public String getGangbi() {
            return gangbi;
        }

        public void setGangbi(String gangbi) {
            this.gangbi = gangbi;
        }

        /**
         * Blank in all three ti sample entries; a caller still gets whatever String was stored.
         */
        public String getMaobi() {
            return maobi;
        }

        public void setMaobi(String maobi) {
            this.maobi = maobi;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }
    }

    /**
     * Element of the zhe list, with the same field set as the other seven stroke classes.
     */
    public static class ZheBean {
        /**
         * fenbi : /giffenbi/MFFY/鉴-0.gif
         * gangbi : /giffenbi/MFFY/鉴-0.gif
         * maobi :
         * filename : 7daf8cf9646a8c4e5c12d4111624c96f.png
         * medianame : 横.mp3
         * paths : 咬音频\横.mp3
         * rename : 7daf8cf9646a8c4e5c12d4111624c96f.png.jpg
         */

        private String fenbi;
        private String gangbi;
        private String maobi;
        /**
         * Each sample entry has a different filename here, unlike dian's repeated pair, so
         * duplicates depend on the data rather than on the class.
         */
        private String filename;
        private String medianame;
        /**
         * Uses the same backslash form as the other classes; it is a plain String with no parsing
         * or checks.
         */
        private String paths;
        private String rename;

        /**
         * Returns the stored String reference. It equals gangbi in each sample entry, but the two
         * fields are independent.
         */
        public String getFenbi() {
            return fenbi;
        }

        public void setFenbi(String fenbi) {
            this.fenbi = fenbi;
        }

        public String getGangbi() {
            return gangbi;
        }

        public void setGangbi(String gangbi) {
            this.gangbi = gangbi;
        }

        public String getMaobi() {
            return maobi;
        }

        public void setMaobi(String maobi) {
            this.maobi = maobi;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        public void setRename(String rename) {
            this.rename = rename;
        }
    }

    /**
     * Element of the gou list. Its sample matches the zhe sample entry for entry, yet the lists
     * and classes stay separate.
     */
    public static class GouBean {
        /**
         * fenbi : /giffenbi/MFFY/鉴-0.gif
         * gangbi : /giffenbi/MFFY/鉴-0.gif
         * maobi :
         * filename : 7daf8cf9646a8c4e5c12d4111624c96f.png
         * medianame : 横.mp3
         * paths : 咬音频\横.mp3
         * rename : 7daf8cf9646a8c4e5c12d4111624c96f.png.jpg
         */

        private String fenbi;
        private String gangbi;
        private String maobi;
        /**
         * Paired with rename below; the sample shows rename as this name plus '.jpg'.
         */
        private String filename;
        private String medianame;
        /**
         * The decoded sample value is a folder, one backslash, then the medianame file name.
         */
        private String paths;
        private String rename;

        public String getFenbi() {
            return fenbi;
        }

        public void setFenbi(String fenbi) {
            this.fenbi = fenbi;
        }

        public String getGangbi() {
            return gangbi;
        }

        public void setGangbi(String gangbi) {
            this.gangbi = gangbi;
        }

        public String getMaobi() {
            return maobi;
        }

        public void setMaobi(String maobi) {
            this.maobi = maobi;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getMedianame() {
            return medianame;
        }

        public void setMedianame(String medianame) {
            this.medianame = medianame;
        }

        public String getPaths() {
            return paths;
        }

        public void setPaths(String paths) {
            this.paths = paths;
        }

        public String getRename() {
            return rename;
        }

        /**
         * Last setter of the last stroke class; like all the others, it stores the reference and
         * performs no checks.
         */
        public void setRename(String rename) {
            this.rename = rename;
        }
    }
}
