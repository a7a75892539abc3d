// Stand-in for ZLoading 1.2.0 (com.zyao89.view.zloading.Z_TYPE), which the registry does not serve:
// the loading animation kinds the app names.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    CIRCLE_CLOCK
}
