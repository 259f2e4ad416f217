/*
 * Keeps two city records in static caches: a single SelectCityBean and a list of HotCitysBean,
 * each stored as JSON text in its own file in the app's private files directory. Each getter
 * parses its file on first use and returns the same cached object afterwards. Each putData
 * replaces the cache first and then rewrites the file. read and write open files through
 * MApp.getInstance(), so that application instance must exist before any call.
 */
package com.lanvovia.appdlg.utils;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvovia.appdlg.app.MApp;
import com.lanvovia.data.home.model.SelectCityBean;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CitySaveUtil {

    private static String city = "cityagt.txt";
    private static List<SelectCityBean.HotCitysBean> commonCitysBeans;
    private static String commoncity = "commoncityagt.txt";
    private static SelectCityBean selectCityBean;

    private CitySaveUtil() {
    }

    /**
     * After the first call this returns the same list object every time, so callers share it and
     * see later changes made by putData.
     */
    public static List<SelectCityBean.HotCitysBean> getcommonCitysBeans() {
        if (commonCitysBeans == null) {
            synchronized (CitySaveUtil.class) {
                if (commonCitysBeans == null) {
                    // read returns null when the file does not exist yet; if parsing then yields
                    // null, the fallback below gives an empty list instead.
                    commonCitysBeans = JSON.parseArray(read(commoncity), SelectCityBean.HotCitysBean.class);
                    if (commonCitysBeans == null) {
                        commonCitysBeans = new ArrayList<SelectCityBean.HotCitysBean>();
                    }
                }
            }
        }
        return commonCitysBeans;
    }

    public static SelectCityBean getSelectCityBean() {
        if (selectCityBean == null) {
            synchronized (CitySaveUtil.class) {
                if (selectCityBean == null) {
                    selectCityBean = JSON.parseObject(read(city), SelectCityBean.class);
                    if (selectCityBean == null) {
                        selectCityBean = new SelectCityBean();
                    }
                }
            }
        }
        return selectCityBean;
    }

    /**
     * The cache is replaced before writing, so if the write throws, getSelectCityBean still
     * returns the new bean while the file keeps the old JSON, and this returns false.
     */
    public static boolean putData(SelectCityBean selectBeans) {
        selectCityBean = selectBeans;
        try {
            write(JSON.toJSONString(selectBeans), city);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean putData(List<SelectCityBean.HotCitysBean> selectBeans) {
        // Refills the cached list in place, so lists already returned by getcommonCitysBeans see
        // the new contents. The copy keeps the contents when the cached list itself is passed.
        List<SelectCityBean.HotCitysBean> beans = new ArrayList<SelectCityBean.HotCitysBean>(selectBeans);
        // The getter is called here, not the field, so the cache is loaded and non-null before
        // clear; addAll below then relies on the field being set.
        getcommonCitysBeans().clear();
        commonCitysBeans.addAll(beans);
        try {
            write(JSON.toJSONString(selectBeans), commoncity);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 从/data/data/包名/files/目录下面读取一个文本文件
     *
     * @param fileName 文件名称
     * @return 返回读取到的文件内容
     */
    public static String read(String fileName) {
        try {
            FileInputStream inStream = null;
            // 这个类的作用相当于  new FileInputStream(new File(/data/data/包名/files/ +info.txt));
            try {
                // A missing file returns null at once; other I/O failures also end in null through
                // the outer catch.
                inStream = MApp.getInstance().openFileInput(fileName);
            } catch (FileNotFoundException e) {
                return null;
            }
            // 在内存中创建一个字节数组输出流。这个输出流相当于一个内存缓冲区，
            // 如果程序不知道一个文件到底有多大时，为了解决这个问题，就可以使用 ByteArrayOutputStream
            // 每读一次把内容存放到这个数组输出缓冲区中（内存）。
            ByteArrayOutputStream tempArray = new ByteArrayOutputStream();
            // 将整个文件读到内存中。
            byte[] buffer = new byte[1024];
            int len = 0;
            try {
                while ((len = inStream.read(buffer)) != -1) {
                    tempArray.write(buffer, 0, len);
                }
            } finally {
                // The finally block closes the stream even when a read throws partway through.
                inStream.close();
            }
            // Bytes are decoded with the platform default charset, the same charset write uses in
            // getBytes.
            return new String(tempArray.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @param text     需要保存的文本
     * @param fileName 保存文件的名称
     * @throws IOException when the file can't be opened or written, so putData returns false
     */
    public static void write(String text, String fileName) throws IOException {
        // Null text writes nothing and throws nothing, so the existing file stays as it is and
        // putData still returns true.
        if (text == null) {
            return;
        }

        FileOutputStream outstream = null;
        try {
            // 通过此方法获取一个FileOutputStream，指定文件名称，如果文件不存在的话直接创建，以重写方式添加
            outstream = MApp.getInstance().openFileOutput(fileName,
                    Context.MODE_PRIVATE);
            // With MODE_PRIVATE, the existing file content is replaced, not appended to.
            outstream.write(text.getBytes());
        } finally {
            if (outstream != null) {
                outstream.close();
            }
        }
    }


}
