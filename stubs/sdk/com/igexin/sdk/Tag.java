/* Stand-in for the push SDK's com.igexin.sdk.Tag, which no registry serves: one tag of a device. */
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
