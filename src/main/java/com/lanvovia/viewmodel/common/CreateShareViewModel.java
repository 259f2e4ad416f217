/*
 * Asks the share endpoint for a link to a job by id and type through BaseViewModel.post and hands
 * the parsed CreateShareBean to its presenter.
 */
package com.lanvovia.viewmodel.common;

import android.content.Context;

import com.lanvovia.data.common.model.CreateShareBean;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.common.presenter.CreateSharePresenter;

/** Share link of a job (share/create). */
public class CreateShareViewModel extends BaseViewModel {
    private final CreateSharePresenter mPresenter;

    public CreateShareViewModel(Context context, BasePresenter basePresenter, CreateSharePresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getCreateShareLink(String id, String type) {
        // Only a SUCCESS reply reaches onSuccess; other codes fall through to BaseViewModel's
        // handling, as onError is not overridden. data is null when the reply has no data field.
        post(CommonUrl.CREATE_SHARE, params("id", id, "type", type), CreateShareBean.class, new Callback<CreateShareBean>() {
            @Override
            public void onSuccess(CreateShareBean data, String msg) {
                mPresenter.getCreateShareLink(data);
            }
        });
    }
}
