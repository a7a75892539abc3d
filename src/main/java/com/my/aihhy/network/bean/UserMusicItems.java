/*
 * Result list of background music items, starting empty rather than null.
 */
package com.my.aihhy.network.bean;

import java.util.ArrayList;

public class UserMusicItems extends BaseResult {

    private static final long serialVersionUID = 1L;
    public ArrayList<BgMusicItem> items = new ArrayList<BgMusicItem>();
}
