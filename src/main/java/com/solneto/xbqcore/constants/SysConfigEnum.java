/*
 * Server config keys; getKeyName returns the constant's name to use as the map key.
 */
package com.solneto.xbqcore.constants;

public enum SysConfigEnum {
    SYSTEM_AUTO_LOGIN, UNLOCK_MUSIC_PRICE, FREE_MODE;

    public String getKeyName() {
        return name();
    }
}
