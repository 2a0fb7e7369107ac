/*
 * Holds the category list reply, a list of entries that each carry an id, a code and a display
 * name, read and written through plain accessors.
 */
package com.dorvalix.ft_sort.model;

import java.util.List;

/**
 * Reply of the category tree.
 */
public class SortBean {
    /**
     * Left null until set, so readers must allow for a missing list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String code;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
