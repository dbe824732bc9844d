package com.syrarel.umooc.message.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.milevex.rencai.R;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Avatars: a default picture by role and sex, replaced by the picture at the user's URL once it
 * has loaded.
 */
public class UserUtils {

    /** Role of a student. */
    private static final int ROLE_STUDENT = 9;

    /** Sex codes follow the national standard: 1 male, 2 female (0 and 9 unknown). */
    private static final int SEX_FEMALE = 2;

    private static OkHttpClient sClient;

    private static Handler sMainHandler;

    /**
     * Sets the default avatar for role and sex at once; when url is an http(s) URL its picture is
     * loaded on a background thread and set on the main thread, unless the view was given another
     * URL meanwhile.
     */
    public static void setUserAvatar(Context context, int role, int sex, final ImageView imageView, final String url) {
        imageView.setImageResource(defaultAvatar(role, sex));
        imageView.setTag(R.id.user_utils_avatar_url, url);
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://")) || HttpUrl.parse(url) == null) {
            return;
        }
        final OkHttpClient client = client();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(client, url);
                if (bitmap == null) {
                    return;
                }
                mainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (url.equals(imageView.getTag(R.id.user_utils_avatar_url))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        }, "avatar-loader").start();
    }

    private static int defaultAvatar(int role, int sex) {
        if (role == ROLE_STUDENT) {
            return sex == SEX_FEMALE ? R.drawable.avatar_default_student_female : R.drawable.avatar_default_student_male;
        }
        return sex == SEX_FEMALE ? R.drawable.avatar_default_teacher_female : R.drawable.avatar_default_teacher_male;
    }

    private static Bitmap load(OkHttpClient client, String url) {
        Response response = null;
        try {
            response = client.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            byte[] bytes = body.bytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
