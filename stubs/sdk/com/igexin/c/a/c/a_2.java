/*
 * Stand-in for an internal logging class of the push SDK, which no registry serves: only the member
 * MiscUtils.concatAfterCheck calls (log a tag and a message).
 */
package com.igexin.c.a.c;

import android.util.Log;

public final class a_2 {
    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}
