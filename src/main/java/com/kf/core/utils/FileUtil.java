/*
 * Writes exception text to a dated file in a JXGAME folder on external storage, and reads a text
 * file from the app's assets into one string.
 */
package com.kf.core.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

/**
 * 文件处理
 */
public class FileUtil {

    /***********************异常记录*************************************/

    /**
     * 将异常记录到文件中
     * @param exception 异常
     */
    public static void writeException(final String exception){

        // 文件目录
        String externalStorageDirectory = Environment.getExternalStorageDirectory()+"/JXGAME/";
        File dir = new File(externalStorageDirectory);
        if (!dir.exists()){
            // If the folder cannot be created, opening the file throws an IOException, which is
            // caught and printed.
            dir.mkdirs();
        }
        // 文件名
        String fileName = SimpleDateFormat.getDateTimeInstance().format(System.currentTimeMillis());

        // The name comes from the default locale's date-time format, so two exceptions that format
        // to the same text share one file.
        File file = new File(externalStorageDirectory, "exception---" + fileName + ".txt");

        // 将异常信息书写到文件中
        // Each call creates or overwrites a whole file; nothing is appended.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // getBytes uses the platform default charset.
            fos.write(exception.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    /**
     * 读取本地assets的json文本文件
     * @return String json文本
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks, so lines are joined with nothing between them; this
                // suits JSON but not text where the breaks matter.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a missing asset or a read error, the result is whatever was read so far, possibly an
        // empty string.
        return stringBuilder.toString();
    }
}
