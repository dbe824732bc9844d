// Replacement for the download helper library (com.jifeng.okhttp): one download, run by
// syncExecute on the calling thread with okhttp3. Any HTTP answer is reported through onSuccessed
// (its body is saved only when the answer is 2xx); a download that cannot be made or saved is
// reported through onFailed.
package com.jifeng.okhttp;

import com.jifeng.okhttp.exception.RequestException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {

    public interface RequestCallback {
        void onFailed(RequestException e);

        void onSuccessed(ResponseResult result);

        /** Progress of the body: total bytes (-1 when unknown) and the bytes saved so far. */
        void onLoading(long total, long current);
    }

    /** The server's answer to a download. */
    public static class ResponseResult {

        private final boolean successful;

        private final int code;

        private final String errorMsg;

        private final long contentLength;

        private final Headers headers;

        ResponseResult(boolean successful, int code, String errorMsg, long contentLength, Headers headers) {
            this.successful = successful;
            this.code = code;
            this.errorMsg = errorMsg;
            this.contentLength = contentLength;
            this.headers = headers;
        }

        /** True for a 2xx answer whose body was saved. */
        public boolean isSuccessful() {
            return successful;
        }

        public int getCode() {
            return code;
        }

        /** The HTTP status text of a failed answer, else null. */
        public String getErrorMsg() {
            return errorMsg;
        }

        public long getContentLength() {
            return contentLength;
        }

        public Headers getHeaders() {
            return headers;
        }
    }

    private final OkHttpClient client;

    private final String url;

    private final String savePath;

    private final boolean overwrite;

    RequestCall(OkHttpClient client, String url, String savePath, boolean overwrite) {
        this.client = client;
        this.url = url;
        this.savePath = savePath;
        this.overwrite = overwrite;
    }

    /** Downloads now, on this thread (not the main thread: it does network I/O). */
    public void syncExecute(RequestCallback callback) {
        File file = new File(savePath);
        if (file.exists() && !overwrite) {
            callback.onFailed(new RequestException("file exists: " + savePath));
            return;
        }
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            callback.onFailed(new RequestException("bad url: " + url, e));
            return;
        }
        Response response = null;
        try {
            response = client.newCall(request).execute();
            ResponseBody body = response.body();
            long total = body != null ? body.contentLength() : -1;
            if (!response.isSuccessful() || body == null) {
                callback.onSuccessed(new ResponseResult(false, response.code(), response.message(), total, response.headers()));
                return;
            }
            save(body.byteStream(), file, total, callback);
            callback.onSuccessed(new ResponseResult(true, response.code(), null, total, response.headers()));
        } catch (IOException e) {
            callback.onFailed(new RequestException("download failed: " + url, e));
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private void save(InputStream in, File file, long total, RequestCallback callback) throws IOException {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        File part = new File(file.getPath() + ".part");
        OutputStream out = new FileOutputStream(part);
        boolean done = false;
        try {
            byte[] buffer = new byte[8192];
            long current = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                callback.onLoading(total, current);
            }
            done = true;
        } finally {
            out.close();
            if (!done) {
                part.delete();
            }
        }
        if (file.exists() && !file.delete() || !part.renameTo(file)) {
            part.delete();
            throw new IOException("cannot write " + file);
        }
    }
}
