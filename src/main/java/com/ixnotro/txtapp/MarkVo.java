package com.ixnotro.txtapp;

/**
 * A bookmark: where its page begins in the book, and the words its row shows.
 */
public class MarkVo {
    private final int begin;
    private final String words;

    public MarkVo(int begin, String words) {
        this.begin = begin;
        this.words = words;
    }

    public int getBegin() {
        return begin;
    }

    public String getWords() {
        return words;
    }
}
