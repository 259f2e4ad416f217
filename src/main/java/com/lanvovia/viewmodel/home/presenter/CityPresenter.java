package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.SelectCityBean;

/** Receives the hot cities and the provinces with their cities. */
public interface CityPresenter {
    void getCityList(SelectCityBean bean);
}
