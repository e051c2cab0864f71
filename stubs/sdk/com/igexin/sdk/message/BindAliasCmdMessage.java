/*
 * Stand-in for the push SDK's com.igexin.sdk.message.BindAliasCmdMessage, which no registry serves: the
 * result of binding an alias (code "0" is success).
 */
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code) {
        super(10010);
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
