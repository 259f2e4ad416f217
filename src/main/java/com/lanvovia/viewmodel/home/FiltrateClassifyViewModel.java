/*
 * Loads the job categories for the list filter and hands them to a FiltrateClassifyPresenter. It
 * calls the same category address as ClassifyViewModel.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.home.presenter.FiltrateClassifyPresenter;

import java.util.List;

/** Job categories for the list filter (category/list). */
public class FiltrateClassifyViewModel extends BaseViewModel {
    private final FiltrateClassifyPresenter mPresenter;

    public FiltrateClassifyViewModel(Context context, BasePresenter basePresenter, FiltrateClassifyPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getFiltrateClassifyList(String type) {
        // level is fixed to "0" here, so the caller only chooses type. For example,
        // getFiltrateClassifyList("2") sends type "2" and level "0".
        postList(CommonUrl.CLASSIFY_LIST, params("type", type, "level", "0"), ClassifyBaseBean.class, new Callback<List<ClassifyBaseBean>>() {
            @Override
            public void onSuccess(List<ClassifyBaseBean> data, String msg) {
                mPresenter.getFiltrateClassifyListResult(data);
            }
        });
    }
}
