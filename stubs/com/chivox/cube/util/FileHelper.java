// Stand-in for the Chivox speech engine's FileHelper (com.chivox.cube.util): copies a provision
// (licence) asset to the files dir once. The app ships no provision file, so a missing asset is
// logged and the File (which then does not exist) is still returned.
package com.chivox.cube.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileHelper {

    private static final String TAG = "FileHelper";

    /** The asset copied to getFilesDir()/name, made only when it is not there yet. */
    public static File extractProvisionOnce(Context context, String name) {
        File target = new File(context.getFilesDir(), name);
        if (target.exists()) {
            return target;
        }
        File temp = new File(context.getFilesDir(), name + ".part");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getAssets().open(name);
            if (target.getParentFile() != null) {
                target.getParentFile().mkdirs();
            }
            out = new FileOutputStream(temp);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.close();
            out = null;
            if (!temp.renameTo(target)) {
                Log.w(TAG, "cannot move " + temp + " to " + target);
            }
        } catch (IOException e) {
            Log.w(TAG, "provision asset " + name + " not copied: " + e);
            temp.delete();
        } finally {
            close(in);
            close(out);
        }
        return target;
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing more to do
            }
        }
    }
}
