// Stand-in for xUtils 2's HttpUtils: downloads a file with OkHttp.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpUtils {
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Saves url to target; progress is reported at most every 200 ms. */
    public void download(String url, String target, RequestCallBack<File> callBack) {
        // The library's download returns a handler that can stop the request, but this one returns
        // nothing, so a started download cannot be stopped.
        main.post(callBack::onStart);
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(target);
                file.getParentFile().mkdirs();
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    long total = body.contentLength();
                    long current = 0;
                    long lastReport = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            current += n;
                            if (SystemClock.uptimeMillis() - lastReport >= 200 || current == total) {
                                lastReport = SystemClock.uptimeMillis();
                                long done = current;
                                main.post(() -> callBack.onLoading(total, done, false));
                            }
                        }
                    }
                    main.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
                } catch (IOException e) {
                    file.delete();
                    fail(callBack, e);
                }
            }
        });
    }

    private void fail(RequestCallBack<File> callBack, IOException e) {
        main.post(() -> callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage()));
    }
}
