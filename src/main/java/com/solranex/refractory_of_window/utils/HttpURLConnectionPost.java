/*
 * Uploads a recorded audio file in one blocking HTTP POST and announces the outcome by broadcast.
 * Both upload methods put the metadata into the URL query: today's date from getCurrentTime2, the
 * id and rcode from BaseApplication, duration and source. They stream the file as the body, then
 * read the reply line by line into the shared static line field. Each reply line is parsed as JSON
 * and produces one broadcast with action yijianfankui and a YESorNO extra; the comment upload also
 * attaches the integer data field.
 */
package com.solranex.refractory_of_window.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.solranex.refractory_of_window.base.BaseApplication;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HttpURLConnectionPost {


    /**
     * Runs on the calling thread and propagates any I/O or JSON error as Exception; allTime is
     * concatenated into the query as given.
     */
    public static void PostUtils(final String file_path, Context context, String allTime) throws Exception {


        // 获取HttpURLConnection对象
        URL url = new URL("http://api.app-server.example/app/UploadAudio?filename=android.mp3&uploadtime=" + getCurrentTime2() + "&compid=" + BaseApplication.UserId + "&rcode=" + BaseApplication.UserRcode + "" +
                "&srcVal=ANDROID&duration=" + allTime + "&domain=耐材之窗");
        // The URL opened here, like the one for the comment upload below, carries all metadata, so
        // the body holds only the audio.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        File audioFile = new File(file_path);
        // 设置DataOutputStream
        conn.setRequestProperty("Content-Type", "multipart/form-data");
        OutputStream out = new DataOutputStream(conn.getOutputStream());

        // 写入语音
        DataInputStream dis = new DataInputStream(
                new FileInputStream(audioFile));
        // Copies the file in 1024-byte chunks, flushing after each, so the body is the file
        // content byte for byte.
        byte[] bytes = new byte[1024];
        int len = 0;
        while ((len = dis.read(bytes)) != -1) {
            out.write(bytes, 0, len);
            out.flush();
        }
        dis.close();
        // Closing the output completes the request body; getInputStream below then waits for the
        // server's reply.
        out.close();
        BufferedReader bffr = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        // 将返回的输入流转换成字符串
        while ((line = bffr.readLine()) != null) {
            // Each reply line is treated as a complete JSON object.
            System.out.println("line:" + line);
            Intent intent = new Intent();
            intent.setAction("yijianfankui");
            // A success status sends YES; any other status value sends NO.
            if (JSON.parseObject(line).getString("status").equals("success")) {
                intent.putExtra("YESorNO", "YES");
            } else {
                intent.putExtra("YESorNO", "NO");
            }
            // One broadcast is sent per reply line, so a multi-line reply yields several
            // broadcasts.
            context.sendBroadcast(intent);
        }

    }

    /**
     * 回复评论上传语音
     */
    public static void PostCommentyuyin(final int InfoId, final String file_path, final Context activity, String allTime, final YuyinBack yb) throws Exception {
        // 获取HttpURLConnection对象
        URL url = new URL("http://api.app-server.example/FmApp/UploadForumAudioAndroid?filename=android.mp3&uploadtime=" + getCurrentTime2() + "&compid=" + BaseApplication.UserId + "&rcode=" + BaseApplication.UserRcode + "&infoId=" + InfoId + "" +
                "&srcVal=ANDROID&duration=" + allTime + "&domain=耐材之窗&noshowName=0");

        // The query matches PostUtils plus infoId and a fixed noshowName=0, sent to a different
        // endpoint.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "Keep-Alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        File audioFile = new File(file_path);
        System.out.print(file_path);
        // 设置DataOutputStream
        conn.setRequestProperty("Content-Type", "multipart/form-data");
        OutputStream out = new DataOutputStream(conn.getOutputStream());

        // 写入语音
        DataInputStream dis = new DataInputStream(
                new FileInputStream(audioFile));
        byte[] bytes = new byte[1024];
        int len = 0;
        while ((len = dis.read(bytes)) != -1) {
            out.write(bytes, 0, len);
            out.flush();
        }
        dis.close();
        out.close();
        BufferedReader bffr = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        // 将返回的输入流转换成字符串
        while ((line = bffr.readLine()) != null) {
            System.out.println("line:" + line);
            Intent intent = new Intent();
            intent.setAction("yijianfankui");
            if (JSON.parseObject(line).getString("status").equals("success")) {
                intent.putExtra("YESorNO", "YES");
            } else {
                intent.putExtra("YESorNO", "NO");
            }
            // The reply's data field, read as an Integer, is added under the data extra.
            intent.putExtra("data", JSON.parseObject(line).getInteger("data"));
            activity.sendBroadcast(intent);
        }
    }


    //获取当前时间
    public static String getCurrentTime2() {
        // Day-precision yyyy-MM-dd stamp used as the uploadtime query value.
        return getCurrentTime("yyyy-MM-dd");
    }

    /**
     * Builds a new SimpleDateFormat in the default locale on every call, so any pattern works; an
     * invalid pattern throws IllegalArgumentException.
     */
    public static String getCurrentTime(String style) {
        Date dNow = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(style, Locale.getDefault());
        return sdf.format(dNow);
    }


    /**
     * Holds the most recent reply line; being static, it is shared by both uploads and any
     * concurrent calls, and is null once a read loop finishes.
     */
    public static String line = "";
}
