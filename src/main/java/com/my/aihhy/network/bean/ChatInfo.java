package com.my.aihhy.network.bean;

import java.util.List;

/**
 * Reply of the chat sends: code 200 ok, 400 error, 406 banned; message may hold {"illegalTexts":[..]}.
 */
public class ChatInfo {
    public int code;
    public String message;
    public ChatData data;

    public static class ChatData {
        public List<String> results;
    }
}
