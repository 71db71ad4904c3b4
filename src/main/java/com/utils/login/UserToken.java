/*
 * Plain public-field holder for the saved token, user name, password and sign-in type.
 */
package com.utils.login;

/**
 * The saved sign-in of the user, filled by DataStorageUtils.inReadUserToken.
 */
public class UserToken {
    public String token;
    public String userName;
    public String password;
    public LoginType loginType;
}
