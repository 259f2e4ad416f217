package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.ClassifyBaseBean;

import java.util.List;

/** Receives the job categories for the list filter. */
public interface FiltrateClassifyPresenter {
    void getFiltrateClassifyListResult(List<ClassifyBaseBean> list);
}
