/*
 * Declares an empty marker interface with no methods, usable only as a shared type.
 */
package com.garlania.uav.auth.base;

public interface BaseAuth {
}
