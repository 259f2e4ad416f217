package com.lanvovia.viewmodel.oddjob.presenter;

/** Result of collecting a job or cancelling the collection. */
public interface MyColletionPresenter {
    void addColletionSuccess(boolean success);
    void cancelColletionSuccess(boolean success);
}
