/*
 * Fetches the hot cities and the provinces with their cities in one request and passes the single
 * SelectCityBean to a CityPresenter.
 */
package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.home.model.SelectCityBean;
import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.home.presenter.CityPresenter;

/** Hot cities and provinces with their cities (city/list). */
public class CityViewModel extends BaseViewModel {
    private final CityPresenter mPresenter;

    public CityViewModel(Context context, BasePresenter basePresenter, CityPresenter presenter) {
        super(context, basePresenter);
        mPresenter = presenter;
    }

    public void getCityList() {
        // params() with no arguments sends an empty parameter set, and the whole city tree comes
        // back as one object.
        post(CommonUrl.CITY_LIST, params(), SelectCityBean.class, new Callback<SelectCityBean>() {
            @Override
            public void onSuccess(SelectCityBean data, String msg) {
                mPresenter.getCityList(data);
            }
        });
    }
}
