package com.lanvovia.appdlg.view.pop;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanvovia.appdlg.R;
import com.lanvovia.appdlg.view.classify.ClassificationView;
import com.lanvovia.data.home.ClassifyBaseBean;
import com.lanvovia.data.home.ClassifyBean;

import java.util.List;

/** Bottom popup of the release form: choose up to maxCount job categories, then 确定. */
public class ClassifyPopWindow extends PopupWindow {

    public interface OnComplteClickListener {
        void complte(List<ClassifyBean> select);
    }

    private final ClassificationView classify;

    /**
     * @param maxCount how many categories may be chosen (the release form passes 1)
     * @param isJiFen  the release form always passes true; its callers give it no other meaning
     */
    public ClassifyPopWindow(Context context, int maxCount, boolean isJiFen, List<ClassifyBaseBean> list, final OnComplteClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_classify, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.app_color_white)));
        classify = (ClassificationView) getContentView().findViewById(R.id.cv_pop_classify);
        classify.setMaxCount(maxCount);
        classify.setData(list);
        getContentView().findViewById(R.id.tv_pop_classify_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ClassifyBean> select = classify.getSelectBean();
                listener.complte(select);
                if (!select.isEmpty()) {
                    dismiss();
                }
            }
        });
    }

    public void setSelectBeans(List<ClassifyBean> beans) {
        classify.setSelectBeans(beans);
    }
}
