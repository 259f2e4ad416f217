/*
 * Loads job categories of a given type and level and hands the list to a ClassifyPresenter.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.home.presenter.ClassifyPresenter;

import java.util.List;

/** Job categories (category/list). */
public class ClassifyViewModel extends BaseViewModel {
    private final ClassifyPresenter mPresenter;

    public ClassifyViewModel(Context context, BasePresenter basePresenter, ClassifyPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getClassifyList(String type, String level) {
        // postList is used instead of post, and the callback is typed List<ClassifyBaseBean>. type
        // and level are sent as given, while FiltrateClassifyViewModel fixes level to "0" on the
        // same address.
        postList(CommonUrl.CLASSIFY_LIST, params("type", type, "level", level), ClassifyBaseBean.class, new Callback<List<ClassifyBaseBean>>() {
            @Override
            public void onSuccess(List<ClassifyBaseBean> data, String msg) {
                mPresenter.getClassifyListResult(data);
            }
        });
    }
}
