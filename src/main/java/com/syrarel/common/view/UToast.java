/*
 * Builds SuperActivityToast popups for an Activity with a grey style and a fixed frame, colour and
 * animation. The resource-id overload resolves the string and delegates to the String overload.
 */
package com.syrarel.common.view;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.github.johnpersano.supertoasts.library.Style;
import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import com.github.johnpersano.supertoasts.library.SuperToast;
import com.github.johnpersano.supertoasts.library.utils.PaletteUtils;

public class UToast{
    
    public UToast(Context context) {
    }

    public static SuperToast makeText(Activity context, int pId, int pDuration) {
        return makeText(context, context.getResources().getString(pId), pDuration);
    }

    /**
     * Android's SHORT/LONG constants become explicit milliseconds: LENGTH_SHORT gives 2000 ms, and
     * any other value, including a custom length such as 5000, gives 3500 ms.
     */
    public static SuperToast makeText(Activity context, String pMsg, int pDuration) {
        return SuperActivityToast.create(context, Style.grey())
        .setText(pMsg)
        .setDuration(pDuration == Toast.LENGTH_SHORT ? 2000 : 3500)
        .setFrame(1)
        .setColor(PaletteUtils.getSolidColor("757575"))
        .setAnimations(4);
    }

}
