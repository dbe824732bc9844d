package com.syrarel.umooc.util;

import android.app.Activity;
import android.widget.ImageView;

import com.syrarel.table.UserInfo;
import com.syrarel.umooc.manager.AccountManager;
import com.syrarel.umooc.manager.ManagerFactory;
import com.syrarel.umooc.message.utils.UserUtils;
import com.syrarel.umooc.model.Account;

/**
 * Puts a new avatar into the logged-in account and shows it.
 */
public class HeadImageUtil {

    /**
     * Stores url as the avatar of the current account's user and shows it in imageView, at the
     * same 64dp thumbnail size the mine tab asks for. Nothing happens without a logged-in
     * account.
     */
    public void updateHeadImage(String url, Activity activity, ImageView imageView) {
        AccountManager accountManager = ManagerFactory.managerFactory().accountManager();
        Account account = accountManager.getAccount();
        if (account == null) {
            return;
        }
        UserInfo user = account.getUser();
        if (user == null) {
            user = new UserInfo();
            account.setUser(user);
        }
        user.setAvatar(url);
        accountManager.storageAccount(account);

        if (imageView != null) {
            int size = MetrisUtil.dip2Pixel(activity, 64.0F);
            UserUtils.setUserAvatar(activity, user.getRole(), user.getSex(), imageView,
                    url + ImageUtil.getThumb(size, size));
        }
    }
}
