/*
 * Binds the tab layout's root, text view and image to fields and pushes one String variable, the
 * title, into the text view. setTitle and invalidateAll set bits in a dirty-flag word under the
 * object lock and request a rebind. Later the framework calls executeBindings, which takes a
 * snapshot of the flags, clears them and writes the text. The static inflate and bind methods
 * create instances, and every path ends in bind, which requires the root view to carry this
 * layout's tag.
 */
package com.mivatro.uilib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivatro.uilib.R;

public class TabViewLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the image needs an explicit id-to-slot entry. The root and the text view are located by
     * their binding tags instead, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.resource_img, 2);
    }

    public final TextView recourceTv;
    public final ImageView resourceImg;
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 means the title changed and 0x2 means everything is stale. Starting at -1 keeps
     * hasPendingBindings true until the constructor's invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1;
    private String mTitle;

    public TabViewLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings fills a three-slot array: slot 0 is the root layout, slot 1 the text view
        // and slot 2 the image, as mapped in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recourceTv = (TextView) bindings[1];
        this.recourceTv.setTag(null);
        this.resourceImg = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending 0x1 bit. That does no harm, because 0x2
            // alone still makes executeBindings write the title.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // binding variable id of "title"
            case 14:
                setTitle((String) variable);
                variableSet = true;
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setTitle(String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Only observers are notified here. The text view itself changes later, when the requested
        // rebind runs executeBindings.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags inside the lock means a setTitle that lands while the text
        // is being applied sets a fresh bit and gets its own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleJavaLangStringNull = mTitle;

        // The mask 0x3 covers both bits. After construction the flags are 0x2, and after a lone
        // setTitle they are 0x1; either way mTitle is written, and a null title is passed to
        // setText as is.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.recourceTv, titleJavaLangStringNull);
        }
    }

    public static TabViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static TabViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<TabViewLayoutBinding>inflate(inflater, com.milevex.rencai.R.layout.tab_view_layout, root, attachToRoot, bindingComponent);
    }

    public static TabViewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static TabViewLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the root's tag is still checked.
        return bind(inflater.inflate(com.milevex.rencai.R.layout.tab_view_layout, null, false), bindingComponent);
    }

    public static TabViewLayoutBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TabViewLayoutBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // A root view inflated from another layout lacks this tag and is rejected with a
        // RuntimeException that shows the tag it found.
        if (!"layout/tab_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TabViewLayoutBinding(bindingComponent, view);
    }
}
