// Stand-in for Umeng share (com.umeng.socialize.bean.SHARE_MEDIA), which the registry does not serve:
// the share targets the app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
