package com.lanvovia.viewmodel.home.presenter;

/** Result of inviting employees; errorMsg gets the refusal message. */
public interface InvitingEmployeesPresenter {
    void selectSuccess(String msg);
    void errorMsg(String msg);
}
