/*
 * Holds one ListBean object under DataBean, with three parts: sheng_zi, zuo_pin and bi_hua. Each
 * part carries a template_data list of id and URL pairs, and bi_hua adds a bi_hua_data list of
 * type and URL pairs. The three template classes have the same fields but are distinct types, so
 * an item from one list cannot be passed where another's type is wanted without copying it.
 */
package com.dorvimex.newhanzigong.http.response;

import java.util.List;

public class ZiTieBean {

    public static class DataBean {
        /**
         * A single object rather than a List, so getList returns null or one ListBean, never a
         * collection.
         */
        private ListBean list;

        public ListBean getList() {
            return list;
        }

        public static class ListBean {
            private ShengZiBean sheng_zi;
            private ZuoPinBean zuo_pin;
            private BiHuaBean bi_hua;

            public ShengZiBean getSheng_zi() {
                return sheng_zi;
            }

            public ZuoPinBean getZuo_pin() {
                return zuo_pin;
            }

            public BiHuaBean getBi_hua() {
                return bi_hua;
            }

            public static class ShengZiBean {
                private List<TemplateDataBean> template_data;

                public List<TemplateDataBean> getTemplate_data() {
                    return template_data;
                }

                public static class TemplateDataBean {
                    private String template_id;
                    private String url;

                    public String getTemplate_id() {
                        return template_id;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }

            public static class ZuoPinBean {
                private List<TemplateDataBeanXX> template_data;

                public List<TemplateDataBeanXX> getTemplate_data() {
                    return template_data;
                }

                /**
                 * TemplateDataBeanXX matches TemplateDataBean field for field, yet code handling
                 * both must treat them as separate types.
                 */
                public static class TemplateDataBeanXX {
                    private String template_id;
                    private String url;

                    public String getTemplate_id() {
                        return template_id;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }

            public static class BiHuaBean {
                private List<TemplateDataBeanX> template_data;
                /**
                 * bi_hua_data is kept apart from template_data, so the two lists may differ in
                 * length and are not paired by index here.
                 */
                private List<BiHuaDataBean> bi_hua_data;

                public List<TemplateDataBeanX> getTemplate_data() {
                    return template_data;
                }

                public List<BiHuaDataBean> getBi_hua_data() {
                    return bi_hua_data;
                }

                public static class TemplateDataBeanX {
                    private String template_id;
                    private String url;

                    public String getTemplate_id() {
                        return template_id;
                    }

                    public String getUrl() {
                        return url;
                    }
                }

                /**
                 * bi_hua_type is a String, and nothing here limits which values it takes.
                 */
                public static class BiHuaDataBean {
                    private String bi_hua_type;
                    private String url;

                    public String getBi_hua_type() {
                        return bi_hua_type;
                    }

                    public String getUrl() {
                        return url;
                    }
                }
            }
        }
    }
}
