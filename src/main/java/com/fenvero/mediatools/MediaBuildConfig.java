/*
 * Fixed build constants: the application id, a release build type, and debugging switched off.
 */
package com.fenvero.mediatools;

public final class MediaBuildConfig {
    public static final String APPLICATION_ID = "com.fenvero.mediatools";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
