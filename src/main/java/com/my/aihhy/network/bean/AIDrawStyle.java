/*
 * Describes one style choice of the AI picture tools as read from a reply, together with its
 * nested DrawStyle entries and template references.
 */
package com.my.aihhy.network.bean;

import java.util.List;

/**
 * A style of the AI picture tools (1018, 1185); id is a drawable for the "more" tile.
 */
public class AIDrawStyle {
    private String code;
    private String name;
    private String type;
    private String typeCode;
    private String typeName;
    private String templateUrl;
    /**
     * templateIds and drawStyles have no setters and stay null unless the parsed data fills them.
     */
    private List<String> templateIds;
    private List<DrawStyle> drawStyles;
    /**
     * id is the only field with a setter, so code can assign a tile after parsing; it is 0 until
     * set or parsed.
     */
    private int id;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public List<String> getTemplateIds() {
        return templateIds;
    }

    public List<DrawStyle> getDrawStyles() {
        return drawStyles;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
