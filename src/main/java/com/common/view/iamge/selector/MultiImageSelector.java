/*
 * Builds the picker's options and starts the selection screen for a result. The limit and the
 * single flag are passed as Intent extras, and the picked paths come back in onActivityResult.
 */
package com.common.view.iamge.selector;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts {@link MultiImageSelectorActivity}; the result Intent carries ArrayList&lt;String&gt;
 * "select_result" (absolute paths).
 */
public class MultiImageSelector {
    /**
     * Default cap of 9 selections; ignored in single mode.
     */
    private int count = 9;
    private boolean single;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** The picker has no camera tile; kept for the callers. */
    public MultiImageSelector showCamera(boolean show) {
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    /**
     * Single mode returns on the first tap with a one-element list.
     */
    public MultiImageSelector single() {
        single = true;
        return this;
    }

    public MultiImageSelector multi() {
        single = false;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        // Extra names are shared with the activity so both sides read the same keys.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_COUNT, count);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SINGLE, single);
        activity.startActivityForResult(intent, requestCode);
    }
}
