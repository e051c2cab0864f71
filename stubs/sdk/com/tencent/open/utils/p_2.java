// Stand-in for an internal string helper of the QQ sign-in SDK (not served by any registry): only the member that
// MiscUtils.appendBase64Encoded names, a string's UTF-8 bytes.
package com.tencent.open.utils;

import java.nio.charset.StandardCharsets;

public final class p_2 {
    private p_2() {
    }

    public static byte[] j(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
