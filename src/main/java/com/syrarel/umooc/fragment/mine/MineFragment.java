package com.syrarel.umooc.fragment.mine;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.milevex.rencai.databinding.FragmentMineBinding;
import com.mivatro.chatlib.event.ContactEvent;
import com.mivatro.chatlib.event.ConversationEvent;
import com.mivatro.chatlib.event.GroupEvent;
import com.mivatro.chatlib.event.MessageEvent;
import com.mivatro.uilib.AppsView;
import com.mivatro.uilib.common.PopupWindowSingle;
import com.mivatro.uilib.utils.ViewUtils;
import com.mivatro.uilib.vo.AppsVO;
import com.syrarel.cordova.WebActivity;
import com.syrarel.core.interfaces.IFragment;
import com.syrarel.umooc.activity.CropImageActivity;
import com.syrarel.umooc.activity.MainActivity;
import com.syrarel.umooc.activity.SettingActivity;
import com.syrarel.umooc.api.ApplicationsApi;
import com.syrarel.umooc.api.my.ClassManagerApi;
import com.syrarel.umooc.api.my.GrowthApi;
import com.syrarel.umooc.classes.activity.ClassesActivity;
import com.syrarel.umooc.contact.ContactLoader;
import com.syrarel.umooc.event.my.GrowthEvent;
import com.syrarel.umooc.fragment.BaseFragment;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.message.activity.MyMessageActivity;
import com.syrarel.umooc.message.activity.PersonInfoActivity;
import com.syrarel.umooc.message.utils.UserUtils;
import com.syrarel.umooc.model.Account;
import com.syrarel.umooc.model.ApplicationPO;
import com.syrarel.umooc.model.Growth;
import com.syrarel.umooc.util.HeadImageUtil;
import com.syrarel.umooc.util.ImageUtil;
import com.syrarel.umooc.util.MetrisUtil;
import com.syrarel.umooc.util.SharedPreferencesUtils;
import com.syrarel.umooc.util.UmengRecordUtil;
import com.syrarel.umooc.view.factory.ViewFactory;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * "Mine" tab: profile, unread message count, class count, growth data and an app list, refreshed
 * when any of four event singletons notifies.
 */
public class MineFragment extends BaseFragment implements IFragment, View.OnClickListener, Observer,
        AppsView.OnAppClickListener {

    private FragmentMineBinding mDataBinding;
    private Account mAccount;

    private MainActivity mMainActivity;
    private GrowthApi mGrowthApi = new GrowthApi();
    private ClassManagerApi mClassManagerApi = new ClassManagerApi();

    private ArrayList<AppsVO> mAppsVOs = new ArrayList<>();   //保存应用URL数据

    private boolean mHasApply;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initViews and both initVariables overloads, which all go
        // through it.
        mDataBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_mine, container, false);
        initViews(savedInstanceState);
        // The Bundle overload only schedules a delayed popup; that popup reads mMainActivity,
        // which the no-arg overload on the next line sets first.
        initVariables(savedInstanceState);
        initVariables();
        loadData();
        return mDataBinding.getRoot();
    }

    @Override
    public void initVariables(Bundle savedInstanceState) {
        // The 300 ms delay lets the anchor view be laid out before its window location and size
        // are read.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                String remind_once_show_or_edit_profile = "remind_once_show_or_edit_profile";
                int remindValue = SharedPreferencesUtils.getApplicationIntValue(mMainActivity, remind_once_show_or_edit_profile);
                int remindCode = 1;
                // Any stored value below 1, including -1, shows the tip; storing 1 afterwards
                // makes it show only once.
                if (remindValue == -1 || remindValue < remindCode) {
                    View view = mDataBinding.minePersonSetRela.getChildAt(1);
                    ViewUtils.Location location = ViewUtils.getLocationInWindow(view);
                    TextView textView = ViewFactory.createRemindTextView(mMainActivity, R.drawable.rem_06, R.string.remind_once_show_or_edit_profile);
                    ViewUtils.calcViewSize(textView);
                    // Anchor at x=300 with width 40 and tip width 200 gives x = 300 - 200 + 20 =
                    // 120, so the tip's right edge meets the anchor's horizontal centre; y moves
                    // to just below the anchor.
                    location.x = location.x - textView.getMeasuredWidth() + view.getMeasuredWidth() / 2;
                    location.y += view.getMeasuredHeight();
                    PopupWindowSingle.getPopupWindowSingle().showAtLocation(textView, view, location);
                    SharedPreferencesUtils.putApplicationIntValue(mMainActivity, remind_once_show_or_edit_profile, remindCode);
                }
                return false;
            }
        }).sendEmptyMessageDelayed(1, 300);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void initViews(Bundle savedInstanceState) {
        mDataBinding.minePersonSetRela.setOnClickListener(this);
        mDataBinding.mineMessageRela.setOnClickListener(this);
        mDataBinding.myClassRela.setOnClickListener(this);
        mDataBinding.mineSettingRela.setOnClickListener(this);
        mDataBinding.headerImageview.setOnClickListener(this);
        mDataBinding.growthLayout.setOnClickListener(this);
        // mHasApply may already have been set by setClassApllyStatus before the views existed; it
        // is applied here.
        mDataBinding.classStatusTextview.setVisibility(mHasApply ? View.VISIBLE : View.GONE);
        mDataBinding.appsView.setIcon(R.drawable.icon_app_item);

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void initVariables() {
        mAccount = ManagerFactory.managerFactory().accountManager().getAccount();
        mDataBinding.setAccount(mAccount);
        mMainActivity = (MainActivity) getActivity();
        mFragmentManager = getActivity().getFragmentManager();
        mDataBinding.appsView.setTitle(getString(R.string.application));
        mDataBinding.appsView.setOnAppClickListener(this);
        // Each observer added here is removed in onDestroy; an addObserver without its matching
        // deleteObserver leaves the singleton holding this fragment.
        MessageEvent.getInstance().addObserver(this);
        ContactEvent.contactEvent().addObserver(this);
        GroupEvent.getInstance().addObserver(this);
        GrowthEvent.getInstance().addObserver(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled before the observers are removed.
        cancelLoad();
        MessageEvent.getInstance().deleteObserver(this);
        ContactEvent.contactEvent().deleteObserver(this);
        GroupEvent.getInstance().deleteObserver(this);
        GrowthEvent.getInstance().deleteObserver(this);
    }

    @Override
    public void loadData() {
        unReadMessage();
        classSize();
        updateGrowth();
        getApps();

    }

    @Override
    public void cancelLoad() {
        mGrowthApi.cancel();
        mClassManagerApi.cancel();
        ApplicationsApi.instance().cancel();

    }

    private void getApps() {
        // The instance is shared, so any earlier apps request is cancelled before a new one is
        // sent.
        ApplicationsApi.instance().cancel();
        ApplicationsApi.instance().getApps(mAccount.getUserID(), new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                // Clearing first means a null result empties the view and hides it.
                mAppsVOs.clear();
                if (msg.obj != null) {
                    ArrayList<ApplicationPO> applicationPOS = (ArrayList<ApplicationPO>) msg.obj;
                    for (ApplicationPO applicationPO : applicationPOS) {
                        AppsVO appsVO = new AppsVO();
                        appsVO.url = applicationPO.getUrl();
                        appsVO.title = applicationPO.getName();
                        // Only the XHDP icon variant is used.
                        appsVO.icon = applicationPO.getIcon(ApplicationPO.IconIndexEnum.XHDP.ordinal());
                        mAppsVOs.add(appsVO);
                    }
                }
                mDataBinding.appsView.setData(mAppsVOs);
                mDataBinding.appsView.setVisibility(mAppsVOs.size() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void updateGrowth() {
        if (mGrowthApi != null) {
            mGrowthApi.cancel();
        }
        mGrowthApi.userGrowth(mAccount.getUserID(), mAccount.getUser().getRole(), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                mDataBinding.setGrowth((Growth) msg.obj);
            }
        });
    }

    public void setClassApllyStatus(boolean hasApply) {
        mHasApply = hasApply;
        // Callable before onCreateView; the value is kept in mHasApply and applied in initViews.
        if ((mDataBinding != null) && (mDataBinding.classStatusTextview != null)) {
            mDataBinding.classStatusTextview.setVisibility(hasApply ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onResume() {
        super.onResume();
        mDataBinding.setAccount(mAccount);
        // Thumbnail size is a 64dp square converted to pixels, appended to the avatar URL.
        String thumb = ImageUtil.getThumb(MetrisUtil.dip2Pixel(mMainActivity, 64.0F), MetrisUtil.dip2Pixel(mMainActivity, 64.0F));
        UserUtils.setUserAvatar(mMainActivity, mAccount.getUser().getRole(), mAccount.getUser().getSex(), mDataBinding.headerImageview, mAccount.getUser().getAvatar() + thumb);
        unReadMessage();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.header_imageview:
                intent = new Intent(mMainActivity, CropImageActivity.class);
                // Request code 200 matches the check in onActivityResult; the early return skips
                // the shared startActivity below.
                mMainActivity.startActivityForResult(intent, 200);
                return;
            case R.id.mine_person_set_rela:
                intent = new Intent(mMainActivity, PersonInfoActivity.class);
                intent.putExtra("who", "me");
                intent.putExtra("user", mAccount);
                break;
            case R.id.mine_message_rela:
                UmengRecordUtil.getInstance().startRecord("CLICK_MESSAGE");
                intent = new Intent(mMainActivity, MyMessageActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case R.id.mine_setting_rela:
                UmengRecordUtil.getInstance().startRecord("CLICK_SETTING");
                intent = new Intent(mMainActivity, SettingActivity.class);
                break;
            case R.id.my_class_rela:
                intent = new Intent(mMainActivity, ClassesActivity.class);
                break;
            case R.id.growth_layout:
                // User 42 with role 1 gives "/growth/index.html#/detailSelf/42/1", opened from the
                // app's assets.
                String selfDetail = String.format("/growth/index.html#/detailSelf/%d/%d", mAccount.getUserID(), mAccount.getUser().getRole());
                intent = WebActivity.intentAsset(mMainActivity, selfDetail, false)
                        .putExtra("backbutton", false);
                break;
        }
        mMainActivity.startActivity(intent);
    }

    private void unReadMessage() {
        int num = ConversationEvent.getInstance().getUnReadMessageNumber();
        mDataBinding.setUnReadMessageNumber(num);
    }

    private void classSize() {
        ContactLoader contactLoader = ContactLoader.getLoader(mMainActivity);
        mDataBinding.setClassSize(contactLoader.getContact().getUserGroups().size());
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent) {
            unReadMessage();
        } else if (observable instanceof ContactEvent || observable instanceof GroupEvent) {
            classSize();
        } else if (observable instanceof GrowthEvent) {
            // A GroupEvent.NotifyType payload triggers a reload; a Growth payload is bound
            // directly.
            if (data instanceof GroupEvent.NotifyType) {
                updateGrowth();
            } else if (data instanceof Growth) {
                mDataBinding.setGrowth((Growth) data);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 200) {
            Bundle bundle = data.getExtras();
            String url = bundle.getString("url");
            // Without a "url" extra the avatar is left unchanged.
            if (url != null) {
                new HeadImageUtil().updateHeadImage(url, mMainActivity, mDataBinding.headerImageview);
            }
        }

    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onItemClick(AppsVO appsVO) {
        String url = appsVO.url;
        // userid is appended only when the URL has no query: "/app" with user 42 becomes
        // "/app?userid=42", while a URL already containing "?" opens unchanged.
        if ((url != null) && (url.indexOf("?") == -1)) {
            url = String.format("%s?userid=%d", url, mAccount.getUserID());
        }
        startActivity(WebActivity.intentWeb(getActivity(), url, false)
                .putExtra("backbutton", false));
    }
}
