package com.my.aihhy.network.bean;

/**
 * Reply of 1117: the free-use limits and counts; status "0" ok, "100027" means upgrade.
 */
public class ConsumeInfo {
    public String aiWriteLimit;
    public String aiWriteNum;
    public String seniorLimit;
    public String seniorNum;
    public String originalLimit;
    public String originalNum;
    public String status;
    public String descinfo;
}
