package com.lanvovia.viewmodel.oddjob.presenter;

import com.lanvovia.data.oddjob.model.EmployeeOrderBean;

import java.util.List;

/** Receives a page of employee orders, and the message once an order's button was applied. */
public interface EmployeeOrderPresenter {
    void getEmployeeOrderList(List<EmployeeOrderBean> list);

    void operateOrder(String msg);
}
