/*
 * Exposes the views of the audio player layout as fields so calling code can drive its control
 * images, time text, seek bar and two linear-layout sections directly. The layout declares no
 * variables. setVariable rejects every id, field changes are ignored, and executeBindings only
 * takes and clears the dirty flags. Every static inflate and bind overload ends in the
 * constructor, which pulls each view out of the bindings array by its slot.
 */
package com.milevex.rencai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milevex.rencai.R;

public class AudioPlayerLayoutBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of each view that has an id but no bound expression to its slot in the bindings
     * array. Slot 0 stays reserved for the root layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.audio_player_style_normal, 1);
        sViewsWithIds.put(R.id.audio_play_ctl_img, 2);
        sViewsWithIds.put(R.id.audio_player_style_controller, 3);
        sViewsWithIds.put(R.id.play_img, 4);
        sViewsWithIds.put(R.id.audio_progress, 5);
        sViewsWithIds.put(R.id.audio_play_loading_img, 6);
        sViewsWithIds.put(R.id.audio_play_time, 7);
    }
    // views
    public final android.widget.ImageView audioPlayCtlImg;
    public final android.widget.ImageView audioPlayLoadingImg;
    public final android.widget.TextView audioPlayTime;
    public final android.widget.LinearLayout audioPlayerStyleController;
    public final android.widget.LinearLayout audioPlayerStyleNormal;
    public final android.widget.SeekBar audioProgress;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.ImageView playImg;
    // dirty flag
    private long mDirtyFlags = -1L;

    public AudioPlayerLayoutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots hold the root plus the seven ids registered above, so each cast below reads
        // the slot given in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.audioPlayCtlImg = (android.widget.ImageView) bindings[2];
        this.audioPlayLoadingImg = (android.widget.ImageView) bindings[6];
        this.audioPlayTime = (android.widget.TextView) bindings[7];
        this.audioPlayerStyleController = (android.widget.LinearLayout) bindings[3];
        this.audioPlayerStyleNormal = (android.widget.LinearLayout) bindings[1];
        this.audioProgress = (android.widget.SeekBar) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // bind checks this tag before the constructor runs. Clearing it here means the same root
        // cannot pass that check a second time.
        this.mboundView0.setTag(null);
        this.playImg = (android.widget.ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This binding has only one flag, so 0x1 stands for a full rebind.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it immediately.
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
        // No variables are declared, so every id returns false and callers can tell the variable
        // is not part of this layout.
        return false;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // The flags are read and cleared under the lock, so a bit set by another thread during
        // this pass waits for the next pass. Nothing is bound to the views, so clearing the flags
        // is the only work.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AudioPlayerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AudioPlayerLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<AudioPlayerLayoutBinding>inflate(inflater, com.milevex.rencai.R.layout.audio_player_layout, root, attachToRoot, bindingComponent);
    }

    public static AudioPlayerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AudioPlayerLayoutBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so parent layout params are not applied. bind then checks the
        // root's tag.
        return bind(inflater.inflate(com.milevex.rencai.R.layout.audio_player_layout, null, false), bindingComponent);
    }

    public static AudioPlayerLayoutBinding bind(View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static AudioPlayerLayoutBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match the one the layout's root carries. Any other view, or a root already
        // bound here, throws a RuntimeException.
        if (!"layout/audio_player_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AudioPlayerLayoutBinding(bindingComponent, view);
    }
}
