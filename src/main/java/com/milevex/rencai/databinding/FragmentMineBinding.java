package com.milevex.rencai.databinding;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.mivatro.uilib.AppsView;
import com.mivatro.uilib.common.LinearLayoutItemView;
import com.syrarel.table.UserInfo;
import com.syrarel.umooc.model.Account;
import com.syrarel.umooc.model.Growth;

public class FragmentMineBinding extends ViewDataBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    
    private static final SparseIntArray sViewsWithIds;
    
    public final AppsView appsView;
    
    public final TextView classSize;
    
    public final TextView classStatusTextview;
    
    public final RelativeLayout growthLayout;
    
    public final RelativeLayout headRela;
    
    public final ImageView headerImageview;
    
    private final RelativeLayout mboundView0;
    
    private final TextView mboundView2;
    
    private final TextView mboundView6;
    
    public final LinearLayoutItemView mineMessageRela;
    
    public final RelativeLayout minePersonSetRela;
    
    public final ScrollView mineScroll;
    
    public final LinearLayoutItemView mineSettingRela;
    
    public final RelativeLayout myClassRela;
    
    public final RelativeLayout topRela;
    
    public final TextView tv1;
    
    public final TextView tv2;
    
    public final TextView usernameTextview;
    
    private Growth mGrowth;
    
    private Account mAccount;
    
    private int mUnReadMessageNumber;
    
    private int mClassSize;
    
    private long mDirtyFlags = -1;
    
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mine_scroll, 7);
        sViewsWithIds.put(R.id.top_rela, 8);
        sViewsWithIds.put(R.id.head_rela, 9);
        sViewsWithIds.put(R.id.header_imageview, 10);
        sViewsWithIds.put(R.id.mine_person_set_rela, 11);
        sViewsWithIds.put(R.id.apps_view, 12);
        sViewsWithIds.put(R.id.mine_setting_rela, 13);
        sViewsWithIds.put(R.id.my_class_rela, 14);
        sViewsWithIds.put(R.id.tv1, 15);
        sViewsWithIds.put(R.id.class_status_textview, 16);
        sViewsWithIds.put(R.id.growth_layout, 17);
    }
    
    
    public FragmentMineBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.appsView = (AppsView) bindings[12];
        this.classSize = (TextView) bindings[4];
        this.classSize.setTag(null);
        this.classStatusTextview = (TextView) bindings[16];
        this.growthLayout = (RelativeLayout) bindings[17];
        this.headRela = (RelativeLayout) bindings[9];
        this.headerImageview = (ImageView) bindings[10];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mineMessageRela = (LinearLayoutItemView) bindings[3];
        this.mineMessageRela.setTag(null);
        this.minePersonSetRela = (RelativeLayout) bindings[11];
        this.mineScroll = (ScrollView) bindings[7];
        this.mineSettingRela = (LinearLayoutItemView) bindings[13];
        this.myClassRela = (RelativeLayout) bindings[14];
        this.topRela = (RelativeLayout) bindings[8];
        this.tv1 = (TextView) bindings[15];
        this.tv2 = (TextView) bindings[5];
        this.tv2.setTag(null);
        this.usernameTextview = (TextView) bindings[1];
        this.usernameTextview.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
                setGrowth((Growth) variable);
                break;
            case 1 :
                setAccount((Account) variable);
                break;
            case 16 :
                setUnReadMessageNumber((Integer) variable);
                break;
            case 4 :
                setClassSize((Integer) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }
    
    public void setGrowth(Growth growth) {
        this.mGrowth = growth;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    public Growth getGrowth() {
        return mGrowth;
    }
    
    public void setAccount(Account account) {
        this.mAccount = account;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    public Account getAccount() {
        return mAccount;
    }
    
    public void setUnReadMessageNumber(int unReadMessageNumber) {
        this.mUnReadMessageNumber = unReadMessageNumber;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    
    public int getUnReadMessageNumber() {
        return mUnReadMessageNumber;
    }
    
    public void setClassSize(int classSize) {
        this.mClassSize = classSize;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    
    public int getClassSize() {
        return mClassSize;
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
        java.lang.String growthTitle = null;
        java.lang.String growthIntoStringGrowthGrowth = null;
        int growthGrowth = 0;
        java.lang.String accountIsStuTv2AndroidStringGrowthTv2AndroidStringAchievement = null;
        java.lang.String classSizeIntoString = null;
        UserInfo accountUser = null;
        Growth growth = mGrowth;
        boolean accountIsStu = false;
        int unReadMessageNumber = mUnReadMessageNumber;
        int accountUserRole = 0;
        boolean javaLangObjectNull = false;
        int classSize = mClassSize;
        Account account = mAccount;
        java.lang.String javaLangObjectNullAccountUserRoleInt9MboundView2AndroidStringGrowthStudentLevelDefaultMboundView2AndroidStringGrowthTeacherLevelDefaultGrowthTitle = null;
        boolean javaLangObjectNullAccountUserRoleInt9 = false;
        java.lang.String accountUserRoleInt9MboundView2AndroidStringGrowthStudentLevelDefaultMboundView2AndroidStringGrowthTeacherLevelDefault = null;
        java.lang.String accountUserName = null;
        if ((dirtyFlags & 0x13L) != 0) {
            if (growth != null) {
                // read growth.title
                growthTitle = growth.getTitle();
            }
            javaLangObjectNull = (growthTitle) == (null);
            if ((dirtyFlags & 0x13L) != 0) {
                if (javaLangObjectNull) {
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x11L) != 0) {
                if (growth != null) {
                    // read growth.growth
                    growthGrowth = growth.getGrowth();
                }
                // read String.valueOf(growth.growth)
                growthIntoStringGrowthGrowth = java.lang.String.valueOf(growthGrowth);
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // read String.valueOf(classSize)
            classSizeIntoString = java.lang.String.valueOf(classSize);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            if (account != null) {
                // read account.isStu
                accountIsStu = account.isStu();
                // read account.user
                accountUser = account.getUser();
            }
            if ((dirtyFlags & 0x12L) != 0) {
                if (accountIsStu) {
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x80L;
                }
            }
            // read account.isStu ? @string/growth : @string/achievement
            accountIsStuTv2AndroidStringGrowthTv2AndroidStringAchievement = ((accountIsStu) ? (tv2.getResources().getString(R.string.growth)) : (tv2.getResources().getString(R.string.achievement)));
            if (accountUser != null) {
                // read account.user.name
                accountUserName = accountUser.getName();
            }
        }
        if ((dirtyFlags & 0x400L) != 0) {
            if (account != null) {
                // read account.user
                accountUser = account.getUser();
            }
            if (accountUser != null) {
                // read account.user.role
                accountUserRole = accountUser.getRole();
            }
            // read (account.user.role) == (9)
            javaLangObjectNullAccountUserRoleInt9 = (accountUserRole) == (9);
            if ((dirtyFlags & 0x400L) != 0) {
                if (javaLangObjectNullAccountUserRoleInt9) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }
            // read (account.user.role) == (9) ? @string/growth_student_level_default : @string/growth_teacher_level_default
            accountUserRoleInt9MboundView2AndroidStringGrowthStudentLevelDefaultMboundView2AndroidStringGrowthTeacherLevelDefault = ((javaLangObjectNullAccountUserRoleInt9) ? (mboundView2.getResources().getString(R.string.growth_student_level_default)) : (mboundView2.getResources().getString(R.string.growth_teacher_level_default)));
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // read (growth.title) == (null) ? (account.user.role == 9 ? @string/growth_student_level_default : @string/growth_teacher_level_default) : (growth.title)
            javaLangObjectNullAccountUserRoleInt9MboundView2AndroidStringGrowthStudentLevelDefaultMboundView2AndroidStringGrowthTeacherLevelDefaultGrowthTitle = ((javaLangObjectNull) ? (accountUserRoleInt9MboundView2AndroidStringGrowthStudentLevelDefaultMboundView2AndroidStringGrowthTeacherLevelDefault) : (growthTitle));
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.classSize, classSizeIntoString);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, javaLangObjectNullAccountUserRoleInt9MboundView2AndroidStringGrowthStudentLevelDefaultMboundView2AndroidStringGrowthTeacherLevelDefaultGrowthTitle);
        }
        if ((dirtyFlags & 0x11L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, growthIntoStringGrowthGrowth);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.mineMessageRela.setUnreadNum(unReadMessageNumber);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.tv2, accountIsStuTv2AndroidStringGrowthTv2AndroidStringAchievement);
            TextViewBindingAdapter.setText(this.usernameTextview, accountUserName);
        }
    }
    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentMineBinding)DataBindingUtil.<FragmentMineBinding>inflate(inflater, R.layout.fragment_mine, root, attachToRoot, bindingComponent);
    }
    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_mine, null, false), bindingComponent);
    }
    public static FragmentMineBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentMineBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/fragment_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMineBinding(bindingComponent, view);
    }
}
