/*
 * Empty interface extending BaseAuth, so every implementor is also a BaseAuth instance.
 */
package com.garlania.uav.auth.base;

public interface BaseAuthFilter extends BaseAuth {

}
