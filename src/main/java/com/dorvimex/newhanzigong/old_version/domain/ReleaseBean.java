/*
 * Models a paged list of published items: the data holds a has_next flag and one page of entries,
 * each with an int aid and a cover, title, grade name, point, star and reply count that are all
 * kept as strings.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class ReleaseBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int flag rather than a boolean; the code here does not fix which values mean another
         * page exists.
         */
        private int has_next;
        private List<ListBean> list;

        public int getHas_next() {
            return has_next;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int aid;
            private String audio_cover;
            private String kewen_title;
            private String point;
            private String grade_name;
            private String star;
            private String reply_count;

            public int getAid() {
                return aid;
            }

            public String getAudio_cover() {
                return audio_cover;
            }

            public String getKewen_title() {
                return kewen_title;
            }

            public String getPoint() {
                return point;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public String getStar() {
                return star;
            }

            public String getReply_count() {
                return reply_count;
            }
        }
    }
}
