/*
 * Stores login state in a private SharedPreferences file. saveLogin writes the account and token
 * together, and a user counts as logged in whenever a non-empty token is stored.
 */
package com.dravira.shoppingguide.util.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录状态，保存在 SharedPreferences 中
 */
public class LoginHelper {
    private static final String PREFS = "user_login";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isLoggedIn(Context context) {
        // A missing token reads back as an empty string, so a fresh install counts as logged out.
        return !getToken(context).isEmpty();
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static void saveLogin(Context context, String account, String token) {
        // apply writes to disk asynchronously, but later reads through the same preferences see
        // the new token at once.
        prefs(context).edit().putString("account", account).putString("token", token).apply();
    }
}
