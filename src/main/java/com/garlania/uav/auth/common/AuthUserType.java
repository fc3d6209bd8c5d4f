/*
 * Enum of two user kinds; lowercase constants make name() and valueOf() case-sensitive lowercase.
 */
package com.garlania.uav.auth.common;

public enum  AuthUserType {

    system,
    api,
}
