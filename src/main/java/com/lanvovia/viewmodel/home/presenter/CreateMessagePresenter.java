package com.lanvovia.viewmodel.home.presenter;

/** Receives the id of the order created by applying for a job. */
public interface CreateMessagePresenter {
    void goToCreateMessage(String id);
}
