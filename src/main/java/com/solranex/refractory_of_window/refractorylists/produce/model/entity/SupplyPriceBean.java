/*
 * Plain data holder for a response made of a status flag and a list of rows. Each row carries four
 * strings and two ints behind getters and setters. There is no logic beyond storing and returning
 * values.
 */
package com.solranex.refractory_of_window.refractorylists.produce.model.entity;

import java.util.List;

public class SupplyPriceBean {

    /**
     * A bean that is built but never populated reports false.
     */
    private boolean status;
    /**
     * Stays null until setPppone is called, so callers get null rather than an empty list when no
     * rows were set.
     */
    private List<PpponeBean> pppone;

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
     * Static nested class, so rows can be created without an enclosing SupplyPriceBean.
     */
    public static class PpponeBean {
        private String zzzsix;
        /**
         * Like zzztwo, this reads 0 when it was never set, and 0 cannot be told apart from an
         * explicit zero.
         */
        private int zzzfive;

        private String zzzone;
        private int zzztwo;
        private String zzzthree;

        private String zzzfour;

        public String getZzzsix() {
            return zzzsix;
        }

        public void setZzzsix(String zzzsix) {
            this.zzzsix = zzzsix;
        }

        public int getZzzfive() {
            return zzzfive;
        }

        public void setZzzfive(int zzzfive) {
            this.zzzfive = zzzfive;
        }

        public String getZzzfour() {
            return zzzfour;
        }

        public void setZzzfour(String zzzfour) {
            this.zzzfour = zzzfour;
        }

        public String getZzzthree() {
            return zzzthree;
        }

        public void setZzzthree(String zzzthree) {
            this.zzzthree = zzzthree;
        }

        public int getZzztwo() {
            return zzztwo;
        }

        public void setZzztwo(int zzztwo) {
            this.zzztwo = zzztwo;
        }

        public String getZzzone() {
            return zzzone;
        }

        public void setZzzone(String zzzone) {
            this.zzzone = zzzone;
        }
    }
}
