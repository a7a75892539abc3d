/*
 * Holds one square tab as its id and label string, both read-only.
 */
package com.my.aihhy.network.bean;

/**
 * A square tab (1182).
 */
public class DrawType {
    private String id;
    private String drawType;

    public String getId() {
        return id;
    }

    public String getDrawType() {
        return drawType;
    }
}
