/*
 * Formats counts for display, capping them at "99+".
 */
package com.lanvovia.appdlg.utils;

public class MyTextUtils {

    public static String setText(int num){
        // Example: 100 gives "99+", and 99 gives "99".
        return  num > 99 ? "99+" : num+"";
    }


}
