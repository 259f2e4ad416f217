package com.lanvovia.viewmodel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.utils.RxBus;
import com.lanvovia.appdlg.app.MApp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Base of the view models. Each request is a JSON POST sent with MApp's OkHttp client; the reply
 * {"status":200,"body":{"code":..,"msg":..,"data":..}} comes back on the main thread: SUCCESS to the
 * request's Callback, NOT_LOGIN to RxBus "logIn_Error" and logInError(), other codes and failures
 * to requestError(msg). requestStart()/requestComplete() frame every delivered request. Used from
 * the main thread.
 */
public class BaseViewModel {
    private static final String NETWORK_ERROR = "网络异常，请稍后重试";
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    /** May be null (UserCountViewModel): errors are then dropped. */
    protected final BasePresenter mBasePresenter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Call> mCalls = new ArrayList<>();

    public BaseViewModel(Context context, BasePresenter basePresenter) {
        mBasePresenter = basePresenter;
    }

    /** Handles the reply of one request. */
    public abstract static class Callback<T> {
        public abstract void onSuccess(T data, String msg);

        /** Sees every code but SUCCESS first; returns true when it has handled it. */
        public boolean onError(String code, String msg) {
            return false;
        }
    }

    /** Key/value pairs as a JSON body; null values are not sent. */
    protected static JSONObject params(Object... keyValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        return json;
    }

    /** A bean's properties as a JSON body, ready for more pairs (fluentPut). */
    protected static JSONObject beanParams(Object bean) {
        return (JSONObject) JSON.toJSON(bean);
    }

    /** Parses data as type: a bean, String, or Void when the reply carries none. */
    protected <T> void post(String url, Object body, Class<T> type, Callback<T> callback) {
        send(url, body, type, false, callback);
    }

    /** Parses data as a JSON array of type (empty when absent). */
    protected <T> void postList(String url, Object body, Class<T> type, Callback<List<T>> callback) {
        send(url, body, type, true, callback);
    }

    /** Cancels pending requests; their replies are dropped. The view model stays usable. */
    public void onDestroy() {
        for (Call call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
    }

    public void onDestroyView() {
        onDestroy();
    }

    @SuppressWarnings("unchecked")
    private void send(String url, Object body, final Class<?> type, final boolean list, Callback<?> callback) {
        final Callback<Object> cb = (Callback<Object>) callback;
        if (mBasePresenter != null) {
            mBasePresenter.requestStart();
        }
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(body))).build();
        final Call call = MApp.getOkHttpClient().newCall(request);
        mCalls.add(call);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, null, NETWORK_ERROR, null, cb);
            }

            @Override
            public void onResponse(Call c, Response response) {
                String code = null;
                String msg = NETWORK_ERROR;
                Object data = null;
                try {
                    JSONObject reply = JSON.parseObject(response.body().string()).getJSONObject("body");
                    data = "SUCCESS".equals(reply.getString("code")) ? parse(reply.getString("data"), type, list) : null;
                    msg = reply.getString("msg");
                    code = reply.getString("code");
                } catch (Exception e) {
                    // an unreadable reply counts as a network failure
                }
                deliver(call, code, msg, data, cb);
            }
        });
    }

    private static Object parse(String text, Class<?> type, boolean list) {
        if (list) {
            return text == null ? new ArrayList<>() : JSON.parseArray(text, type);
        }
        if (text == null || type == Void.class) {
            return null;
        }
        return type == String.class ? text : JSON.parseObject(text, type);
    }

    private void deliver(final Call call, final String code, final String msg, final Object data, final Callback<Object> cb) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mCalls.remove(call)) {
                    return;
                }
                if (mBasePresenter != null) {
                    mBasePresenter.requestComplete();
                }
                if ("SUCCESS".equals(code)) {
                    cb.onSuccess(data, msg);
                    return;
                }
                String text = TextUtils.isEmpty(msg) ? "请求失败，请稍后重试" : msg;
                if (code != null && cb.onError(code, text)) {
                    return;
                }
                if ("NOT_LOGIN".equals(code)) {
                    RxBus.get().post("logIn_Error", text);
                    if (mBasePresenter != null) {
                        mBasePresenter.logInError();
                    }
                } else if (mBasePresenter != null) {
                    mBasePresenter.requestError(text);
                }
            }
        });
    }
}
