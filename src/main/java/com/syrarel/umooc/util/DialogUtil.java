package com.syrarel.umooc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.milevex.rencai.R;

public class DialogUtil {

    /**
     * Shows a dialog with the message and one confirm button that closes it. Nothing is shown
     * when the activity is already finishing.
     */
    public static AlertDialog showSingleDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
