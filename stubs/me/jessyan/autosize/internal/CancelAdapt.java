// Stand-in for AndroidAutoSize (me.jessyan.autosize.internal.CancelAdapt), which the registry does
// not serve: the marker an Activity implements to opt out of screen scaling. Nothing scales here.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
