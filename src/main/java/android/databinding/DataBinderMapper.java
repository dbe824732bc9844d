/*
 * Maps layout resource ids and root tags to the binding classes of seven layouts, and maps
 * variable ids to names. DataBindingUtil reads a root's tag and turns it into a layout id with
 * getLayoutId, then passes that id to getDataBinder. All ids come from the app's R, which also
 * holds the ids of the library layouts. Unknown input gives null or 0 rather than an exception, so
 * callers must check the result.
 */
package android.databinding;

import android.view.View;

import com.milevex.rencai.R;
import com.milevex.rencai.databinding.AudioPlayerLayoutBinding;
import com.milevex.rencai.databinding.ClassItemLayoutBinding;
import com.milevex.rencai.databinding.ClassMemberItemViewLayoutBinding;
import com.milevex.rencai.databinding.FragmentMineBinding;
import com.milevex.rencai.databinding.SelectGrowthListItemBinding;
import com.mivatro.uilib.databinding.PermissionStoreHintLayoutBinding;
import com.mivatro.uilib.databinding.TabViewLayoutBinding;

/**
 * Stands in for the mapper that the data-binding build tool generates. DataBindingUtil and
 * ViewDataBinding (library 1.3.1) call it to find the binding class of a layout, the layout of a
 * root tag "layout/<name>_0", and the name of a variable id.
 */
public class DataBinderMapper {
    static final int TARGET_MIN_SDK = 15;

    public DataBinderMapper() {
    }

    /**
     * Each branch hands the view to that layout's own static bind, which throws if the view's tag
     * does not name that layout. An id not in the list returns null, so a new layout needs a
     * branch here and one in getLayoutId.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.fragment_mine) {
            return FragmentMineBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.class_item_layout) {
            return ClassItemLayoutBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.class_member_item_view_layout) {
            return ClassMemberItemViewLayoutBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.select_growth_list_item) {
            return SelectGrowthListItemBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.audio_player_layout) {
            return AudioPlayerLayoutBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.tab_view_layout) {
            return TabViewLayoutBinding.bind(view, bindingComponent);
        } else if (layoutId == R.layout.permission_store_hint_layout) {
            return PermissionStoreHintLayoutBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /** No layout here has several roots (a <merge> root), so nothing binds a view array. */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    /**
     * A root tag is "layout/", then the layout name, then "_0"; for example
     * "layout/tab_view_layout_0" gives R.layout.tab_view_layout. A null tag or any other tag
     * yields 0, which is not a valid resource id.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        if (tag.equals("layout/fragment_mine_0")) {
            return R.layout.fragment_mine;
        } else if (tag.equals("layout/class_item_layout_0")) {
            return R.layout.class_item_layout;
        } else if (tag.equals("layout/class_member_item_view_layout_0")) {
            return R.layout.class_member_item_view_layout;
        } else if (tag.equals("layout/select_growth_list_item_0")) {
            return R.layout.select_growth_list_item;
        } else if (tag.equals("layout/audio_player_layout_0")) {
            return R.layout.audio_player_layout;
        } else if (tag.equals("layout/tab_view_layout_0")) {
            return R.layout.tab_view_layout;
        } else if (tag.equals("layout/permission_store_hint_layout_0")) {
            return R.layout.permission_store_hint_layout;
        }
        return 0;
    }

    /**
     * The id indexes sKeys directly: 3 gives "classInfo" and 5 gives the null stored in the table.
     * Both -1 and 17 fall outside the 17 entries and return null without touching the array.
     */
    public String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    /** Variable names by the ids the binding classes use in setVariable (null: no variable). */
    private static class InnerBrLookup {
        /**
         * Entry 0 is the name for "all variables". The position of each name must match the id the
         * binding classes use for that variable.
         */
        static String[] sKeys = new String[]{
                "_all",                 // 0
                "account",              // 1
                "checked",              // 2
                "classInfo",            // 3
                "classSize",            // 4
                null,                   // 5
                "growth",               // 6
                null,                   // 7
                "itemData",             // 8
                "last",                 // 9
                null,                   // 10
                "self",                 // 11
                null,                   // 12
                null,                   // 13
                "title",                // 14
                null,                   // 15
                "unReadMessageNumber"   // 16
        };
    }
}
