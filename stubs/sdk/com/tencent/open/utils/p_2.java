/*
 * Stand-in for an internal utility class of the QQ sign-in SDK, which no registry serves: only the
 * member MiscUtils.appendBase64Encoded calls (a string's UTF-8 bytes).
 */
package com.tencent.open.utils;

import java.nio.charset.StandardCharsets;

public final class p_2 {
    public static byte[] j(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
