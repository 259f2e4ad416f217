package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeOrderPresenter;

import java.util.List;

/** Pages of the employee orders of the user's jobs; status 0 = all (order/employee_list). */
public class EmployeeOrderViewModel extends BaseViewModel {
    private final EmployeeOrderPresenter mPresenter;

    public EmployeeOrderViewModel(Context context, BasePresenter basePresenter, EmployeeOrderPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getEmployeeOrderList(int status, int pageIndex, int pageSize) {
        postList(CommonUrl.EMPLOYEE_ORDER_LIST, params("status", status, "pageIndex", pageIndex, "pageSize", pageSize), EmployeeOrderBean.class, new Callback<List<EmployeeOrderBean>>() {
            @Override
            public void onSuccess(List<EmployeeOrderBean> data, String msg) {
                mPresenter.getEmployeeOrderList(data);
            }
        });
    }
}
