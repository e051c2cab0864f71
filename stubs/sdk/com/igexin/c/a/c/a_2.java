// Stand-in for an internal log helper of the push SDK (not served by any registry): only the member MiscUtils
// calls, which writes the tagged message to the log.
package com.igexin.c.a.c;

public final class a_2 {
    public static void a(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
