package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.oddjob.model.EmployeeOrderBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.EmployeeOrderPresenter;

import java.util.List;

/** Pages of the employee orders of the user's jobs; status 0 = all (order/employee_list); an order's button (order/operate). */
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

    /** The tapped button of the order (录用, 拒绝, 完工, 评价…); the backend's message, also of a refusal, goes to operateOrder. */
    public void operateOrder(String orderId, String button) {
        post(CommonUrl.OPERATE_EMPLOYEE_ORDER, params("orderId", orderId, "button", button), Void.class, new Callback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
                mPresenter.operateOrder(msg);
            }

            @Override
            public boolean onError(String code, String msg) {
                // 如订单已换状态：同样提示并重新加载
                if ("NOT_LOGIN".equals(code)) {
                    return false;
                }
                mPresenter.operateOrder(msg);
                return true;
            }
        });
    }
}
