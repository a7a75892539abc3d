/*
 * String constants for event keys, with no state or behavior. Every value here is distinct, so a
 * key cannot be mistaken for another one.
 */
package com.my.aihhy.event;

public class EventName {

    /**
     * Most values are the lower-case form of the constant name. The exceptions are SCROLL_BOTTOM,
     * COLLECT_DATA and HOME_INDEX, whose values are upper case.
     */
    public static final String COIN = "coin";
    public static final String LOGIN = "login";
    public static final String LOGINING = "logining";
    public static final String IS_REAL_LOGIN = "is_real_login";
    public static final String LOGIN_COMPLETE = "login_complete";
    public static final String UPDATE_AUDIO = "update_audio";
    public static final String USERINFO = "userinfo";
    public static final String VIP = "vip";
    public static final String INIT_SDCARD = "init_sdcard";
    public static final String CAMERA_SYSC = "camera_sysc";
    public static final String COUPON_OVER = "coupon_over";
    public static final String COUPON_GET = "coupon_get";
    public static final String LOGINOUT = "loginout";

    public static final String SHOW_DESC = "show_desc";

    public static final String FINISH = "finish";
    public static final String EXPORT = "export";


    /**
     * These pay keys share the pay_..._success pattern. They differ only in the middle word, so a
     * typo there silently selects a different key.
     */
    public static final String PAY_CHAR_SUCCESS = "pay_char_success";
    public static final String FROM = "from";
    public static final String ANCHOR = "anchor";
    public static final String PAY_VIP_SUCCESS = "pay_vip_success";
    public static final String PAY_EXPORT_SUCCESS = "pay_export_success";
    public static final String PAY_REAL_SUCCESS = "pay_real_success";
    public static final String SIGN_SUCCESS = "sign_success";

    /**
     * These two keys differ only in their image2image and text2image prefixes.
     */
    public static final String REFRESH_IMAGE2IMAGE_DRAW_STYLE = "refresh_image2image_draw_style";
    public static final String REFRESH_TEXT2IMAGE_DRAW_STYLE = "refresh_text2image_draw_style";



    public static final String  REFUSE_XIEYI = "refuse_xieyi";

    public static final String  AGREE_XIEYI = "agree_xieyi";


    /**
     * This value is upper case, unlike most neighbours. String.equals is case-sensitive, so any
     * literal compared against it must match exactly.
     */
    public static final String SCROLL_BOTTOM = "SCROLL_BOTTOM";

    public static final String REFRESH_WORKS = "refresh_works";

    public static final String COLLECT_DATA = "COLLECT_DATA";

    public static final String HOME_INDEX = "HOME_INDEX";
}
