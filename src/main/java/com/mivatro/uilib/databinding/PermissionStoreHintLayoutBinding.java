/*
 * Checks the tag of an inflated or given permission_store_hint_layout root, then collects the root
 * and three child views into fields through mapBindings. With no variables, the dirty flag only
 * tracks whether the single pending pass has run. The constructor marks it, requestRebind
 * schedules executeBindings, and that pass clears it.
 */
package com.mivatro.uilib.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivatro.uilib.R;

/**
 * Binding for permission_store_hint_layout. It has no variables: the three views are only looked
 * up by id, for PermisstionStorageDialogView to colour the hint and listen to the two clicks.
 */
public class PermissionStoreHintLayoutBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each child view id to its slot in the bindings array. Slot 0 is the root, so the array
     * needs 4 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialog_close, 1);
        sViewsWithIds.put(R.id.permission_store_hint_textview, 2);
        sViewsWithIds.put(R.id.look_setting, 3);
    }

    public final ImageView dialogClose;
    public final TextView lookSetting;
    public final TextView permissionStoreHintTextview;
    private final LinearLayout mboundView0;

    /** Bit 0x1 means rebind everything; -1 keeps the binding dirty until its first pass. */
    private long mDirtyFlags = -1;

    public PermissionStoreHintLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag was already checked in bind and is not needed after this point; it is
        // cleared before setRootTag links the binding to the root.
        this.mboundView0.setTag(null);
        this.dialogClose = (ImageView) bindings[1];
        this.permissionStoreHintTextview = (TextView) bindings[2];
        this.lookSetting = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value marks a pending pass; hasPendingBindings reports true until
            // executeBindings runs.
            mDirtyFlags = 0x1L;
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
        // Every variable id is refused with false, since the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // nothing is bound by expression in this layout
    }

    /**
     * The overloads without a component use DataBindingUtil's default component.
     */
    public static PermissionStoreHintLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static PermissionStoreHintLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<PermissionStoreHintLayoutBinding>inflate(inflater, com.milevex.rencai.R.layout.permission_store_hint_layout, root, attachToRoot, bindingComponent);
    }

    public static PermissionStoreHintLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static PermissionStoreHintLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root; bind checks the
        // root's tag.
        return bind(inflater.inflate(com.milevex.rencai.R.layout.permission_store_hint_layout, null, false), bindingComponent);
    }

    public static PermissionStoreHintLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PermissionStoreHintLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is missing or names another layout fails here; for example, a null tag
        // gives "view tag isn't correct on view:null".
        if (!"layout/permission_store_hint_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PermissionStoreHintLayoutBinding(bindingComponent, view);
    }
}
