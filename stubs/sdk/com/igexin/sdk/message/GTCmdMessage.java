/*
 * Stand-in for the push SDK's com.igexin.sdk.message.GTCmdMessage, which no registry serves: the
 * result of a command, told apart by its action code.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    protected GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
