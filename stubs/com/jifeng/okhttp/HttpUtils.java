// Replacement for the download helper library (com.jifeng.okhttp): makes download calls over okhttp3.
package com.jifeng.okhttp;

import okhttp3.OkHttpClient;

public class HttpUtils {

    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    /**
     * A download of url into the file savePath. With overwrite false an existing file is kept and
     * the download fails; with true it is replaced.
     */
    public static RequestCall downloadCall(String url, String savePath, boolean overwrite) {
        return new RequestCall(client(), url, savePath, overwrite);
    }
}
