/*
 * Turns web page actions into native screens and analytics events. "study" opens the course detail
 * screen, "pay" opens the payment preparation screen, and "umEvents" records an analytics key.
 * Each case reads its fields from the first JSON argument. Every action is then passed to the base
 * listener. The resume and pause hooks tell MobclickAgent about the host activity so that session
 * time is tracked.
 */
package com.syrarel.cordova.plugins;

import android.content.Intent;

import com.syrarel.account.pay.PayPrepareActivity;
import com.syrarel.cordova.listener.BaseCordovaListener;
import com.syrarel.umooc.course.activity.MyCourseDetailActivity;
import com.syrarel.umooc.util.UmengRecordUtil;
import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyPlugin extends BaseCordovaListener {

	@Override
	public boolean execute(String action, CordovaArgs args,
			CallbackContext callbackContext) throws JSONException {
		if ("study".equals(action)) {
			// There is no try/catch here, so a missing or non-integer field propagates the
			// JSONException out of execute.
			JSONObject json = args.getJSONObject(0);
			int courseId = json.getInt("courseId");
			int classId = json.getInt("classId");
			String courseName = json.getString("courseName");
			Intent intent = new Intent(cordova.getActivity(), MyCourseDetailActivity.class);
			// The ids are read as ints but passed as strings. For example, courseId 42 becomes the
			// extra "42", so the receiving screen must read them with getStringExtra.
			intent.putExtra("courseId", String.valueOf(courseId));
			intent.putExtra("courseName", courseName);
			intent.putExtra("classId", String.valueOf(classId));
			cordova.getActivity().startActivity(intent);
		}
		//支付
		else if ("pay".equals(action)) {
			JSONObject json = args.getJSONObject(0);
			// The price is read and forwarded as a string, unparsed, so any formatting from the
			// page reaches the payment screen unchanged.
			String orderId=json.getString("orderId");
			String totalPrice=json.getString("totalPrice");
			Intent startIntent=new Intent(cordova.getActivity(), PayPrepareActivity.class);
			startIntent.putExtra("orderId", orderId);
			startIntent.putExtra("totalPrice", totalPrice);
			cordova.getActivity().startActivity(startIntent);
		}
		//业务埋点
		else if ("umEvents".equals(action)) {
			String key = args.getJSONObject(0).getString("key");
			UmengRecordUtil.getInstance().startRecord(key);
		}
		return super.execute(action, args, callbackContext);
	}
	
	@Override
	public void onResume(boolean multitasking) {
		// The base hook runs first, then the analytics call. onPause uses the same order.
		super.onResume(multitasking);
		MobclickAgent.onResume(this.cordova.getActivity());
	}

	@Override
	public void onPause(boolean multitasking) {
		super.onPause(multitasking);
		MobclickAgent.onPause(this.cordova.getActivity());
	}
}
