package com.my.aihhy.network.bean;

import java.io.Serializable;

/**
 * One input of a writing template; type 1 is a table of choices.
 */
public class CreaterInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public int type;
    public String title;
    public boolean isShowStar;
    public String hintStr;
    public boolean isLimitNumber;
    public int limit;
    public boolean isNumber;
    public int inputHeight;
    public String[] infos;
}
