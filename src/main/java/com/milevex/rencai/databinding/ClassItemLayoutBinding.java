/*
 * Binds one class list item, in which a single ClassItemInfoDTO variable feeds three text views
 * and the status text view is exposed only by id. setClassInfo, or setVariable with id 3, marks
 * bit 0x1, notifies property listeners and schedules a rebind. invalidateAll marks bit 0x2.
 * executeBindings takes and clears the bits under a lock. When either bit is set, it reads the
 * code, name and student count from the DTO and writes them to the three text views. The static
 * inflate and bind methods create instances and check the root's tag.
 */
package com.milevex.rencai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milevex.rencai.R;

public class ClassItemLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the status text view is listed here. It takes slot 4 and has no expression, so
        // executeBindings never writes it.
        sViewsWithIds.put(R.id.class_status_textview, 4);
    }
    // views
    public final android.widget.TextView classCode;
    public final android.widget.TextView classNameTextview;
    public final android.widget.TextView classStatusTextview;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView stuNum;
    // variables
    private com.syrarel.umooc.dto.ClassItemInfoDTO mClassInfo;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ClassItemLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots hold the root, the three bound text views and the status view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.classCode = (android.widget.TextView) bindings[3];
        this.classCode.setTag(null);
        this.classNameTextview = (android.widget.TextView) bindings[1];
        this.classNameTextview.setTag(null);
        this.classStatusTextview = (android.widget.TextView) bindings[4];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.stuNum = (android.widget.TextView) bindings[2];
        this.stuNum.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. Under the 0x3 mask in executeBindings, it refreshes
                // all three texts even when no DTO has been set.
                mDirtyFlags = 0x2L;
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
        switch(variableId) {
            // Id 3 is the classInfo variable, and any other id returns false. A value of another
            // type throws ClassCastException.
            case 3 :
                setClassInfo((com.syrarel.umooc.dto.ClassItemInfoDTO) variable);
                return true;
        }
        return false;
    }

    public void setClassInfo(com.syrarel.umooc.dto.ClassItemInfoDTO ClassInfo) {
        this.mClassInfo = ClassInfo;
        synchronized(this) {
            // OR keeps any full-rebind bit that is still pending.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners on this binding before the rebind is scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    public com.syrarel.umooc.dto.ClassItemInfoDTO getClassInfo() {
        return mClassInfo;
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
        java.lang.String classInfoClassCode = null;
        java.lang.String classInfoClassName = null;
        com.syrarel.umooc.dto.ClassItemInfoDTO classInfo = mClassInfo;
        java.lang.String stringValueOfClassInfoStudentNumber = null;
        int classInfoStudentNumber = 0;

        // The 0x3 mask covers both the variable bit and the full-rebind bit, so either one
        // recomputes every value.
        if ((dirtyFlags & 0x3L) != 0) {



                // When the DTO is null, code and name stay null and the count stays 0, so the
                // count text becomes "0". A count of 25 becomes "25" through String.valueOf.
                if (classInfo != null) {
                    // read classInfo.classCode
                    classInfoClassCode = classInfo.getClassCode();
                    // read classInfo.className
                    classInfoClassName = classInfo.getClassName();
                    // read classInfo.studentNumber
                    classInfoStudentNumber = classInfo.getStudentNumber();
                }


                // read String.valueOf(classInfo.studentNumber)
                stringValueOfClassInfoStudentNumber = java.lang.String.valueOf(classInfoStudentNumber);
        }
        // Uses the same mask as the read step, so the views are written only when their values
        // were just recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.classCode, classInfoClassCode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.classNameTextview, classInfoClassName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.stuNum, stringValueOfClassInfoStudentNumber);
        }
    }

    public static ClassItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClassItemLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates class_item_layout into the given parent, honours attachToRoot
        // and builds this binding.
        return android.databinding.DataBindingUtil.<ClassItemLayoutBinding>inflate(inflater, com.milevex.rencai.R.layout.class_item_layout, root, attachToRoot, bindingComponent);
    }

    public static ClassItemLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClassItemLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.milevex.rencai.R.layout.class_item_layout, null, false), bindingComponent);
    }

    public static ClassItemLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClassItemLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The constructor clears this tag, so binding the same root a second time throws.
        if (!"layout/class_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClassItemLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): classInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
