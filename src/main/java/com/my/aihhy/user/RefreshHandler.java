/*
 * Callback type whose single method receives a path string on refresh.
 */
package com.my.aihhy.user;

public abstract class RefreshHandler {
    public abstract void onRefresh(String path);
}
