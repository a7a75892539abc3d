/*
 * Mirrors a text moderation response. The same type is reused for the nested Response field, so
 * one class describes both levels.
 */
package com.my.aihhy.network.bean;

import java.util.List;

/**
 * 腾讯安全TextModeration响应参数
 */
public class TxCheckText {
    public int Score;

    /**
     * 处置建议
     */
    public String Suggestion;

    public String Label;

    public String SubLabel;

    public String DataId;

    public List<String> Keywords;

    public String RequestId;

    public TxCheckText Response;
    public String retmsg;
    public int retcode;

    public String BizType;
}
