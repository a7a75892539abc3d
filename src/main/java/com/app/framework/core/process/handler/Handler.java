/*
 * Empty interface; Handler2 in this package holds one as its fallback.
 */
package com.app.framework.core.process.handler;

public interface Handler {
}
