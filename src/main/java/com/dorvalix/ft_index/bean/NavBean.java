/*
 * Holds the nav part of the home reply: a version string and, two levels down in homeNav.list, one
 * ListBean per icon with its code, image and title as text.
 */
package com.dorvalix.ft_index.bean;

import java.util.List;

/**
 * The home plates' navigation icons and the app version the server offers.
 */
public class NavBean {
    /**
     * Kept as text exactly as sent; comparing it with the installed version needs parsing first.
     */
    private String androidVersion;
    private HomeNavBean homeNav;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public HomeNavBean getHomeNav() {
        return homeNav;
    }

    public void setHomeNav(HomeNavBean homeNav) {
        this.homeNav = homeNav;
    }

    /**
     * Extra wrapper around the icon list; getHomeNav() and getList() can each be null, so both are
     * checked before iterating.
     */
    public static class HomeNavBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * All three values are plain strings; this class gives them no meaning of its own.
         */
        public static class ListBean {
            private String code;
            private String img;
            private String title;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
