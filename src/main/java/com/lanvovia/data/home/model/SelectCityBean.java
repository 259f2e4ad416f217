package com.lanvovia.data.home.model;

import java.util.ArrayList;
import java.util.List;

/** Hot cities and provinces with their cities (city/list); stored as JSON by CitySaveUtil. */
public class SelectCityBean {
    private List<HotCitysBean> hotCitys = new ArrayList<>();
    private List<ProvinceBean> province = new ArrayList<>();

    public List<HotCitysBean> getHotCitys() {
        return hotCitys;
    }

    public void setHotCitys(List<HotCitysBean> hotCitys) {
        this.hotCitys = hotCitys;
    }

    public List<ProvinceBean> getProvince() {
        return province;
    }

    public void setProvince(List<ProvinceBean> province) {
        this.province = province;
    }

    public static class HotCitysBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class ProvinceBean {
        private String name;
        private List<ChildBean> child;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        public void setChild(List<ChildBean> child) {
            this.child = child;
        }

        public static class ChildBean {
            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
