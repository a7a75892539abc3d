package com.my.aihhy.user;

/**
 * The end of a job done on the device (VideoSpeedChangeActivity): a finished job has used one
 * free use.
 */
public class Block {

    private static Block instance;

    private Block() {
    }

    public static synchronized Block getInstance() {
        if (instance == null) {
            instance = new Block();
        }
        return instance;
    }

    public void setFinished(boolean finished) {
        QuotaManager.getInstance().setUsed(finished);
    }
}
