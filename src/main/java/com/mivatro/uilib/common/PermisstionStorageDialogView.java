/*
 * A LinearLayout that inflates a storage-permission hint layout into itself with data binding. It
 * passes taps on its close and settings views to an optional IOperationListener, and shows two
 * phrases of the hint text in the main colour. Both constructors lead to setupView, so the binding
 * and click handlers exist as soon as the view is built. Each click reads the listener field when
 * it fires, so the listener can be set at any time after that.
 */
package com.mivatro.uilib.common;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivatro.uilib.R;
import com.mivatro.uilib.databinding.PermissionStoreHintLayoutBinding;
import com.mivatro.uilib.utils.ViewUtils;

public class PermisstionStorageDialogView extends LinearLayout {

    private PermissionStoreHintLayoutBinding binding;

    public PermisstionStorageDialogView(Context context) {
        this(context, null);
    }

    public PermisstionStorageDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    private void setupView() {
        // Passing true for attachToRoot adds the inflated layout as a child of this view.
        binding = DataBindingUtil.inflate(ViewUtils.getInflater(getContext()), R.layout.permission_store_hint_layout, this, true);
        binding.dialogClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click before setOperationListener is called does nothing.
                if(operationListener != null) {
                    operationListener.onCloseClick();
                }
            }
        });

        binding.lookSetting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(operationListener != null) {
                    operationListener.onLookSettingClick();
                }
            }
        });


        // The spans are built over the text the layout already holds, so both phrases must be in
        // it. indexOf finds only the first match of each phrase.
        CharSequence charSequence = binding.permissionStoreHintTextview.getText();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
        int startIndex = charSequence.toString().indexOf("权限设置");
        // Each span runs from the phrase start to start plus its length. For example, the
        // 4-character phrase found at index 10 covers characters 10 to 13.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), startIndex, startIndex + "权限设置".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        startIndex = charSequence.toString().indexOf("读写内存卡");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), startIndex, startIndex + "读写内存卡".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);


        binding.permissionStoreHintTextview.setText(spannableStringBuilder);

    }

    private IOperationListener operationListener;

    public void setOperationListener(IOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public interface IOperationListener {
        void onCloseClick();
        void onLookSettingClick();
    }

}
