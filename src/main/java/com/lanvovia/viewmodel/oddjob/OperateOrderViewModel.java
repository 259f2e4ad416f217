/*
 * Sends a changed job to the modify address and tells an OperateOrderPresenter through
 * onModifyOrderSuccess. None of the presenter's other result methods is called from this class.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.OperateOrderPresenter;

/** Operations on a released job (job/modify). */
public class OperateOrderViewModel extends BaseViewModel {
    private final OperateOrderPresenter mPresenter;

    public OperateOrderViewModel(Context context, BasePresenter basePresenter, OperateOrderPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void modifyHirerOrder(ReleaseOddJobBean bean, String orderId) {
        // The body is the ReleaseOddJobBean's fields with orderId added, so the same bean type
        // serves both releasing and modifying a job.
        post(CommonUrl.MODIFY_JOB, beanParams(bean).fluentPut("orderId", orderId), Void.class, new Callback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
                mPresenter.onModifyOrderSuccess(true);
            }
        });
    }
}
