package com.my.aihhy.network.bean;

import java.util.List;

/**
 * A coupon; the coupon reply lists them under "coupo". start_time and end_time are epoch seconds, endtime the member's end ("yyyy-MM-dd HH:mm:ss").
 */
public class CouponInfos {
    public List<CouponInfos> coupo;
    public String price;
    public String desc;
    public String start_time;
    public String end_time;
    public String endtime;
}
