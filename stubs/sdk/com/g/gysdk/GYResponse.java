/*
 * Stand-in for the one-click login SDK's com.g.gysdk.GYResponse, which no registry serves: the
 * answer of a call, its details as JSON text in msg.
 */
package com.g.gysdk;

public class GYResponse {
    private final String gyuid;
    private final boolean success;
    private final String msg;

    GYResponse(String gyuid, boolean success, String msg) {
        this.gyuid = gyuid;
        this.success = success;
        this.msg = msg;
    }

    public String getGyuid() {
        return gyuid;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "GYResponse{gyuid=" + gyuid + ", success=" + success + ", msg=" + msg + "}";
    }
}
