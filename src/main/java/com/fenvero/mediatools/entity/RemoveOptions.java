package com.fenvero.mediatools.entity;

import com.fenvero.mediatools.model.DelogoParams;

/**
 * DelogoParams under the name VideoRemoveWMActivity uses.
 */
public class RemoveOptions extends DelogoParams {

    /**
     * Sets the show flag, the one setShowBorder sets.
     */
    public void setAutoSave(boolean autoSave) {
        setShowBorder(autoSave);
    }
}
