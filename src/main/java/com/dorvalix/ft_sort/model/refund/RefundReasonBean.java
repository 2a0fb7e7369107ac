/*
 * Holds the reasons a user can pick from, each an id with its display text; RefundPopBean wraps
 * one DataBean with a selection flag.
 */
package com.dorvalix.ft_sort.model.refund;

import java.util.List;

/**
 * Reply of the refund (and cancel) reasons.
 */
public class RefundReasonBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String id;
        private String reason;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
