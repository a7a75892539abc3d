package com.my.aihhy.network.bean;

import java.util.List;

/**
 * Reply of the ban status request; users.get(0).status "0" means not banned.
 */
public class BanBean {
    private List<User> users;

    public List<User> getUsers() {
        return users;
    }

    public static class User {
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
