/*
 * Builds the labels, normal and highlighted icon resources, and fragment classes for five
 * index-aligned tabs, picked by the user role cached under user_role. Field initializers fill all
 * five slots with defaults before the constructor body runs. The constructor then overwrites only
 * slots 0, 1 and 3 for the matched role, so slots 2 and 4 never change. The getters hand out the
 * arrays themselves, so a change made through one caller is seen by every other.
 */
package com.lanvovia.appdlg.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.common.cache.ACache;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.home.fragment.HireFragment;
import com.lanvovia.appdlg.home.fragment.MessageFragment;
import com.lanvovia.appdlg.home.fragment.MineFragment;
import com.lanvovia.appdlg.home.fragment.MyOddFragment;
import com.lanvovia.appdlg.home.fragment.MyOrderFragment;
import com.lanvovia.appdlg.home.fragment.OddMarketFragment;
import com.lanvovia.appdlg.home.fragment.OddMarketHireFragment;
import com.lanvovia.appdlg.home.fragment.OddMarketShareFragment;
import com.lanvovia.appdlg.home.fragment.OrderFragment;
import com.lanvovia.appdlg.oddjob.fragment.CompanyControlFragment;
import com.lanvovia.viewmodel.key.UserRole;

public class TabUtils {
    private Activity mContext;

    public TabUtils(Activity mContext) {
        this.mContext = mContext;
        // A missing or empty cache entry leaves role at 0; any other text goes through
        // Integer.parseInt, which throws NumberFormatException if it is not a whole number.
        String userRoleadlg = ACache.get(mContext).getAsString("user_role");
        int role=0;
        if(TextUtils.isEmpty(userRoleadlg)){
        }else{
            role=Integer.parseInt(userRoleadlg);
        }
        // The cast requires the Activity to be a HomeActivity. This logged-in choice survives only
        // when no role branch below matches, since every branch rewrites slot 3; in that case a
        // logged-out user gets a null fragment there.
        fragmentClasses[3] = ((HomeActivity) mContext).isLogIn() ? MyOrderFragment.class : null;
        if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
            tabsText[0] = "接单";
            tabsText[1] = "雇人";
            tabsText[3] = "订单";
            tabsImg[0] = R.mipmap.oder;
            tabsImg[1] = R.mipmap.hire;
            tabsImg[3] = R.mipmap.message;
            tabsImgLight[0] = R.mipmap.order_light;
            tabsImgLight[1] = R.mipmap.hire_light;
            tabsImgLight[3] = R.mipmap.message_light;
            fragmentClasses[0] = OrderFragment.class;
            fragmentClasses[1] = HireFragment.class;
            fragmentClasses[3] = MyOrderFragment.class;

        } else if (role== UserRole.enterprise.getRole()) {
            tabsText[0] = "操作台";
            tabsText[1] = "我的零工";
            tabsText[3] = "消息";
            tabsImg[0] = R.mipmap.operate_table;
            tabsImg[1] = R.mipmap.oder;
            tabsImg[3] = R.mipmap.message;
            tabsImgLight[0] = R.mipmap.operate_table_light;
            tabsImgLight[1] = R.mipmap.order_light;
            tabsImgLight[3] = R.mipmap.message_light;
            fragmentClasses[0] = CompanyControlFragment.class;
            fragmentClasses[1] = MyOddFragment.class;
            fragmentClasses[3] = MessageFragment.class;
        } else if (role ==UserRole.agent.getRole()) {
            tabsText[0] = "扩散";
            tabsText[1] = "零工市场";
            tabsText[3] = "雇人";
            tabsImg[0] = R.mipmap.odd_market;
            tabsImg[1] = R.mipmap.oder;
            tabsImg[3] = R.mipmap.hire;
            tabsImgLight[0] = R.mipmap.odd_market_light;
            tabsImgLight[1] = R.mipmap.order_light;
            tabsImgLight[3] = R.mipmap.hire_light;
            fragmentClasses[0] = OddMarketFragment.class;
            fragmentClasses[1] = OddMarketShareFragment.class;
            fragmentClasses[3] = OddMarketHireFragment.class;
        }
    }

    private String[] tabsText = {"扩散", "转单", "发布", "雇人", " 我"};
    private int[] tabsImg = {R.mipmap.odd_market, R.mipmap.oder, R.mipmap.publish_light, R.mipmap.hire, R.mipmap.mine};
    private int[] tabsImgLight = {R.mipmap.odd_market_light, R.mipmap.order_light, R.mipmap.publish, R.mipmap.hire_light, R.mipmap.mine_light};
    /**
     * Slot 2 holds null for every role, so code using getFragments must handle a null class at
     * that index.
     */
    private Class[] fragmentClasses = {OddMarketFragment.class, OddMarketShareFragment.class, null, OddMarketHireFragment.class, MineFragment.class};

    /**
     * Returns the live array, not a copy, as the other three getters also do.
     */
    public String[] getTabsText() {
        return tabsText;
    }

    public int[] getTabsImg() {
        return tabsImg;
    }

    public int[] getTabsImgLight() {
        return tabsImgLight;
    }

    public Class[] getFragments() {
        return fragmentClasses;
    }


}
