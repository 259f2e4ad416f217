package com.lanvovia.viewmodel.home;

import android.content.Context;

import com.lanvovia.viewmodel.BasePresenter;
import com.lanvovia.viewmodel.BaseViewModel;
import com.lanvovia.viewmodel.home.presenter.OddJobMarketPresenter;

/** Forwarding of market jobs; the market screen only holds it and releases it with its view. */
public class OddJobSendViewModel extends BaseViewModel {

    public OddJobSendViewModel(Context context, BasePresenter basePresenter, OddJobMarketPresenter presenter) {
        super(context, basePresenter);
    }
}
