/*
 * Immutable saved credentials. systemAutoLogin records whether they came from registLogin with the
 * device ID rather than from login.
 */
package com.solneto.xbqcore.net.common.vo;

public class UserPassword {
    private final String userName;
    private final String password;
    private final boolean systemAutoLogin;

    public UserPassword(String userName, String password, boolean systemAutoLogin) {
        this.userName = userName;
        this.password = password;
        this.systemAutoLogin = systemAutoLogin;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public boolean isSystemAutoLogin() {
        return systemAutoLogin;
    }
}
