package com.lanvovia.viewmodel.home.presenter;

import com.lanvovia.data.home.model.OddJobMarketBean;
import com.lanvovia.data.home.model.OddJobMarketForwardBean;

import java.util.List;

/** Receives jobs offered for forwarding and forwarded jobs. */
public interface OddJobMarketPresenter {
    void getOddJobMarketList(List<OddJobMarketBean> list);
    void getOddJobMarketSend(List<OddJobMarketForwardBean> list);
}
