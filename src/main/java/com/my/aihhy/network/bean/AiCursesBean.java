/*
 * Maps one tutorial group to a first-level name and its list of second-level entries.
 */
package com.my.aihhy.network.bean;

import java.util.List;

/**
 * A group of drawing tutorials (asset ai_curses.data).
 */
public class AiCursesBean {
    private String firstName;
    private List<ListDTOX> list;

    public String getFirstName() {
        return firstName;
    }

    public List<ListDTOX> getList() {
        return list;
    }

    public static class ListDTOX {
        private String sencondName;
        /**
         * Unlike sencondName, this is public and writable, so a screen can mark the chosen entry;
         * it is false until set.
         */
        public boolean selected;

        public String getSencondName() {
            return sencondName;
        }
    }
}
