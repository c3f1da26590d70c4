/*
 * Downloads a URL to a file path asynchronously with OkHttp and reports progress through
 * OnDownloadListener. download() builds the request and enqueues it, then returns immediately. The
 * listener methods run on OkHttp's background thread, so listener code that touches views must
 * switch to the UI thread. The response body is streamed into the file in chunks of up to 2048
 * bytes, with a percentage reported after each chunk and the absolute path reported on success.
 * Network errors, a non-successful status and stream errors are each reported as failures.
 */
package com.solranex.refractory_of_window;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    public static void download(String url,String saveFile, final OnDownloadListener listener){
        Request request=new Request.Builder().url(url).build();

        //异步调用并设置回调函数
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed("HTTP " + response.code());
                        return;
                    }
                    long total = response.body().contentLength();
                    File file = new File(saveFile);

                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Percentage of bytes written so far, where reads can return fewer than
                        // 2048 bytes. For example, with total 8192, the first full chunk gives sum
                        // 2048 and 2048/8192*100 = 25.
                        int progress = (int) (sum * 1.0f / total * 100);
                        //下载中 返回progress 百分比
                        listener.onDownloading(progress);
                    }
                    // Buffered bytes are flushed before success is reported, so the listener gets
                    // the path only after all chunks are written.
                    fos.flush();
                    //下载完成 返回文件路径
                    listener.onDownloadSuccess(file.getAbsolutePath());
                } catch (Exception e) {
                    // Errors opening the file or reading the body end here, and the message passed
                    // on may be null.
                    listener.onDownloadFailed(e.getMessage());
                } finally {
                    // The two streams are closed in separate try blocks, so a failure closing one
                    // still lets the other be closed.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    /**
     * Callbacks from download(). onDownloading gets a percentage after each chunk, and exactly one
     * of onDownloadSuccess or onDownloadFailed ends a download.
     */
    public interface OnDownloadListener {
        //下载成功
        void onDownloadSuccess(String filePath);
        //下载进度
        void onDownloading(int process);
        //下载失败
        void onDownloadFailed(String message);
    }
}
