/*
 * Camera screen that reads QR codes either live through the scanning view or from one image chosen
 * in the album picker, and sends both kinds of result through CheckResult. Only http or https
 * links are accepted: job share links go to the job info view model, and service or employee-job
 * share links go to the service view model, each with the link's share key. Those view models call
 * back into getShareJobInfoDate or getShareServiceDate, which open the matching detail screen.
 * onStart and onStop pair camera start and stop, and the flashlight flag lets the light be
 * restored after that cycle.
 */
package com.lanvovia.appdlg.home.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.common.cache.ACache;
import com.common.string.LogUtils;
import com.common.sys.ActivityNavigator;
import com.common.view.iamge.selector.MultiImageSelector;
import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.base.BaseActivity;
import com.lanvovia.appdlg.utils.BitmapUtils;
import com.lanvovia.appdlg.utils.ToastUtils;
import com.lanvovia.data.common.model.QrScanShareJobInfoBean;
import com.lanvovia.data.common.model.QrScanShareServiceBean;
import com.lanvovia.viewmodel.common.QrScanShareJobInfoViewModel;
import com.lanvovia.viewmodel.common.QrScanShareServiceViewModel;
import com.lanvovia.viewmodel.common.presenter.QrScanShareJobInfoPresenter;
import com.lanvovia.viewmodel.common.presenter.QrScanShareServicePresenter;
import com.lanvovia.viewmodel.key.UserRole;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * 扫码的页面
 */
public class QrCodeScanningActivity extends BaseActivity implements QRCodeView.Delegate,
                                                                    QrScanShareJobInfoPresenter,
                                                                    QrScanShareServicePresenter {
    private CheckBox mCbOpenFlashLight;
    private QRCodeView mQRCodeView;
    private QrScanShareJobInfoViewModel mQrScanShareJobInfoViewModel; //二维码扫码分享的零工的viewModel
    private QrScanShareServiceViewModel mQrScanShareServiceViewModel; //二维码扫码分享的服务的viewModel
    /**
     * Records whether the light should be on: the checkbox listener flips it and onStart reads it
     * to relight the camera after a restart.
     */
    private boolean isOpenFlashight = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code_scanning);
        initView();
    }

    @Override
    protected int setStatusBarColor() {
        return R.color.black_text;
    }

    private void initView() {
        getToolBarHelper().setToolbarTitle("扫一扫");
        getToolBarHelper().setIsShownDividerLine(false);
        getToolBarHelper().getToolbarTitle().setTextColor(Color.parseColor("#ffffff"));
        getToolBarHelper().getToolBar()
                          .setBackgroundColor(Color.parseColor("#333333"));
        getToolBarHelper().getToolbarBack().setImageResource(R.mipmap.ic_black_white);
        // The right toolbar text works as an album button: it asks for storage read permission
        // first and opens the picker only if that is granted.
        getToolBarHelper().setToolbarTextRight("相册");
        getToolBarHelper().getToolbarTextRight().setTextColor(Color.parseColor("#ffffff"));
        getToolBarHelper().setToolbarTextRightVisibility(View.VISIBLE);
        getToolBarHelper().setToolbarTextRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RxPermissions((Activity) mContext)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean isGranted) {
                                if (isGranted) {
                                    // Limits the picker to one image and starts it with request
                                    // code 2, the same code onActivityResult checks before
                                    // decoding the chosen file.
                                    MultiImageSelector.create()
                                                      .showCamera(false)//是否显示相机
                                                      .count(1)       //最大选择数量
                                                      .single()      //单选
                                                      .multi()       //多选
                                                      .start((Activity) mContext, 2);
                                } else {
                                    ToastUtils.showShort(mContext, "未开启文件读取权限");
                                }
                            }
                        });
            }
        });
        mCbOpenFlashLight = (CheckBox) findViewById(R.id.cb_open_flash_light);
        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        // Routes live scan results to onScanQRCodeSuccess and camera failures to
        // onScanQRCodeOpenCameraError.
        mQRCodeView.setDelegate(this);

        mCbOpenFlashLight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles on the stored flag rather than on isChecked, so each tap flips both the
                // light and isOpenFlashight together.
                if (isOpenFlashight) {
                    mQRCodeView.closeFlashlight();
                    isOpenFlashight = false;
                } else {
                    mQRCodeView.openFlashlight();
                    isOpenFlashight = true;
                }
            }
        });
    }

    @Override protected void onStart() {
        super.onStart();
        // Starts the camera first, then restores the light, shows the scan frame and starts
        // recognition, in that order.
        mQRCodeView.startCamera();
        if (isOpenFlashight) mQRCodeView.openFlashlight(); // the camera went off in onStop, and its light with it
        mQRCodeView.showScanRect();
        mQRCodeView.startSpot();
    }

    @Override protected void onStop() {
        // Stops recognition before releasing the camera; onStart redoes both, so scanning resumes
        // when the screen comes back.
        mQRCodeView.stopSpot();
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override protected void onDestroy() {
        // Lets the scanning view free its own resources once the screen is destroyed.
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    private void vibrate() {
        // Vibrates for 200 ms as scan feedback; any exception, such as a missing permission, is
        // swallowed so result handling still runs.
        try {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        } catch (Exception e) {

        }
    }

    @Override public void onScanQRCodeSuccess(String result) {
        // Album decodes in onActivityResult feed the same CheckResult, so both paths are handled
        // alike.
        CheckResult(result);
    }

    private void CheckResult(String result) {
        try {
            LogUtils.e("result:" + result);
            LogUtils.e("=========4==" + result);
            vibrate();
            if (!TextUtils.isEmpty(result)) {
                if (result.startsWith("http://") || result.startsWith("https://")) {
                    Uri scanUri = Uri.parse(result);
                    // Null when the link has no sharekey query parameter; it is passed on
                    // unchanged.
                    String shareKey = scanUri.getQueryParameter("sharekey");
                    if (result.contains("/job/index.html")) {
                        // Each view model is built on first use and reused for later scans.
                        if (mQrScanShareJobInfoViewModel == null) {
                            mQrScanShareJobInfoViewModel = new QrScanShareJobInfoViewModel(mContext, this, this);
                        }
                        mQrScanShareJobInfoViewModel.getQrScanShareJobInfo(shareKey);
                    } else if (result.contains("/service/index.html") || result.contains("/job/employeIndex.html")) {
                        // The role is cached as text: an absent or empty value counts as 0, and a
                        // non-numeric one throws into the catch below, which shows the
                        // unreadable-code toast.
                        String userRole = ACache.get(mContext).getAsString("user_role");
                        int mUserRole;
                        if (TextUtils.isEmpty(userRole)) {
                            mUserRole = 0;
                        } else {
                            mUserRole = Integer.parseInt(userRole);
                        }
                        boolean isEnterpriseRole = mUserRole == UserRole.enterprise.getRole();  //是否是企业方式登陆
                        boolean isAgentRole = mUserRole == UserRole.agent.getRole();    //是否是业务方式登陆
                        // Service and employee-job shares are refused for enterprise and agent
                        // logins, which return here before any request is made.
                        if (isEnterpriseRole || isAgentRole) {
                            ToastUtils.showShort(mContext, "请用个人方式登陆");
                            return;
                        }
                        if (mQrScanShareServiceViewModel == null) {
                            mQrScanShareServiceViewModel = new QrScanShareServiceViewModel(mContext, this, this);
                        }
                        mQrScanShareServiceViewModel.getQrScanShareService(shareKey);
                    } else {
                        ToastUtils.showShort(mContext, "不支持的二维码");
                    }
                } else {
                    ToastUtils.showShort(mContext, "不支持的二维码");
                }
            } else {
                ToastUtils.showShort(mContext, "不能识别的二维码");
            }
            // Restarts recognition so the next code can be read after this one is handled.
            mQRCodeView.startSpot();
        } catch (Exception e) {
            // Any exception above, such as a bad cached role, ends in the same unreadable-code
            // toast.
            ToastUtils.showShort(mContext, "不能识别的二维码");
        }
    }

    @Override public void onScanQRCodeOpenCameraError() {
        LogUtils.e("打开相机出错");
        ToastUtils.showShort(mContext, "打开相机出错");
    }

    /**
     * 获取分享的零工的信息
     *
     * @param mQrscState
     */
    @Override public void getShareJobInfoDate(QrScanShareJobInfoBean mQrscState) {
        // Called by the job view model with the fetched share data. It forwards the job id, the
        // inviter id, the inviter client type and the whole job bean to OddJobDetailActivity.
        Intent mIntent = new Intent();
        mIntent.putExtra("id", mQrscState.getJob_data()
                                         .getId());
        mIntent.putExtra("shareuserid", mQrscState.getInviter_data()
                                                   .getInviter());
        mIntent.putExtra("shareclienttype", mQrscState.getInviter_data()
                                                       .getClienttype());
        mIntent.putExtra("jobbean", mQrscState.getJob_data());
        // Same role lookup as CheckResult. Only enterprise and agent logins add isComeFrom = 2;
        // other roles send no such extra.
        String userRole = ACache.get(mContext).getAsString("user_role");
        int mUserRole;
        if (TextUtils.isEmpty(userRole)) {
            mUserRole = 0;
        } else {
            mUserRole = Integer.parseInt(userRole);
        }
        boolean isEnterpriseRole = mUserRole == UserRole.enterprise.getRole();  //是否是企业方式登陆
        boolean isAgentRole = mUserRole == UserRole.agent.getRole();    //是否是业务方式登陆
        if (isEnterpriseRole || isAgentRole) {
            mIntent.putExtra("isComeFrom", 2);
        }
        ActivityNavigator.navigator()
                         .navigateTo(OddJobDetailActivity.class, mIntent);
    }

    /**
     * 获取分享的服务的信息
     *
     * @param mQrSS
     */
    @Override public void getShareServiceDate(QrScanShareServiceBean mQrSS) {
        // Called by the service view model. Unlike the job case, it passes only the ids and
        // inviter data to ServiceDetailActivity, with no bean and no role flag.
        Intent mIntent = new Intent();
        mIntent.putExtra("id", mQrSS.getService_data()
                                    .getId());
        mIntent.putExtra("shareuserid", mQrSS.getInviter_data()
                                              .getInviter());
        mIntent.putExtra("shareclienttype", mQrSS.getInviter_data()
                                                  .getClienttype());
        ActivityNavigator.navigator()
                         .navigateTo(ServiceDetailActivity.class, mIntent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed pick for request code 2, from the album button, is handled; cancels and
        // other codes are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                //获取选择器返回的数据
                ArrayList<String> mPaths = data.getStringArrayListExtra("select_result");
                // Only the first path is used, since the picker was limited to one image.
                LogUtils.e("=========1==" + mPaths.get(0));
                BitmapFactory.Options mOptions = new BitmapFactory.Options();
                // RGB_565 decodes at 2 bytes per pixel rather than the 4 of ARGB_8888.
                mOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                Bitmap mBitmap = BitmapFactory.decodeFile(mPaths.get(0), mOptions);
                mBitmap = BitmapUtils.getSmallerBitmap(mBitmap);
                // The pixel array holds width × height ints; an 800 × 600 image needs 480,000
                // entries, about 1.9 MB.
                int width = mBitmap.getWidth();
                int height = mBitmap.getHeight();
                // 新建一个数组,长度：长 * 宽
                int[] pixels = new int[width * height];
                // 取出所有像素放到数组中
                mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                // 由像素生成亮度源
                RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
                // HybridBinarizer turns the luminance values into black and white before
                // MultiFormatReader tries the barcode formats it supports.
                BinaryBitmap mBinaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                Reader reader = new MultiFormatReader();// 读取条码
                Result result = null;
                try {
                    LogUtils.e("=========2==");
                    // A failed decode throws one of the three exceptions caught below, leaving
                    // result null.
                    result = reader.decode(mBinaryBitmap); // 读取条码转换成Result
                    LogUtils.e("=========3==" + result.getText().toString());
                    CheckResult(result.getText()); //处理扫码的结果
                } catch (NotFoundException mE) {
                    mE.printStackTrace();
                } catch (ChecksumException mE) {
                    mE.printStackTrace();
                } catch (FormatException mE) {
                    mE.printStackTrace();
                } finally {
                    // Runs after both success and failure. The toast appears only when no code was
                    // decoded; a decoded but unsupported text gets CheckResult's own toast
                    // instead.
                    if (result == null) {
                        ToastUtils.showShort(mContext, "未发现二维码");
                    }
                }
            }
        }
    }

    @Override protected boolean isOpendDarkStatusBar() {
        return false;
    }
}
