package com.common.utils;

public class UConfig {
    /** Lowest credit that may release jobs. */
    public static double Credit = 60;
}
