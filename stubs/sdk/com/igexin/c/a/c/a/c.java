// Stand-in for an internal log sink of the push SDK (not served by any registry): only the member MiscUtils
// calls, which writes the message to the log.
package com.igexin.c.a.c.a;

public class c {
    public void a(String message) {
        android.util.Log.d("PushSdk", message);
    }
}
