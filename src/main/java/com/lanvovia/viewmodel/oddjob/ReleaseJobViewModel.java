/*
 * Posts a new job and passes the list of ids the backend returns to a ReleaseJobPresenter.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.oddjob.model.ReleaseOddJobBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.ReleaseJobPresenter;

import java.util.List;

/** Releases a job (job/release). */
public class ReleaseJobViewModel extends BaseViewModel {
    private final ReleaseJobPresenter mPresenter;

    public ReleaseJobViewModel(Context context, BasePresenter basePresenter, ReleaseJobPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void releaseJob(ReleaseOddJobBean bean) {
        // Unlike the other requests, the bean itself is passed as the parameters, not wrapped by
        // params or beanParams. postList reads the reply as a list of String ids.
        postList(CommonUrl.RELEASE_JOB, bean, String.class, new Callback<List<String>>() {
            @Override
            public void onSuccess(List<String> data, String msg) {
                mPresenter.ReleaseJobData(data);
            }
        });
    }
}
