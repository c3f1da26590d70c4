/*
 * Checks a server for a newer app build and, if the user agrees, downloads and installs it.
 * checkForUpdateSilence posts type=android, compares the returned VersionCode with
 * BaseApplication.versionCode and shows a confirm dialog. Its positive button calls downLoadApk,
 * which removes any earlier file of the same name and downloads with a progress dialog. On success
 * the file goes through hasMatchingSignature before installApk hands it to the installer. A file
 * failing that check is deleted and a toast shown; a failed update check stays silent.
 */
package com.solranex.refractory_of_window.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.solranex.refractory_of_window.base.BaseApplication;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Arrays;

public class UpdateUtil {

	/*	 安装apk*/
    private static void installApk(Context context, File file) {
        // Sends the file to whichever activity handles the package-archive MIME type through
        // ACTION_VIEW.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

	/*	 校验apk包名与签名是否与当前应用一致*/
    private static boolean hasMatchingSignature(Context context, File file) {
        // A null file, as from a download callback without a result, counts as a mismatch.
        if (file == null) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Missing or empty signature arrays on either the archive or the installed app are
            // treated as a mismatch rather than a pass.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            // The archive must declare exactly the running app's package name.
            if (!context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Arrays.equals compares the signatures in order, so the archive needs the same
            // signatures at the same positions as the installed app.
            return Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown if the running app's own package cannot be looked up; the answer is then a
            // mismatch.
            return false;
        }
    }

	/*	 下载apk*/
    private static void downLoadApk(final Context mContext, final String down_url, final String save_path, int length) {
        // Creates save_path and any missing parents before the download writes into it.
        File filepath = new File(save_path);
        if (!filepath.exists()) {
            filepath.mkdirs();
        }
        final ProgressDialog pd = new ProgressDialog(mContext);
        pd.setMessage("正在下载");
        pd.setMax(length);
        pd.setProgressNumberFormat("%1d MB/%2d MB");
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);

        // The target name is nczc_ plus BaseApplication.VersionName plus .apk under save_path; an
        // existing file of that name is deleted so the download starts from nothing.
        File file = new File(save_path + "/nczc_" + BaseApplication.VersionName + ".apk");
        if (file.exists() && file.isFile()) {
            file.delete();
        }

        BaseApplication.utils.download(down_url, save_path + "/nczc_" + BaseApplication.VersionName + ".apk", true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> info) {
                if (pd.isShowing())
                    pd.dismiss();
                // The dialog is dismissed before verification, and only a file passing
                // hasMatchingSignature is installed.
                if (hasMatchingSignature(mContext, info.result)) {
                    installApk(mContext, info.result);
                } else {
                    if (info.result != null && info.result.exists()) {
                        info.result.delete();
                    }
                    Toast.makeText(mContext, "下载出错，请稍后再试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The isShowing guard matters because the dialog only appears once progress
                // arrives, so an early failure may never have shown it.
                if (pd.isShowing())
                    pd.dismiss();
                Toast.makeText(mContext, "下载出错，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // The dialog first becomes visible on the first progress callback; later calls
                // leave it showing.
                pd.show();
                // Progress is a percentage: current 512 of total 2048 bytes gives 25.0, which the
                // cast makes 25.
                float i = (float) (current * 100) / (float) total;
                pd.setProgress((int) i);
            }
        });
    }

    /**
     * Gives no feedback when the build is current or the request fails; the user sees something
     * only when a newer version exists.
     */
    public static void checkForUpdateSilence(final Context mContext, String url, final String save_path) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "android");
        //发送检查更新请求
        BaseApplication.utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                System.out.println("@@@@@@@@@@@@@@@@+" + info.result);
                String status = JSON.parseObject(info.result).getString("status");
                String data = JSON.parseObject(info.result).getString("data");
                // Both a success status and a non-empty data object are required before any field
                // is read.
                if ("success".equals(status) && !TextUtils.isEmpty(data)) {
                    String versionName = JSON.parseObject(data).getString("VersionName");
                    final int versionCode = JSON.parseObject(data).getIntValue("VersionCode");
                    String message = JSON.parseObject(data).getString("Message");
                    final String downloadUrl = JSON.parseObject(data).getString("DownLoad");
                    // Only a strictly higher code prompts: server 12 against installed 11 shows
                    // the dialog, 11 against 11 does nothing, and a missing VersionCode reads as
                    // 0.
                    if (versionCode > BaseApplication.versionCode) {
                        new AlertDialog.Builder(mContext).setTitle("发现新版本").setMessage(message)
                                .setPositiveButton("立即去更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        int max = 9;
                                        // The fixed 9 is passed as the length argument, which
                                        // becomes the progress dialog's maximum.
                                        downLoadApk(mContext, downloadUrl, save_path, max);
                                    }
                                }).setNegativeButton("稍后再说", null).show();
                    }

                }

            }

            // A failed update check is ignored without any message.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });


    }
}
