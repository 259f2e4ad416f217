/*
 * Lets the user type a keyword and, on each tap of the search button, shows matching odd-job
 * listings under the search box. The keyword reaches the list only as a fragment argument, and
 * each new search's list takes the place of the previous one in the content frame.
 */
package com.lanvovia.appdlg.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.fragment.OddMarketListFragment;
import com.lanvovia.appdlg.utils.ToastUtils;

/**
 * 搜索零工：每次搜索都用关键字 postName 新建一个 OddMarketListFragment
 */
public class SearchOddMarketListActivity extends BaseActivity {

    private EditText mEtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_odd_market_list);
        getToolBarHelper().setToolbarTitle("搜索");
        mEtSearch = (EditText) findViewById(R.id.et_search_key);
        findViewById(R.id.tv_search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    private void search() {
        String keyWord = mEtSearch.getText().toString().trim();
        // The text is trimmed first, so input of only spaces counts as empty: it shows the toast
        // and leaves the current results on screen.
        if (TextUtils.isEmpty(keyWord)) {
            ToastUtils.showShort(mContext, "请输入搜索内容");
            return;
        }
        OddMarketListFragment fragment = new OddMarketListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("postName", keyWord);
        fragment.setArguments(bundle);
        // replace removes any earlier result fragment from fl_search_content, so only the latest
        // search's list stays attached; commit is applied asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_search_content, fragment).commit();
    }
}
