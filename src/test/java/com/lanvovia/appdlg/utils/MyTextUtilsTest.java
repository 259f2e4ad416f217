/*
 * Checks the badge text: 99 is the last count shown in full, and 100 is the first shown as "99+".
 */
package com.lanvovia.appdlg.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MyTextUtilsTest {

    @Test
    public void badgeCountsAbove99ShowAs99Plus() {
        assertEquals("0", MyTextUtils.setText(0));
        assertEquals("99", MyTextUtils.setText(99));
        assertEquals("99+", MyTextUtils.setText(100));
    }
}
