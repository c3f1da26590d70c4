/*
 * Data holder for a response with a boolean status and a list of PpponeBean records. Each record
 * has four strings and two ints, read and written through plain getters and setters. None of the
 * accessors check their input. setPppone stores the list reference it is given, so later changes
 * to that list show through, and a null list stays null.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity;

import java.util.List;

public class SupplyPriceBean {

    private boolean status;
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
     * Static nested class, so instances need no enclosing SupplyPriceBean.
     */
    public static class PpponeBean {

        private String zzzone;
        /**
         * Primitive ints read as 0 when never set, while the string fields read as null.
         */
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
