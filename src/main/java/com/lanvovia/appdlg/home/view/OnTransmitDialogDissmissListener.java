/*
 * Callback through which two transfer dialogs hand back the selected item and a money value;
 * implementers must provide both methods.
 */
package com.lanvovia.appdlg.home.view;

import com.lanvovia.data.home.model.OddJobMarketBean;
import com.lanvovia.data.oddjob.model.OddHirerBean;

/** Result of TransmitDialog (getGetSend) and TransmitOddMarketDialog (getGetSendMap). */
public interface OnTransmitDialogDissmissListener {

    void getGetSend(OddJobMarketBean bean, double money);

    void getGetSendMap(OddHirerBean bean, double money);
}
