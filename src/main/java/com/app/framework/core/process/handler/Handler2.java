package com.app.framework.core.process.handler;

import java.io.Serializable;

public class Handler2 implements Serializable {
    private static final long serialVersionUID = 1L;

    protected final String path;
    /** Handler that takes over when this one does not handle a request. */
    public Handler fallback;

    public Handler2(String path) {
        this.path = path;
    }
}
