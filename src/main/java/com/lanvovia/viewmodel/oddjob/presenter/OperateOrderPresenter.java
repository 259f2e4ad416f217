package com.lanvovia.viewmodel.oddjob.presenter;

/** Results of the operations on a released job. */
public interface OperateOrderPresenter {
    void onComleteOrderSuccess(boolean success);
    void onDeleteOrderSuccess(boolean success);
    void onModifyOrderSuccess(boolean success);
    void onGroundingSuccess(boolean success);
    void onUndercarriageSuccess(boolean success);
}
