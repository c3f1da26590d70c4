/*
 * Pairs a keyword with an int tab position. Unset, position is 0 and keyWord is null, so a
 * receiver cannot tell an unset tab from the first.
 */
package com.solranex.refractory_of_window.search.beans;

/**
 * The search word of the result screen and the tab it was entered on, posted on EventBus.
 */
public class SearchWordKey {

    private String keyWord;
    private int position;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
