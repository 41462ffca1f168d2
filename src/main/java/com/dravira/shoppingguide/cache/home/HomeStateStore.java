/*
 * Keeps a process-wide home state string in one static field; setState replaces it.
 */
package com.dravira.shoppingguide.cache.home;

/**
 * 首页状态
 */
public class HomeStateStore {
    private static String state = "-1";

    public static void setState(String newState) {
        state = newState;
    }
}
