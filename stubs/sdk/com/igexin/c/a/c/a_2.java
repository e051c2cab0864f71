// Stand-in for an internal argument check of the push SDK (not served by any registry): only the member that
// MiscUtils.concatAfterCheck names, a not-null check of a value under its name.
package com.igexin.c.a.c;

public final class a_2 {
    private a_2() {
    }

    public static void a(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
