/*
 * Names the three ways a saved user can have signed in and turns a stored name back into one of
 * them.
 */
package com.utils.login;

import android.text.TextUtils;

/**
 * How the saved user signed in; stored by name (toString) with the token and read back with
 * {@link #getLoginType(String)}.
 */
public enum LoginType {
    /** Mobile number and SMS code. */
    PHONE,
    /** Mobile number and password. */
    PASSWORD,
    /** WeChat authorisation. */
    WECHAT;

    /** The type stored under this name, or null when nothing (or an unknown name) was stored. */
    public static LoginType getLoginType(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        for (LoginType type : values()) {
            // Matching trims the name and ignores case, so " wechat " returns WECHAT, and any
            // other text falls through to null.
            if (type.name().equalsIgnoreCase(name.trim())) {
                return type;
            }
        }
        return null;
    }
}
