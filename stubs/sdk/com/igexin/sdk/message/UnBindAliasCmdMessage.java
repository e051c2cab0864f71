/*
 * Stand-in for the push SDK's com.igexin.sdk.message.UnBindAliasCmdMessage, which no registry serves: the
 * result of unbinding an alias (code "0" is success).
 */
package com.igexin.sdk.message;

public class UnBindAliasCmdMessage extends GTCmdMessage {
    private final String sn;
    private final String code;

    public UnBindAliasCmdMessage(String sn, String code) {
        super(10011);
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
