/*
 * Downloads a URL with OkHttp and streams the body into a file. startDownLoad first checks the
 * URL, then tells the listener the download began and enqueues the call on a new client; the
 * response is written on OkHttp's thread and ends in onSuccess or onFailed.
 */
package xfkj.fitpro.utils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/** Downloads a URL to a file; the listener hears of it on the download's own thread. */
public class DownloadMannager {
    private DownLoadListener mListener;

    public interface DownLoadListener {
        void onStartDownload();

        void onSuccess(String saveFile);

        void onFailed(String msg);
    }

    public void setDownLoadListener(DownLoadListener listener) {
        mListener = listener;
    }

    public void startDownLoad(String url, String savePath) {
        Request request;
        try {
            // An unparsable URL makes the builder throw, so the listener hears onFailed without
            // onStartDownload.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            failed(e.toString());
            return;
        }
        if (mListener != null) {
            mListener.onStartDownload();
        }
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = new File(savePath);
                // try-with-resources closes the response, and its body with it, on every way out
                // of this block.
                try (Response r = response) {
                    // A non-2xx status, e.g. 404, reports "HTTP 404" and writes no file.
                    if (!r.isSuccessful()) {
                        failed("HTTP " + r.code());
                        return;
                    }
                    // Creates the missing folders of savePath so the sink can open the file.
                    file.getParentFile().mkdirs();
                    try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                        sink.writeAll(r.body().source());
                    }
                } catch (IOException e) {
                    // Removes a partly written file, so a failed download leaves no truncated file
                    // at savePath.
                    file.delete();
                    failed(e.toString());
                    return;
                }
                if (mListener != null) {
                    mListener.onSuccess(savePath);
                }
            }
        });
    }

    private void failed(String msg) {
        if (mListener != null) {
            mListener.onFailed(msg);
        }
    }
}
