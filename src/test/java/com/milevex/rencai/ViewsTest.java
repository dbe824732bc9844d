/*
 * Robolectric tests check custom views and data-binding layouts inside TestViewActivity. They
 * cover the speech test button, which toggles evaluation on Recorder and SpeechMain, and
 * DownloadButton states. They also cover the practice time and result texts, how long a UToast
 * stays, and the storage-permission hint's coloured spans and clicks. The last test checks what
 * each binding layout shows for the variables it is given. Most checks look up views by their
 * visible text with find rather than by id, so they depend on the wording shown.
 */
package com.milevex.rencai;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jifeng.speech_auto_score.SpeechMain;
import com.milevex.rencai.databinding.AudioPlayerLayoutBinding;
import com.milevex.rencai.databinding.ClassItemLayoutBinding;
import com.milevex.rencai.databinding.ClassMemberItemViewLayoutBinding;
import com.milevex.rencai.databinding.FragmentMineBinding;
import com.milevex.rencai.databinding.SelectGrowthListItemBinding;
import com.mivatro.uilib.common.PermisstionStorageDialogView;
import com.mivatro.uilib.databinding.TabViewLayoutBinding;
import com.syrarel.TestViewActivity;
import com.syrarel.common.view.DownloadButton;
import com.syrarel.common.view.UToast;
import com.syrarel.common.view.course.study.PracticeResultView;
import com.syrarel.common.view.course.study.PracticeTimeView;
import com.syrarel.cordova.listener.Recorder;
import com.syrarel.umooc.dto.ClassItemInfoDTO;
import com.syrarel.umooc.dto.ClassMemberDTO;
import com.syrarel.umooc.model.Growth;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The speech test screen, the views and the binding layouts. */
public class ViewsTest extends AppTest {

    /**
     * fromJson reads leniently, so the unquoted names and single-quoted strings in the test JSON
     * below parse.
     */
    private static final Gson GSON = new Gson();

    /**
     * JUnit makes a new instance for each test method, so every test gets its own activity.
     */
    private final Activity activity = Robolectric.buildActivity(TestViewActivity.class).setup().get();

    /** The shown TextView under root whose text is text, or null. */
    private static TextView find(View root, String text) {
        // Depth-first, in child order; the first match wins. Only the matching view itself must be
        // VISIBLE.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())
                && root.getVisibility() == View.VISIBLE) {
            return (TextView) root;
        }
        // The instanceof check in the loop condition ends the search at views that are not groups.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void testButtonStartsAndStopsAnEvaluation() {
        // Stops any evaluation left running so the first click starts one.
        Recorder.instance().stopEvaluate();
        View button = activity.findViewById(R.id.test_button);
        button.performClick();
        assertTrue(Recorder.instance().isEvaluating && SpeechMain.instance().isEvaluating());
        button.performClick();
        assertFalse(Recorder.instance().isEvaluating || SpeechMain.instance().isEvaluating());
        // A third click followed by a looper idle leaves Recorder not evaluating.
        button.performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(Recorder.instance().isEvaluating);
    }

    @Test
    public void viewsShowTheirStatesAndTexts() {
        DownloadButton download = new DownloadButton(activity);
        View progress = download.findViewById(R.id.downloadprogress);
        ImageView image = (ImageView) download.findViewById(R.id.download_img);
        download.startDownload();
        assertTrue(download.isDownload());
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(R.drawable.download_break, resId(image));
        download.pauseDownload();
        assertFalse(download.isDownload());
        assertEquals(R.drawable.arrowdown, resId(image));
        download.setDownloadWait();
        // GONE is 8, INVISIBLE 4 and VISIBLE 0, so the bitwise AND equals GONE only when both
        // views are GONE, e.g. 8 & 0 gives 0.
        assertEquals(View.GONE, progress.getVisibility() & image.getVisibility());
        assertNotNull(find(download, activity.getString(R.string.download_wait)));

        PracticeTimeView time = new PracticeTimeView(activity);
        time.setPracticeCount(5);
        // 90000 ms is 1 min 30 s, shown as 限时1分30秒.
        time.setPracticeTime(90000);
        assertNotNull(find(time, "共5题"));
        assertNotNull(find(time, "限时1分30秒"));
        PracticeResultView result = new PracticeResultView(activity);
        // A limit of 3600000 ms and 65000 ms used give 用时1分5秒，限时1小时.
        result.setUseTime(3600000, 65000);
        // An empty right-count text hides that view.
        result.setRightCountText("");
        result.setWrongCountText("错2题");
        assertNotNull(find(result, "用时1分5秒，限时1小时"));
        assertEquals(View.GONE, result.findViewById(R.id.right_count).getVisibility());
        assertNotNull(find(result, "错2题"));

        View content = activity.findViewById(android.R.id.content);
        UToast.makeText(activity, R.string.download_wait, 0).show();
        assertNotNull(find(content, activity.getString(R.string.download_wait)));
        // After 2000 ms of looper time, the toast view is gone from the content frame.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(find(content, activity.getString(R.string.download_wait)));

        PermisstionStorageDialogView hint = new PermisstionStorageDialogView(activity);
        Spanned spanned = (Spanned) ((TextView) hint.findViewById(R.id.permission_store_hint_textview)).getText();
        StringBuilder coloured = new StringBuilder();
        // Every coloured span must use main_color; the texts they cover are joined with ';' to
        // check which words are highlighted.
        for (ForegroundColorSpan span : spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)) {
            assertEquals(activity.getResources().getColor(R.color.main_color), span.getForegroundColor());
            coloured.append(spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span))).append(';');
        }
        assertEquals("权限设置;读写内存卡;", coloured.toString());
        StringBuilder clicks = new StringBuilder();
        hint.setOperationListener(new PermisstionStorageDialogView.IOperationListener() {
            public void onCloseClick() {
                clicks.append("close;");
            }

            public void onLookSettingClick() {
                clicks.append("setting;");
            }
        });
        hint.findViewById(R.id.dialog_close).performClick();
        hint.findViewById(R.id.look_setting).performClick();
        assertEquals("close;setting;", clicks.toString());
    }

    private <T extends android.databinding.ViewDataBinding> T inflate(int layout) {
        // Inflates with no parent and attachToRoot false, so each binding's root stands alone.
        return DataBindingUtil.inflate(LayoutInflater.from(activity), layout, null, false);
    }

    @Test
    public void bindingLayoutsShowTheirVariables() {
        ClassItemLayoutBinding classItem = inflate(R.layout.class_item_layout);
        classItem.setClassInfo(GSON.fromJson("{classCode:'C01',className:'一班',studentNumber:30}", ClassItemInfoDTO.class));
        // executePendingBindings applies the variables at once rather than on the next frame.
        classItem.executePendingBindings();
        assertEquals("C01 一班 30", text(classItem.classCode) + " " + text(classItem.classNameTextview) + " " + text(classItem.stuNum));

        ClassMemberItemViewLayoutBinding member = inflate(R.layout.class_member_item_view_layout);
        member.setItemData(GSON.fromJson("{growth:88,position:3,name:'李四',studentId:'S9'}", ClassMemberDTO.class));
        member.executePendingBindings();
        View row = member.getRoot();
        assertEquals("88分 3", text(member.growthTextview) + " " + text(member.positionText));
        assertNotNull(find(row, "李四"));
        assertNotNull(find(row, "S9"));
        // Marking the row as the user's own shows the rank text 第3名 built from position 3.
        member.setSelf(true);
        member.executePendingBindings();
        assertNotNull(find(row, "第3名"));

        SelectGrowthListItemBinding growthItem = inflate(R.layout.select_growth_list_item);
        growthItem.setGrowth(50);
        growthItem.setChecked(true);
        growthItem.executePendingBindings();
        assertNotNull(find(growthItem.root, "50"));
        // With checked true, child 1 shows the cho drawable.
        assertEquals(R.drawable.cho, resId((ImageView) growthItem.root.getChildAt(1)));

        AudioPlayerLayoutBinding audio = inflate(R.layout.audio_player_layout);
        assertNotNull(audio.audioProgress);
        TabViewLayoutBinding tab = inflate(R.layout.tab_view_layout);
        tab.setTitle("课程");
        tab.executePendingBindings();
        assertEquals("课程", text(tab.recourceTv));

        FragmentMineBinding mine = inflate(R.layout.fragment_mine);
        // loginAs returns the account used as the binding variable; for role 9 with no growth set,
        // tv2 reads 成长值 and 学习新手 shows.
        mine.setAccount(loginAs(5, "stu", 9));
        mine.setClassSize(3);
        mine.setUnReadMessageNumber(4);
        mine.executePendingBindings();
        View page = mine.getRoot();
        assertEquals("用户5 成长值 3", text(mine.usernameTextview) + " " + text(mine.tv2) + " " + text(mine.classSize));
        assertNotNull(find(page, "学习新手"));
        assertNotNull(find(mine.mineMessageRela, "4"));
        mine.setGrowth(GSON.fromJson("{title:'学霸',growth:120}", Growth.class));
        // For role 1 with a growth set, tv2 reads 成就 and the growth's title and value show; with
        // growth null, 教学新手 shows instead.
        mine.setAccount(loginAs(6, "tea", 1));
        mine.executePendingBindings();
        assertEquals("成就", text(mine.tv2));
        assertNotNull(find(page, "学霸"));
        assertNotNull(find(page, "120"));
        mine.setGrowth(null);
        mine.executePendingBindings();
        assertNotNull(find(page, "教学新手"));
    }
}
