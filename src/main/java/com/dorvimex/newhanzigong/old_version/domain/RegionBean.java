/*
 * Models a three-level region tree: the top list holds regions, each region lists its cities, and
 * each city lists its districts, with every level carrying an int id and a name. The same id and
 * name pair repeats at each level, so a caller walks getData, then getCity, then getDistrict to
 * reach a district.
 */
package com.dorvimex.newhanzigong.old_version.domain;

import java.util.List;

public class RegionBean {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int region_id;
        private String region_name;
        /**
         * May be null or empty if the reply omits it, since no getter here puts an empty list in
         * its place.
         */
        private List<CityBean> city;

        public int getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean {
            private int region_id;
            private String region_name;
            private List<DistrictBean> district;

            public int getRegion_id() {
                return region_id;
            }

            public String getRegion_name() {
                return region_name;
            }

            public List<DistrictBean> getDistrict() {
                return district;
            }

            public static class DistrictBean {
                private int region_id;
                private String region_name;

                public int getRegion_id() {
                    return region_id;
                }

                public String getRegion_name() {
                    return region_name;
                }
            }
        }
    }
}
