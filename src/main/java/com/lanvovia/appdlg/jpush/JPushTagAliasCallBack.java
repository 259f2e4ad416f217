package com.lanvovia.appdlg.jpush;

import com.common.string.LogUtils;

import java.util.Set;

import cn.jpush.android.api.TagAliasCallback;

/**
 * Logs the result of setting the push alias (code 0 = success).
 */
public class JPushTagAliasCallBack implements TagAliasCallback {

    @Override
    public void gotResult(int code, String alias, Set<String> tags) {
        LogUtils.d("JPush alias result: code=" + code + ", alias=" + alias + ", tags=" + tags);
    }
}
