/*
 * Has two levels of data: the reply's data is a DataBeanX that holds the track's state and its
 * steps. Each DataBeanX.DataBean step is one row of LogisticsDetailAdapter. All of these are plain
 * getters and setters with no checks.
 */
package com.vallador.logistics.moudel;

import java.util.List;

/**
 * Reply of a parcel's track: its state code and its steps, newest first.
 */
public class LogisticsDetailBean {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public static class DataBeanX {
        /**
         * The state code is kept as a string; nothing here maps it to text.
         */
        private String state;
        private List<DataBean> data;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String time;
            /**
             * The step's description goes to tv_context, and time goes to tv_time as given.
             */
            private String context;

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getContext() {
                return context;
            }

            public void setContext(String context) {
                this.context = context;
            }
        }
    }
}
