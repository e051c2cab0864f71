// Stand-in for an internal helper of the QQ sign-in SDK (not served by any registry): only the member MiscUtils
// calls, the UTF-8 bytes of a string.
package com.tencent.open.utils;

import java.nio.charset.StandardCharsets;

public final class p_2 {
    public static byte[] j(String s) {
        return s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
    }
}
