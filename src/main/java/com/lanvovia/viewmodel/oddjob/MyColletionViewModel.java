/*
 * Adds a job to the user's collection or removes it, and tells a MyColletionPresenter through a
 * separate callback for each case, always with true.
 */
package com.lanvovia.viewmodel.oddjob;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.oddjob.presenter.MyColletionPresenter;

/** Collects a job or cancels the collection (collect/add, collect/cancel). */
public class MyColletionViewModel extends BaseViewModel {
    private final MyColletionPresenter mPresenter;

    public MyColletionViewModel(Context context, BasePresenter basePresenter, MyColletionPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void addColletion(String id, String x, String type) {
        // type is sent only when adding; cancelling identifies the entry by id and x alone.
        post(CommonUrl.ADD_COLLECTION, params("id", id, "x", x, "type", type), Void.class, new Callback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
                mPresenter.addColletionSuccess(true);
            }
        });
    }

    public void cancelColletion(String id, String x) {
        post(CommonUrl.CANCEL_COLLECTION, params("id", id, "x", x), Void.class, new Callback<Void>() {
            @Override
            public void onSuccess(Void data, String msg) {
                // true is hard-coded, so this flag never reports a failure.
                mPresenter.cancelColletionSuccess(true);
            }
        });
    }
}
