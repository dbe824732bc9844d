package com.syrarel.umooc.message.utils;

import android.app.Activity;
import android.view.View;

import com.milevex.rencai.R;
import com.syrarel.umooc.widget.MyDialog;

/**
 * The shared question dialog (the forward_dialog layout). The last one shown is kept in dialog.
 */
public class CommonUtils {

    public static MyDialog dialog;

    /**
     * Shows forward_dialog at once; its cancel button dismisses it. Callers set the texts and the
     * confirm button.
     */
    public static MyDialog getDialog(Activity activity) {
        View view = View.inflate(activity, R.layout.forward_dialog, null);
        final MyDialog myDialog = new MyDialog(activity, R.style.myDialogTheme, view, 1);
        view.findViewById(R.id.forward_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        dialog = myDialog;
        return myDialog;
    }
}
