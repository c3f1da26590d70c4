/*
 * Holds one keyword with its id and hotType. equals and hashCode look only at the keyword, so
 * List.contains or remove on the history matches an entry even when its id or hotType differ.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity;

import java.io.Serializable;

/**
 * A hot or recently chosen product keyword. Stored in ACache as part of the search history, so it
 * is Serializable; two entries are the same when their keywords are.
 */
public class HotsBean implements Serializable {

    /**
     * Fixed so that entries serialized earlier still read back, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String keyword;
    private String hotType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getHotType() {
        return hotType;
    }

    public void setHotType(String hotType) {
        this.hotType = hotType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HotsBean)) return false;
        HotsBean other = (HotsBean) o;
        // Two null keywords are equal, while a null and a non-null keyword are not.
        return keyword == null ? other.keyword == null : keyword.equals(other.keyword);
    }

    @Override
    public int hashCode() {
        return keyword == null ? 0 : keyword.hashCode();
    }
}
