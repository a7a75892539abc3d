/*
 * Extends the parcelable item with a tool name, subtitle, sort order, hot flag and list count,
 * each reached through a getter and setter. The inherited parcel methods neither write nor read
 * these fields. CREATOR also builds a plain TextBean, so these values are lost when the object
 * crosses a Parcel.
 */
package com.my.aihhy.network.bean;

public class ToolsBean extends TextBean {
    /**
     * Typed as Object, so callers must cast whatever value was set.
     */
    private Object listCount;
    private String name;
    private String subName;
    private int orderNum;
    private boolean hotType;

    public Object getListCount() {
        return listCount;
    }

    public String getName() {
        return name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getSubName() {
        return subName;
    }

    public boolean isHotType() {
        return hotType;
    }

    public void setHotType(boolean hotType) {
        this.hotType = hotType;
    }

    public void setListCount(Object listCount) {
        this.listCount = listCount;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }
}
