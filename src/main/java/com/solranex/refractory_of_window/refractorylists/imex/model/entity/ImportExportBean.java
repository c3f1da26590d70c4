/*
 * Binds an answer's data array of report rows. The outer class and each row hold only fields with
 * accessors.
 */
package com.solranex.refractory_of_window.refractorylists.imex.model.entity;

import java.util.List;

/**
 * ImportExportnew reply: one page of import/export reports.
 */
public class ImportExportBean {

    /**
     * Null until set, so a reply without data leaves getData returning null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One report row.
     */
    public static class DataBean {

        private int id;
        /**
         * The title binds under the key nvc_title, the same as the field name. The date stays raw
         * text.
         */
        private String nvc_title;
        private String date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNvc_title() {
            return nvc_title;
        }

        public void setNvc_title(String nvc_title) {
            this.nvc_title = nvc_title;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
