/*
 * Callback through which ClassifyViewModel hands over the category list it fetched.
 */
package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.ClassifyBaseBean;

import java.util.List;

/** Receives the job categories. */
public interface ClassifyPresenter {
    void getClassifyListResult(List<ClassifyBaseBean> list);
}
