/*
 * Stand-in for the push SDK's com.igexin.sdk.message.SetTagCmdMessage, which no registry serves: the
 * result of setting the tags (code "0" is success).
 */
package com.igexin.sdk.message;

public class SetTagCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public SetTagCmdMessage(String sn, String code) {
        super(10009);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }
}
