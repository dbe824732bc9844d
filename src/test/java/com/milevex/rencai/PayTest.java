/*
 * Robolectric tests cover paying for an order. PayPrepareActivity formats the price, keeps one of
 * two pay methods chosen, and asks the server for Alipay or WeChat order data. WXPayActivity turns
 * a serialized PayReceive into a WeChat SDK PayReq sent as an intent. WeixinMethod passes incoming
 * WeChat answers to an event handler. WX serves both as the server's answer and as input parsed
 * directly. installWeChat must run before WXPayActivity starts, so the SDK sees a WeChat package
 * and sends the request.
 */
package com.milevex.rencai;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.syrarel.account.pay.PayPrepareActivity;
import com.syrarel.account.weixin.PayReceive;
import com.syrarel.account.weixin.WXPayActivity;
import com.syrarel.account.weixin.WeixinMethod;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choosing and starting a payment, the WeChat request and the WeChat helpers. */
public class PayTest extends AppTest {

    /**
     * A WeChat prepay answer; its fields are later checked after mapping, e.g. package Sign=WXPay
     * becomes PayReceive.Package and PayReq.packageValue.
     */
    private static final String WX = "{\"appid\":\"wx1\",\"noncestr\":\"n1\",\"package\":\"Sign=WXPay\",\"partnerid\":\"p1\","
            + "\"prepay_id\":\"pp1\",\"sign\":\"s1\",\"timestamp\":\"1412000000\",\"total_fee\":\"9900\"}";

    private static PayPrepareActivity open(String orderId, String price) {
        // Passing a null price tests the missing-extra case, which shows 0.
        return Robolectric.buildActivity(PayPrepareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PayPrepareActivity.class).putExtra("orderId", orderId).putExtra("totalPrice", price)).setup().get();
    }

    private static int check(ListView list, int row) {
        // Idling first lets the list redraw after a click; the result is the resource id the row's
        // check background was created from.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(list.getChildAt(row).findViewById(R.id.pay_list_item_check).getBackground()).getCreatedFromResId();
    }

    /** A WeChat app as the SDK knows it (its signature, its pay entry), so requests leave as intents. */
    private static void installWeChat() throws Exception {
        // Reads the signature the SDK expects from its private static field, so the installed
        // package carries that same signature.
        Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        f.setAccessible(true);
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature((String) f.get(null))};
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        // Meta-data key under which the SDK looks up WeChat's pay entry class name.
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "Pay");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** Price shown, WeChat preselected, one choice at a time; Alipay answers unpaid. */
    @Test
    public void priceChoiceAndUnpaidAlipay() throws Exception {
        // Two decimals with grouping round 1234.567 to 1,234.57, while the screen shows 12345.50
        // as 12,345.5 with the trailing zero dropped.
        assertEquals("1,234.57", PayPrepareActivity.getFormatMoneyTwoPoint(1234.567));
        assertEquals("0", ((TextView) open("o0", null).findViewById(R.id.text_money)).getText().toString());
        PayPrepareActivity a = open("o1", "12345.50");
        assertEquals("12,345.5", ((TextView) a.findViewById(R.id.text_money)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.list_view_pay);
        // Row 0 starts chosen and row 1 not; clicking row 1 moves the single choice.
        assertEquals(R.drawable.icon_radio_button_choose, check(list, 0));
        assertEquals(R.drawable.icon_radio_button_not_choose, check(list, 1));
        list.getChildAt(1).findViewById(R.id.pay_list_item_layout).performClick();
        assertEquals(R.drawable.icon_radio_button_not_choose, check(list, 0));
        assertEquals(R.drawable.icon_radio_button_choose, check(list, 1));

        // With Alipay chosen, the order string is fetched, then the screen finishes and toasts
        // 支付失败.
        answer("/pay/aliPay/o1", "\"app_id=1&sign=x\"");
        a.findViewById(R.id.pay_list_button).performClick();
        waitFor(a::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The recorded path confirms that the Alipay endpoint for order o1 was asked.
        assertEquals("/pay/aliPay/o1", SERVER.takeRequest().getPath());
    }

    /** WeChat asks the server; a refusal shows its message, code 1 goes on to WXPayActivity. */
    @Test
    public void weChatPayHandsServerAnswerOn() throws Exception {
        // A refusal shows the server's message as a toast and keeps the screen open for another
        // try.
        refuse("/pay/wxPay/o3", "订单不存在");
        PayPrepareActivity a = open("o3", "99");
        a.findViewById(R.id.pay_list_button).performClick();
        waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // The same click now succeeds: the answer goes to WXPayActivity as a PayReceive under
        // KEY_PAY_REQ.
        answer("/pay/wxPay/o3", WX);
        a.findViewById(R.id.pay_list_button).performClick();
        waitFor(a::isFinishing);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(WXPayActivity.class.getName(), i.getComponent().getClassName());
        PayReceive r = (PayReceive) i.getSerializableExtra(WXPayActivity.KEY_PAY_REQ);
        assertEquals("Sign=WXPay pp1 9900", r.Package + " " + r.prepay_id + " " + r.total_fee);
        assertEquals("/pay/wxPay/o3", SERVER.takeRequest().getPath());
    }

    /** The PayReq from a parsed answer goes to WeChat; no answer shows failure. */
    @Test
    public void weChatRequestIsSent() throws Exception {
        installWeChat();
        // PayReceive.parse builds the extra from the same JSON the server returns.
        WXPayActivity a = Robolectric.buildActivity(WXPayActivity.class,
                new Intent().putExtra(WXPayActivity.KEY_PAY_REQ, PayReceive.parse(WX))).setup().get();
        assertTrue(a.isFinishing());
        PayReq req = new PayReq();
        // The PayReq is rebuilt from the started intent's extras so every field can be compared
        // with WX.
        req.fromBundle(shadowOf(a).getNextStartedActivity().getExtras());
        assertEquals("wx1 p1 pp1 n1 1412000000 Sign=WXPay s1", String.join(" ", req.appId, req.partnerId,
                req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));

        // With no KEY_PAY_REQ extra, the activity still finishes but toasts 支付失败.
        a = Robolectric.buildActivity(WXPayActivity.class).setup().get();
        assertTrue(a.isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    /** After regist, a pay answer from WeChat reaches the handler. */
    @Test
    public void weixinMethodHandsWeChatAnswers() {
        // Releasing the singleton first makes regist run on a fresh instance, unaffected by other
        // tests.
        WeixinMethod.releaseInstance();
        WeixinMethod method = WeixinMethod.getInstance();
        method.regist(RuntimeEnvironment.getApplication());
        PayResp resp = new PayResp();
        resp.prepayId = "pp1";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The answer carries the PayResp bundle plus the token, package and checksum extras that
        // the SDK reads on an incoming message.
        Intent answer = new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(null, 0, "com.tencent.mm"));
        // A one-element array lets the anonymous handler pass the response out.
        final BaseResp[] got = new BaseResp[1];
        method.handleIntent(answer, new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq req) {
            }

            @Override
            public void onResp(BaseResp r) {
                got[0] = r;
            }
        });
        assertEquals("pp1", ((PayResp) got[0]).prepayId);
    }
}
