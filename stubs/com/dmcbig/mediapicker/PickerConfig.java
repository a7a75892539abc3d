// Stand-in for the dmcBig media picker (com.dmcbig.mediapicker.PickerConfig), which the registry does
// not serve: the extras and codes of PickerActivity.
package com.dmcbig.mediapicker;

public class PickerConfig {

    /** int, how many items may be chosen. */
    public static final String MAX_SELECT_COUNT = "max_select_count";
    public static final int DEFAULT_SELECTED_MAX_COUNT = 40;
    /** int, PICKER_IMAGE or PICKER_VIDEO. */
    public static final String SELECT_MODE = "select_mode";
    /** The result: an ArrayList of Media. */
    public static final String EXTRA_RESULT = "select_result";
    public static final int RESULT_CODE = 19901026;
    public static final int PICKER_IMAGE = 100;
    public static final int PICKER_VIDEO = 102;
}
