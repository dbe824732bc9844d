/*
 * Binds one row of a class member list from three variables. A ClassMemberDTO supplies the texts,
 * last picks the row background, and self switches visibilities and what mboundView5 says. Each
 * setter marks its own bit (0x1 item, 0x2 last, 0x4 self), notifies listeners and schedules a
 * rebind, and invalidateAll marks 0x8. executeBindings takes and clears the bits, then tests masks
 * that pair each variable's bit with 0x8, so only values tied to changed variables are recomputed
 * and written. Higher bits added to the local copy record which conditional branch applies.
 */
package com.milevex.rencai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milevex.rencai.R;

public class ClassMemberItemViewLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The head and position images have ids but no expressions. They take slots 10 and 9 and
        // executeBindings never writes them.
        sViewsWithIds.put(R.id.position_img, 9);
        sViewsWithIds.put(R.id.head_view, 10);
    }
    // views
    public final android.widget.TextView growthTextview;
    public final android.widget.ImageView headView;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    /**
     * Becomes INVISIBLE, still taking up space, when self is true, and VISIBLE otherwise.
     */
    private final android.widget.RelativeLayout mboundView2;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    /**
     * mboundView7 and mboundView8 are both VISIBLE when self is true and GONE otherwise.
     */
    private final android.view.View mboundView7;
    private final android.view.View mboundView8;
    public final android.widget.ImageView positionImg;
    public final android.widget.TextView positionText;
    // variables
    private com.syrarel.umooc.dto.ClassMemberDTO mItemData;
    /**
     * Chooses between the last-border and first-border backgrounds of mboundView1.
     */
    private boolean mLast;
    /**
     * Drives the visibility of mboundView2, mboundView7 and mboundView8 and chooses between
     * ranking and student id for mboundView5.
     */
    private boolean mSelf;
    // dirty flag
    private long mDirtyFlags = -1L;

    public ClassMemberItemViewLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots hold the root, the eight bound views and the two id-only images.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.growthTextview = (android.widget.TextView) bindings[6];
        this.growthTextview.setTag(null);
        this.headView = (android.widget.ImageView) bindings[10];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        this.positionImg = (android.widget.ImageView) bindings[9];
        this.positionText = (android.widget.TextView) bindings[3];
        this.positionText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit, and every mask in executeBindings includes it.
                mDirtyFlags = 0x8L;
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
            // Ids 8, 9 and 11 map to itemData, last and self. Any other id returns false.
            case 8 :
                setItemData((com.syrarel.umooc.dto.ClassMemberDTO) variable);
                return true;
            case 9 :
                // The cast unboxes the value, so null throws NullPointerException and a
                // non-Boolean value throws ClassCastException.
                setLast((boolean) variable);
                return true;
            case 11 :
                setSelf((boolean) variable);
                return true;
        }
        return false;
    }

    public void setItemData(com.syrarel.umooc.dto.ClassMemberDTO ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public com.syrarel.umooc.dto.ClassMemberDTO getItemData() {
        return mItemData;
    }

    public void setLast(boolean Last) {
        this.mLast = Last;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    public boolean getLast() {
        return mLast;
    }

    public void setSelf(boolean Self) {
        this.mSelf = Self;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public boolean getSelf() {
        return mSelf;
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
        // Every local keeps its default unless its block runs. Each write block below uses the
        // same mask as the block that fills its values.
        int selfGetViewVISIBLEViewGONE = 0;
        com.syrarel.umooc.dto.ClassMemberDTO itemData = mItemData;
        java.lang.String itemDataGrowthGetResourcesGetStringRStringPoints = null;
        java.lang.String selfStringFormatClassMemberRankingItemDataStudentId = null;
        android.graphics.drawable.Drawable lastMboundView1AndroidDrawableLastBorderBackgroundMboundView1AndroidDrawableFirstBorderBackground = null;
        boolean last = mLast;
        int itemDataGrowth = 0;
        int itemDataPosition = 0;
        java.lang.String itemDataName = null;
        boolean self = mSelf;
        java.lang.String stringValueOfItemDataPosition = null;
        java.lang.String itemDataStudentId = null;
        java.lang.String stringFormatClassMemberRankingOfRStringFormatClassMemberRanking = null;
        int selfGetViewINVISIBLEViewVISIBLE = 0;

        // 0x9 means the item or a full rebind. A null item leaves growth and position at 0, giving
        // "0" followed by the points string and a position text of "0". Growth 12 gives "12"
        // followed by that string.
        if ((dirtyFlags & 0x9L) != 0) {



                if (itemData != null) {
                    // read itemData.growth
                    itemDataGrowth = itemData.getGrowth();
                    // read itemData.position
                    itemDataPosition = itemData.getPosition();
                    // read itemData.name
                    itemDataName = itemData.getName();
                }


                // read "" + (itemData.growth) + (growthTextview.getResources().getString(R.string.points))
                itemDataGrowthGetResourcesGetStringRStringPoints = "" + itemDataGrowth + growthTextview.getResources().getString(com.milevex.rencai.R.string.points);
                // read String.valueOf(itemData.position)
                stringValueOfItemDataPosition = java.lang.String.valueOf(itemDataPosition);
        }
        // 0xa means last or a full rebind. The drawable is loaded through mboundView1's resources:
        // true gives the last-border background and false the first-border one.
        if ((dirtyFlags & 0xaL) != 0) {
            if((dirtyFlags & 0xaL) != 0) {
                if(last) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                // read last ? @drawable/list_item_last_border_background : @drawable/list_item_first_border_background
                lastMboundView1AndroidDrawableLastBorderBackgroundMboundView1AndroidDrawableFirstBorderBackground = last ? getDrawableFromResource(mboundView1, R.drawable.list_item_last_border_background) : getDrawableFromResource(mboundView1, R.drawable.list_item_first_border_background);
        }
        // 0xd means the item, self or a full rebind. mboundView5's text depends on both the item
        // and self.
        if ((dirtyFlags & 0xdL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(self) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
            // Records which text is needed: 0x80 when self is true (the ranking) and 0x40 when it
            // is false (the student id). The next block then reads only the value that will be
            // shown.
            if((dirtyFlags & 0xdL) != 0) {
                if(self) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // The visibilities depend only on self, so the narrower 0xc mask skips them when only
            // the item changed.
            if((dirtyFlags & 0xcL) != 0) {
                // read (self) ? View.VISIBLE : View.GONE
                selfGetViewVISIBLEViewGONE = ((self) ? View.VISIBLE : View.GONE);
                // read (self) ? View.INVISIBLE : View.VISIBLE
                selfGetViewINVISIBLEViewVISIBLE = ((self) ? View.INVISIBLE : View.VISIBLE);
            }
        }
        // Runs only when the 0xd block above has added 0x40 or 0x80 to the local copy.
        if ((dirtyFlags & 0xc0L) != 0) {
            // Fills the format_class_member_ranking resource with the position through
            // String.format, which uses the default locale.
            if ((dirtyFlags & 0x80L) != 0) {
                // The position is read again because, when only self changed (dirty 0x4), the 0x9
                // block was skipped and the value would still be 0. For example, setSelf(true)
                // alone with position 3 still formats 3.
                if (itemData != null) {
                    // read itemData.position
                    itemDataPosition = itemData.getPosition();
                }
                // read String.format(R.string.format_class_member_ranking, itemData.position)
                stringFormatClassMemberRankingOfRStringFormatClassMemberRanking = java.lang.String.format(mboundView5.getResources().getString(com.milevex.rencai.R.string.format_class_member_ranking), itemDataPosition);
            }
            // When self is false, the student id is shown instead. A null item leaves it null,
            // which clears the text.
            if ((dirtyFlags & 0x40L) != 0) {
                if (itemData != null) {
                    // read itemData.studentId
                    itemDataStudentId = itemData.getStudentId();
                }
            }
        }
        // Picks the value for mboundView5. Only the side whose bit was set has been computed, and
        // the other stays null.
        if ((dirtyFlags & 0xdL) != 0) {
                // read (self) ? String.format(R.string.format_class_member_ranking, itemData.position) : itemData.studentId
                selfStringFormatClassMemberRankingItemDataStudentId = ((self) ? stringFormatClassMemberRankingOfRStringFormatClassMemberRanking : itemDataStudentId);
        }
        // Same 0x9 mask as the read block, so these three texts change only with the item or a
        // full rebind.
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.growthTextview, itemDataGrowthGetResourcesGetStringRStringPoints);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, itemDataName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.positionText, stringValueOfItemDataPosition);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, lastMboundView1AndroidDrawableLastBorderBackgroundMboundView1AndroidDrawableFirstBorderBackground);
        }
        // For example, self true hides mboundView2 but keeps its space and shows mboundView7 and
        // mboundView8. Self false shows mboundView2 and removes the other two from the layout.
        if ((dirtyFlags & 0xcL) != 0) {

            this.mboundView2.setVisibility(selfGetViewINVISIBLEViewVISIBLE);
            this.mboundView7.setVisibility(selfGetViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(selfGetViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, selfStringFormatClassMemberRankingItemDataStudentId);
        }
    }

    public static ClassMemberItemViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClassMemberItemViewLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ClassMemberItemViewLayoutBinding>inflate(inflater, com.milevex.rencai.R.layout.class_member_item_view_layout, root, attachToRoot, bindingComponent);
    }

    public static ClassMemberItemViewLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClassMemberItemViewLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so parent layout params are not applied, then checks the root's
        // tag through bind.
        return bind(inflater.inflate(com.milevex.rencai.R.layout.class_member_item_view_layout, null, false), bindingComponent);
    }

    public static ClassMemberItemViewLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ClassMemberItemViewLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The constructor clears this tag, so a view not inflated from this layout, or a root
        // already bound, throws a RuntimeException.
        if (!"layout/class_member_item_view_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClassMemberItemViewLayoutBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): itemData
        flag 1 (0x2L): last
        flag 2 (0x4L): self
        flag 3 (0x8L): null
    flag mapping end*/
}
