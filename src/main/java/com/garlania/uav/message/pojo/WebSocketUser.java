/*
 * Principal whose identity is a single mutable name; getName returns null after the no-argument
 * constructor until setName is called.
 */
package com.garlania.uav.message.pojo;

import java.security.Principal;

public final class WebSocketUser implements Principal {
    private String name;

    @Override
    public String getName() {
        return name;
    }

    public WebSocketUser() {
    }

    public WebSocketUser(String name) {
        this.name = name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
