/*
 * Sends a list of employee user ids with a task id and operation code to the invite address. The
 * reply string goes to selectSuccess, and the message of a FAIL error goes to errorMsg.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.home.presenter.InvitingEmployeesPresenter;

import java.util.List;

/** Invites employees to a job (order/invite); a refusal goes to errorMsg. */
public class SelectEmployeesViewModel extends BaseViewModel {
    private final InvitingEmployeesPresenter mPresenter;

    public SelectEmployeesViewModel(Context context, BasePresenter basePresenter, InvitingEmployeesPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void selectToEmployees(List<String> employeeUserIds, String taskId, String operCode) {
        // employeeUserIds goes out as one list value, not as one request per id.
        post(CommonUrl.INVITE_EMPLOYEES, params("employeeUserIds", employeeUserIds, "taskId", taskId, "operCode", operCode), String.class, new Callback<String>() {
            @Override
            public void onSuccess(String data, String msg) {
                mPresenter.selectSuccess(data);
            }

            @Override
            public boolean onError(String code, String msg) {
                // Only the code FAIL is taken here. Any other code, including null, returns false
                // and is not passed to errorMsg.
                if (!"FAIL".equals(code)) {
                    return false;
                }
                mPresenter.errorMsg(msg);
                return true;
            }
        });
    }
}
