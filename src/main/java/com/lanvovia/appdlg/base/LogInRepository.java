package com.lanvovia.appdlg.base;

/**
 * Work to run once the user is logged in (see startLogInForResult).
 */
public interface LogInRepository {
    void logInSuccess();
}
