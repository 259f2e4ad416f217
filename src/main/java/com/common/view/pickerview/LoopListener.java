/*
 * Receives the index of a selected item from its caller.
 */
package com.common.view.pickerview;

public interface LoopListener {
    void onItemSelect(int index);
}
