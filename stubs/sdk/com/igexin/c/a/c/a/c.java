/*
 * Stand-in for an internal log-sink class of the push SDK, which no registry serves: only the member
 * MiscUtils.reportThrowable calls (report a message).
 */
package com.igexin.c.a.c.a;

import android.util.Log;

public class c {
    public void a(String message) {
        Log.e("GTSDK", message);
    }
}
