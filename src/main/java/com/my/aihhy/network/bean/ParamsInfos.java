/*
 * Plain carrier for request fields, all public and set directly by callers; each request fills
 * only its own subset, and LoginManager reads the auth fields together with name, sex and photo.
 */
package com.my.aihhy.network.bean;

import java.util.List;

/**
 * Request body of the sends; only the fields set are sent.
 */
public class ParamsInfos {
    public String content;
    public String appid;
    public String promptId;
    public String baseImgUrl;
    public String refImgUrl;
    public String refPrompt;
    public String url;
    public String mode;
    public String imageUrl;
    public String algoType;
    public String text;
    public String resolution;
    public String styles;
    public String prompt;
    public String collectType;
    public String authtype;
    public String authname;
    public String authpassword;
    public String authunionid;
    public String name;
    public String sex;
    public String photo;
    public String id;
    public String record_id;
    public List<String> conditions;
    public List<String> templateIds;
    /**
     * Boolean rather than boolean, so a flag nobody set stays null instead of defaulting to false.
     */
    public Boolean isShare;
    public Boolean isDown;
}
