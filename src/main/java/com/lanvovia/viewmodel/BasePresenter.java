package com.lanvovia.viewmodel;

/**
 * What every screen that sends requests hears from a view model, on the main thread.
 */
public interface BasePresenter {
    void requestStart();

    void requestNext(String msg);

    /** A request failed; msg is the text to show (never null). */
    void requestError(String msg);

    /** The session is missing or expired; "logIn_Error" has been posted on RxBus. */
    void logInError();

    void requestComplete();
}
