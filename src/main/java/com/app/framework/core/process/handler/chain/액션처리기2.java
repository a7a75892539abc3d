package com.app.framework.core.process.handler.chain;

import com.app.framework.core.process.handler.Handler2;

/**
 * Handler2 under its Korean name ("action handler 2"), as HandlerHolder's array names it.
 */
public class 액션처리기2 extends Handler2 {
    private static final long serialVersionUID = 1L;

    public 액션처리기2(String path) {
        super(path);
    }
}
