/*
 * Data holders for a class-room text reply. ClassRoomMode only nests DataBeanX, which holds an
 * expiry number and a list of DataBean texts. Each DataBean carries its KEWEN and KWURL values, an
 * audio URL, a list of KWSZBean entries and a list of image entries. Fields have getters only, so
 * their values come from parsing. A reflection-based JSON parser matches keys to field names, so
 * renaming a field changes which key fills it.
 */
package com.dorvimex.newhanzigong.http.model;

import java.io.Serializable;
import java.util.List;

public class ClassRoomMode {

    public static class DataBeanX {
        private int expire_time;
        private List<DataBean> data;

        public int getExpire_time() {
            return expire_time;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * DataBean and both of its nested types are Serializable, so a whole item can be
         * serialized. Any type added as one of its fields must be Serializable too, or
         * serialization fails.
         */
        public static class DataBean implements Serializable {
            private int ID;
            private String grade_id;
            private String KEWEN;
            private String KWURL;
            private String audio_url;
            private List<KWSZBean> KWSZ;
            private List<ImagesBean> images;

            public String getKEWEN() {
                return KEWEN;
            }

            public String getKWURL() {
                return KWURL;
            }

            public String getAudio_url() {
                return audio_url;
            }

            public List<KWSZBean> getKWSZ() {
                return KWSZ;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            /**
             * Each entry pairs a KW_SZ string with its id and a PINYIN string. All three stay null
             * unless the reply supplies them.
             */
            public static class KWSZBean implements Serializable {
                private String KW_SZ;
                private String id;
                private String PINYIN;

                public String getKW_SZ() {
                    return KW_SZ;
                }

                public String getId() {
                    return id;
                }

                public String getPINYIN() {
                    return PINYIN;
                }
            }

            public static class ImagesBean implements Serializable {
                private String imageurl;

                public String getImageurl() {
                    return imageurl;
                }
            }
        }
    }
}
