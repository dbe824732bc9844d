/*
 * Unpacks a zip bundled in the app's assets in two steps. The asset is first streamed to a file on
 * disk, since the ZipFile used here is opened on a File. That file is then extracted into the
 * destination folder.
 */
package com.syrarel.core.utils;

import android.content.Context;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ZipUtils {

    /**
     * Copies the zip asset assetName to zipFilePath (replacing what is there), then extracts it
     * into destDir. Missing folders are made.
     */
    public static void unZipAssetZipFile(Context context, String assetName, String zipFilePath, String destDir)
            throws ZipException, IOException {
        File zip = new File(zipFilePath);
        File parent = zip.getParentFile();
        // An existing parent folder skips mkdirs; a failed mkdirs throws here, before any copying
        // starts.
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot make " + parent);
        }
        InputStream in = context.getAssets().open(assetName);
        try {
            OutputStream out = new FileOutputStream(zip);
            try {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at the end of the asset, and count can be below 8192, so only
                // count bytes are written each pass.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                // The nested finally blocks close both streams even when copying throws, the
                // output before the input.
                out.close();
            }
        } finally {
            in.close();
        }

        File dest = new File(destDir);
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("cannot make " + dest);
        }
        ZipFile zipFile = new ZipFile(zip);
        try {
            zipFile.extractAll(dest.getAbsolutePath());
        } finally {
            // Closes the zip file even when extraction throws.
            zipFile.close();
        }
    }
}
