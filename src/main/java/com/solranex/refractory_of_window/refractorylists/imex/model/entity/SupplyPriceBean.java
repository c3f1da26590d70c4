/*
 * Holds a response made of a status flag and a list of PpponeBean rows, each a plain record of
 * four String and two int values with getters and setters. No check or copy happens on set:
 * setPppone stores the list reference it is given and getPppone returns that same reference.
 */
package com.solranex.refractory_of_window.refractorylists.imex.model.entity;

import java.util.List;

public class SupplyPriceBean {

    private List<PpponeBean> pppone;
    /**
     * Until the setters run, status is false and pppone is null, so code reading getPppone must
     * handle a null list as well as an empty one.
     */
    private boolean status;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<PpponeBean> getPppone() {
        return pppone;
    }

    public void setPppone(List<PpponeBean> pppone) {
        this.pppone = pppone;
    }

    /**
     * Static nested, so rows can be created without an outer SupplyPriceBean. Unset int fields
     * read as 0 and unset String fields as null.
     */
    public static class PpponeBean {


        private String zzzone;

        private int zzztwo;

        private String zzzthree;

        private String zzzfour;

        private int zzzfive;

        private String zzzsix;

        public String getZzzone() {
            return zzzone;
        }

        public void setZzzone(String zzzone) {
            this.zzzone = zzzone;
        }

        public int getZzztwo() {
            return zzztwo;
        }

        public void setZzztwo(int zzztwo) {
            this.zzztwo = zzztwo;
        }

        public String getZzzthree() {
            return zzzthree;
        }

        public void setZzzthree(String zzzthree) {
            this.zzzthree = zzzthree;
        }

        public String getZzzfour() {
            return zzzfour;
        }

        public void setZzzfour(String zzzfour) {
            this.zzzfour = zzzfour;
        }

        public int getZzzfive() {
            return zzzfive;
        }

        public void setZzzfive(int zzzfive) {
            this.zzzfive = zzzfive;
        }

        public String getZzzsix() {
            return zzzsix;
        }

        public void setZzzsix(String zzzsix) {
            this.zzzsix = zzzsix;
        }
    }
}
