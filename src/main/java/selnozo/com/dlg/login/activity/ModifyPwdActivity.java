/*
 * Shows the plain screen layout under a toolbar titled for changing the password, with no input
 * handling.
 */
package selnozo.com.dlg.login.activity;

import android.os.Bundle;

import com.lanvovia.appdlg.base.BaseActivity;

import selnozo.com.dlg.R;

public class ModifyPwdActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.plain_screen);
        getToolBarHelper().setToolbarTitle("修改密码");
    }
}
