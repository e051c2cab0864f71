/*
 * Stand-in for the one-click login SDK's pre-login result (com.g.gysdk), which no registry serves:
 * the operator's agreement that the login page must show.
 */
package com.g.gysdk;

public class PreLoginResult {
    private final String privacyName;
    private final String privacyUrl;

    PreLoginResult(String privacyName, String privacyUrl) {
        this.privacyName = privacyName;
        this.privacyUrl = privacyUrl;
    }

    public String getPrivacyName() {
        return privacyName;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
