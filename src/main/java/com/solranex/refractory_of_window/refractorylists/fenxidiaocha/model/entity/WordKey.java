/*
 * Holds one keyword string, set through the constructor or the setter; the no-argument constructor
 * leaves it null.
 */
package com.solranex.refractory_of_window.refractorylists.fenxidiaocha.model.entity;

public class WordKey {

    private String wordkey;

    public WordKey() {
    }

    public WordKey(String wordkey) {
        this.wordkey = wordkey;
    }

    public String getWordkey() {
        return wordkey;
    }

    public void setWordkey(String wordkey) {
        this.wordkey = wordkey;
    }
}
