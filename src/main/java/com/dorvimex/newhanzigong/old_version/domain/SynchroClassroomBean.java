/*
 * Holds a lesson list as a two-level tree: the outer object keeps a list of Kewens entries, and
 * each entry keeps its own list of Sz_arr items with a number, a title, a video URL and a video
 * id. Every level exposes public fields as well as matching getters and setters, so data can be
 * read or written either way. Both nested classes are non-static inner classes, so creating one
 * directly needs an enclosing SynchroClassroomBean instance. The toString methods nest in the same
 * way: the outer one prints the list, which calls each Kewens toString, which in turn prints its
 * Sz_arr list.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.ArrayList;

/**
 * 同步课堂实体类
 */

public class SynchroClassroomBean {
    /**
     * Starts as null until set; the getter returns this same list reference, so changes made
     * through it are seen by the bean.
     */
    public ArrayList<Kewens> kewens;

    public ArrayList<Kewens> getKewens() {
        return kewens;
    }

    public void setKewens(ArrayList<Kewens> kewens) {
        this.kewens = kewens;
    }

    @Override
    public String toString() {
        // A null list prints as the text null rather than failing, because string concatenation
        // converts null that way.
        return "SynchroClassroomBean{" +
                "kewens=" + kewens +
                '}';
    }

    public class Sz_arr{
        public String KW_SZ;                //课文数字
        public String KW_TITLE;             //课文名字
        public String PATHS;                //视频URL
        public String file_id;              //视频id

        public String getKW_SZ() {
            return KW_SZ;
        }

        public void setKW_SZ(String KW_SZ) {
            this.KW_SZ = KW_SZ;
        }

        public String getKW_TITLE() {
            return KW_TITLE;
        }

        public void setKW_TITLE(String KW_TITLE) {
            this.KW_TITLE = KW_TITLE;
        }

        public String getPATHS() {
            return PATHS;
        }

        public void setPATHS(String PATHS) {
            this.PATHS = PATHS;
        }

        public String getFile_id() {
            return file_id;
        }

        public void setFile_id(String file_id) {
            this.file_id = file_id;
        }

        @Override
        public String toString() {
            return "Sz_arr{" +
                    "KW_SZ='" + KW_SZ + '\'' +
                    ", KW_TITLE='" + KW_TITLE + '\'' +
                    ", PATHS='" + PATHS + '\'' +
                    ", file_id='" + file_id + '\'' +
                    '}';
        }
    }

    public class Kewens{
        public String KEWEN;
        public String KWURL;
        public String grade_id;
        public ArrayList<Sz_arr> sz_arr;

        public String getKEWEN() {
            return KEWEN;
        }

        public void setKEWEN(String KEWEN) {
            this.KEWEN = KEWEN;
        }

        public String getKWURL() {
            return KWURL;
        }

        public void setKWURL(String KWURL) {
            this.KWURL = KWURL;
        }

        public String getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public ArrayList<Sz_arr> getSz_arr() {
            return sz_arr;
        }

        public void setSz_arr(ArrayList<Sz_arr> sz_arr) {
            this.sz_arr = sz_arr;
        }

        @Override
        public String toString() {
            return "Kewens{" +
                    "KEWEN='" + KEWEN + '\'' +
                    ", KWURL='" + KWURL + '\'' +
                    ", grade_id='" + grade_id + '\'' +
                    ", sz_arr=" + sz_arr +
                    '}';
        }
    }

}
