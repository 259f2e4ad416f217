/*
 * Runs app-wide startup, but only in the main process. It reads the install channel, initializes
 * Umeng and TalkingData with it, lifts StrictMode VM checks on Android N and later, and subscribes
 * three RxBus topics on the main thread. Two topics turn string payloads into navigation to login
 * or password screens. The third calls clearUserInfo, which wipes cached session keys, cookies,
 * the push alias and the chat login, then offers a re-login dialog. UpdateConfig prepares the
 * update library's check request, response parser, dialogs and callbacks, and getVersion reports
 * the installed version code.
 */
package selnozo.com.dlg;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.sys.SystemUtil;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.home.activity.HomeActivity;
import com.lanvovia.appdlg.hxim.HXOperationHelper;
import com.lanvovia.appdlg.jpush.JPushTagAliasCallBack;
import com.lanvovia.appdlg.user.view.AlertView;
import com.lanvovia.appdlg.user.view.OnItemClickListener;
import com.lanvovia.data.common.url.CommonUrl;
import com.lanvovia.data.model.VersionUpdateBean;
import com.lanvovia.viewmodel.key.UserRole;
import com.meituan.android.walle.WalleChannelReader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.commonsdk.UMConfigure;

import selnozo.com.dlg.login.activity.LoginActivity;
import selnozo.com.dlg.login.activity.ModifyPwdActivity;
import selnozo.com.dlg.login.activity.SettingPwdActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import spring.update.UpdateConfig;
import spring.update.callback.UpdateCheckCB;
import spring.update.callback.UpdateDownloadCB;
import spring.update.creator.DefaultNeedDownloadCreator;
import spring.update.creator.DefaultNeedInstallCreator;
import spring.update.creator.DefaultNeedUpdateCreator;
import spring.update.model.CheckEntity;
import spring.update.model.HttpMethod;
import spring.update.model.Update;
import spring.update.model.UpdateParser;
import spring.update.strategy.MyStrategy;

public class MyApplication extends MApp {

    @Override
    public void onCreate() {
        super.onCreate();
        // Compares the package name with the current process name so that only the main process
        // runs the setup. Any other process of the app skips analytics, bus subscribers and HTTP
        // setup, so handlers are not registered once per process.
        if (this.getApplicationInfo().packageName.equals(SystemUtil.getCurProcessName(this))) {
            // The same channel value is passed to both Umeng and TalkingData, so both SDKs group
            // their reports by one install channel.
            final String mChannel = WalleChannelReader.getChannel(getApplicationContext());
            UMConfigure.init(this, "YOUR_UMENG_APPKEY", mChannel, 1, null);
            Log.e("DLGApplication", "UmengChannel:" + mChannel);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
            }
            // The log switch is set before init, so the SDK starts with logging already off.
            TCAgent.LOG_ON = false;// 调试时开启此开关
            TCAgent.init(getApplicationContext(), "YOUR_TALKINGDATA_APPID", mChannel);
            TCAgent.setReportUncaughtExceptions(true);
            TCAgent.setAntiCheatingEnabled(this, true);

            //应用活动路由事件
            RxBus.get().register("LOGIN_RXBUS", String.class)
                    // 主线程订阅观察者
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        // Each payload is compared with the literal first, so a null payload
                        // matches nothing and unknown strings are ignored. Two branches start
                        // LoginActivity with LOG_IN_REQUEST_CODE so a result can come back; the
                        // bundle branch passes from=advlogin and no request code.
                        @Override
                        public void call(String type) {
                            // The catch keeps a failing navigation from reaching RxJava, where an
                            // exception thrown in the action would end this subscription and drop
                            // later events.
                            try {
                                if ("去修改密码".equals(type)) {
                                    ActivityNavigator.navigator().navigateTo(ModifyPwdActivity.class);
                                } else if ("去登录".equals(type)) {
                                    ActivityNavigator.navigator().navigateTo(LoginActivity.class, BaseActivity.LOG_IN_REQUEST_CODE);
                                } else if ("广告去登录".equals(type)) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("from", "advlogin");
                                    ActivityNavigator.navigator().navigateTo(LoginActivity.class, bundle);
                                } else if ("真我去登录".equals(type)) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isToReallyMeUrl", true);
                                    intent.putExtras(bundle);
                                    ActivityNavigator.navigator().navigateTo(LoginActivity.class, intent, BaseActivity.LOG_IN_REQUEST_CODE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            RxBus.get().register("ADDPWD", String.class)
                    // 主线程订阅观察者
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String type) {
                            try {
                                if ("去添加密码".equals(type)) {
                                    // The role is cached as a string. A missing or empty value
                                    // leaves role at 0, while a non-numeric value makes parseInt
                                    // throw, and the catch below then skips the navigation.
                                    String mUserRole = ACache.get(getApplicationContext()).getAsString("user_role");
                                    int role = 0;
                                    if (!TextUtils.isEmpty(mUserRole)) {
                                        role = Integer.parseInt(mUserRole);
                                    }
                                    Intent intent = new Intent();
                                    // Only the employee and hirer roles get isfrom=person. Every
                                    // other value, including the default 0, gets company.
                                    if (role == UserRole.employee.getRole() || role == UserRole.hirer.getRole()) {
                                        intent.putExtra("isfrom", "person");
                                    } else {
                                        intent.putExtra("isfrom", "company");
                                    }
                                    ActivityNavigator.navigator().navigateTo(SettingPwdActivity.class, intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

            RxBus.get().register("logIn_Error", String.class)
                    // 主线程订阅观察者
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String type) {
                            // Every payload on this topic triggers the logout, whatever its text.
                            clearUserInfo();
                        }
                    });
            MApp.getInstance().setCookieStore(cookieStore);
            MApp.getInstance().initOkHttp();
        }
    }

    /**
     * Synchronized and guarded so that repeated error events log out only once. The first call
     * clears a real id such as "1024" and writes "0"; any later call sees "0" and returns before
     * touching cookies or showing another dialog.
     */
    private synchronized void clearUserInfo() {
        String mId = ACache.get(getApplicationContext()).getAsString("my_user_id");
        // The single | evaluates both sides. equalsIgnoreCase returns false for a null id, so a
        // null id is caught by isEmpty alone.
        boolean isEmpty = TextUtils.isEmpty(mId) | "null".equalsIgnoreCase(mId);
        if (isEmpty | "0".equalsIgnoreCase(mId)) return;
        // Cookies are cleared first, so later requests no longer carry the old session.
        MApp.getCookieStore().removeAllCookie();
        ACache.get(getApplicationContext()).remove("my_user_id");
        // The id is rewritten as "0" rather than left absent, because "0" is one of the values the
        // guard above treats as logged out.
        ACache.get(getApplicationContext()).put("my_user_id", "0");
        ACache.get(getApplicationContext()).remove("my_user_info");
        ACache.get(getApplicationContext()).remove("name");
        ACache.get(getApplicationContext()).remove("user_logo");
        ACache.get(getApplicationContext()).remove("user_role");
        ACache.get(getApplicationContext()).remove("preference_user_setting");
        ACache.get(getApplicationContext()).remove("verify_state");
        ACache.get(getApplicationContext()).remove("access_token");
        ACache.get(getApplicationContext()).remove("entid");
        ACache.get(getApplicationContext()).remove("3");
        ACache.get(getApplicationContext()).remove("nick_name");
        ACache.get(getApplicationContext()).remove("shouchi_sfz");
        ACache.get(getApplicationContext()).remove("isbindbank");
        ACache.get(getApplicationContext()).remove("no_or_yes_pwd");
        ACache.get(getApplicationContext()).remove("news_status");
        ACache.get(getApplicationContext()).remove("voice_status");
        ACache.get(getApplicationContext()).remove("lastrechargetype");
        ACache.get(getApplicationContext()).remove("lastwithdrawtype");
        ACache.get(getApplicationContext()).remove("save_industry_ids");
        JPushInterface.setAlias(getApplicationContext(), "", new JPushTagAliasCallBack());
        //退出环信
        HXOperationHelper.getInstance(MApp.getInstance().getApplicationContext()).logout();
        LogUtils.e("您的账号在另一个地点登录，您已被迫下线，请注意账户安全");
        //提示重新登录
        new AlertView("提示", "您的账号在另一个地点登录，您已被迫下线，请注意账户安全。", "取消", null, new String[]{"重新登录"}, ActivityNavigator.getLastActivity(), AlertView.Style.Alert, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                Intent intent = new Intent();
                // CLEAR_TASK, with the NEW_TASK it requires, clears the old back stack, so the
                // user cannot go back into the logged-out session.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Position -1 opens HomeActivity with isShowMe=true; any other position opens
                // LoginActivity with the request code. Both use the task-clearing flags set above.
                switch (position) {
                    case -1:
                        intent.putExtra("isShowMe", true);
                        ActivityNavigator.navigator().navigateTo(HomeActivity.class, intent);
                        break;
                    default:
                        ActivityNavigator.navigator().navigateTo(LoginActivity.class, intent, BaseActivity.LOG_IN_REQUEST_CODE);
                        break;
                }
            }
        }).show();
    }

    /**
     * updateApp 配置
     */
    private void UpdateConfig(String mChannel) {
        // 1. 设置检测 更新的接口
        CheckEntity entity = new CheckEntity();
        entity.setMethod(HttpMethod.GET);//设置 请求方法
        entity.setUrl(CommonUrl.CHECK_VERSION);//设置 请求地址
        // 设置请求参数
        Map<String, String> map = new HashMap<>();
        // The version name is cut at its first underscore, so "2.3.1_beta" becomes "2.3.1". A name
        // without an underscore, or an empty one, is sent unchanged.
        String versionCode = SystemUtil.getVersionName(this);
        if (!TextUtils.isEmpty(versionCode) && versionCode.contains("_")) {
            versionCode = versionCode.substring(0, versionCode.indexOf("_"));
        }
        map.put("version", versionCode);//版本名
        // An empty or null channel falls back to a fixed default name.
        map.put("channel", TextUtils.isEmpty(mChannel) ? "dalinggong" : mChannel);//渠道名
        map.put("systemName", "Android");
        map.put("appType", "agt");
        map.put("loadingv", "1.1.0");
        map.put("cityv", "0");
        map.put("categoryv", "1.0");
        entity.setParams(map);

        // 2. 配置更新的 Updater，使用默认的提供的UI
        UpdateConfig.getConfig()
                .checkEntity(entity)
                .jsonParser(new UpdateParser() {
                    @Override
                    public Update parse(String response) {
                        // The parser starts from an Update built with an empty string. It fills
                        // that Update only when the status is 200, the body code is SUCCESS and a
                        // version object is present. Otherwise, or when parsing throws (for
                        // example on a null body or bad JSON), the unfilled Update is returned.
                        Update data = new Update("");
                        try {
                            VersionUpdateBean mUpdateBean = JSON.parseObject(response, VersionUpdateBean.class);
                            if (200 == mUpdateBean.getStatus()) {
                                if ("SUCCESS".equals(mUpdateBean.getBody().getCode()) && null != mUpdateBean.getBody().getData().getVersion()) {
                                    data.setUpdateTime(System.currentTimeMillis());
                                    data.setUpdateUrl(mUpdateBean.getBody().getData().getVersion().getDownload());//最新版本地址
                                    data.setVersionName(mUpdateBean.getBody().getData().getVersion().getCurrversion());//版本名
                                    // An empty remark is replaced by a fixed default text.
                                    data.setUpdateContent(TextUtils.isEmpty(mUpdateBean.getBody().getData().getVersion().getNewVersionRemark()) ?
                                            "新版本升级" : mUpdateBean.getBody().getData().getVersion().getNewVersionRemark());
                                    // Only an isforce value of exactly "1" makes the update
                                    // forced; "0", null or "true" do not.
                                    data.setForced("1".equals(mUpdateBean.getBody().getData().getVersion().getIsforce()));//是否强制更新
                                    data.setIgnore(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return data;
                    }
                })//设置你的json解析类
                .updateDialogCreator(new DefaultNeedUpdateCreator())// 设置 更新提示 的样式
                .downloadDialogCreator(new DefaultNeedDownloadCreator())//设置下载  的样式
                .installDialogCreator(new DefaultNeedInstallCreator())//设置安装 的样式
                .strategy(new MyStrategy())// 设置一些针对更新提示框的配置
                .checkCB(new UpdateCheckCB() {
                    // Check errors, the no-update case, and download progress and errors are
                    // handled silently. Only cancel, ignore, update found, download start and
                    // download complete show a toast.
                    public void onCheckError(int code, String errorMsg) {

                    }

                    public void onUserCancel() {
                        Toast.makeText(getApplicationContext(), "用户取消更新", Toast.LENGTH_SHORT).show();

                    }

                    public void onCheckIgnore(Update update) {
                        Toast.makeText(getApplicationContext(), "用户忽略此版本更新", Toast.LENGTH_SHORT).show();

                    }

                    public void hasUpdate(Update update) {
                        Toast.makeText(getApplicationContext(), "检查到有更新", Toast.LENGTH_SHORT).show();

                    }

                    public void noUpdate() {

                    }
                })//设置检查回调（可选）
                .downloadCB(new UpdateDownloadCB() {
                    public void onUpdateComplete(File file) {
                        Toast.makeText(getApplicationContext(), "下载完成", Toast.LENGTH_SHORT).show();
                    }

                    public void onUpdateError(int errorCode, String errorMsg) {

                    }

                    public void onUpdateProgress(long current, long total) {

                    }

                    public void onUpdateStart() {
                        Toast.makeText(getApplicationContext(), "下载开始", Toast.LENGTH_SHORT).show();
                    }
                });//设置下载回调（可选）
    }

    /**
     * 获取当前本地apk的版本
     */
    public String getVersion() {
        // Returns the integer versionCode as a string, so 42 becomes "42"; this differs from the
        // version name sent in the update check. If the package lookup fails, the empty string is
        // returned.
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            return info.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
