package com.milevex.rencai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milevex.rencai.R;

public class SelectGrowthListItemBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    private final TextView mboundView1;
    
    private final ImageView mboundView2;
    
    public final LinearLayout root;
    
    private boolean mChecked;
    
    private int mGrowth;
    
    private long mDirtyFlags = -1;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    
    public SelectGrowthListItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 6 :
                setGrowth((Integer) variable);
                break;
            case 2 :
                setChecked((Boolean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    public void setChecked(boolean checked) {
        this.mChecked = checked;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    
    public boolean getChecked() {
        return mChecked;
    }
    
    public void setGrowth(int growth) {
        this.mGrowth = growth;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    public int getGrowth() {
        return mGrowth;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String growthIntoString = null;
        Drawable checkedMboundView2AndroidDrawableChoMboundView2AndroidDrawableUncho = null;
        boolean checked = mChecked;
        int growth = mGrowth;
        if ((dirtyFlags & 0x5L) != 0) {
            if ((dirtyFlags & 0x5L) != 0) {
                if (checked) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }
            if (checked) {
                checkedMboundView2AndroidDrawableChoMboundView2AndroidDrawableUncho = getDrawableFromResource(mboundView2, R.drawable.cho);
            } else {
                checkedMboundView2AndroidDrawableChoMboundView2AndroidDrawableUncho = getDrawableFromResource(mboundView2, R.drawable.uncho);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read String.valueOf(growth)
            growthIntoString = java.lang.String.valueOf(growth);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, growthIntoString);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, checkedMboundView2AndroidDrawableChoMboundView2AndroidDrawableUncho);
        }
    }
    public static SelectGrowthListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static SelectGrowthListItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SelectGrowthListItemBinding)DataBindingUtil.<SelectGrowthListItemBinding>inflate(inflater, R.layout.select_growth_list_item, root, attachToRoot, bindingComponent);
    }
    public static SelectGrowthListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SelectGrowthListItemBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.select_growth_list_item, null, false), bindingComponent);
    }
    public static SelectGrowthListItemBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static SelectGrowthListItemBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/select_growth_list_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SelectGrowthListItemBinding(bindingComponent, view);
    }
}
