package com.my.aihhy.network.bean;

import java.util.List;

/**
 * The {"illegalTexts":[..]} held in a rejected reply's message.
 */
public class IllegalBean {
    private List<String> illegalTexts;

    public List<String> getIllegalTexts() {
        return illegalTexts;
    }
}
