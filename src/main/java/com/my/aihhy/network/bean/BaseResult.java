package com.my.aihhy.network.bean;

import java.io.Serializable;

/**
 * Serializable base of the list replies.
 */
public class BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
