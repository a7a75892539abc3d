package com.my.aihhy.network.bean;

/**
 * A tile of the send bar.
 */
public class SendBottomBean {
    private String sendBottomPic;
    private String sendBottomTitle;

    public String getSendBottomPic() {
        return sendBottomPic;
    }

    public String getSendBottomTitle() {
        return sendBottomTitle;
    }
}
