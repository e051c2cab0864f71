// Stand-in for an internal log sink of the push SDK (not served by any registry): only the type and the one member
// that MiscUtils.reportThrowable names.
package com.igexin.c.a.c.a;

public interface c {
    void a(String message);
}
