/*
 * Shows a system notification for incoming chat messages while the app is in the background. One
 * eagerly created instance registers itself as an observer of MessageEvent. For each TIMMessage
 * that arrives, update calls PushNotify. PushNotify filters the message, resolves a display name,
 * builds a notification that opens the chat, applies the user's vibrate and sound settings, and
 * posts it under a single fixed id. reset removes that notification.
 */
package com.syrarel.core.modules.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.applib.model.DefaultHXSDKModel;
import com.milevex.rencai.R;
import com.mivatro.chatlib.business.InitBusiness;
import com.mivatro.chatlib.event.MessageEvent;
import com.tencent.TIMConversationType;
import com.tencent.TIMMessage;
import com.syrarel.chat.model.message.CustomMessage;
import com.syrarel.chat.model.message.Message;
import com.syrarel.chat.model.message.MessageFactory;
import com.syrarel.chat.view.ChatActivity;
import com.syrarel.common.utils.Foreground;

import java.util.Observable;
import java.util.Observer;

public class PushUtil implements Observer{
	private static final String TAG = PushUtil.class.getSimpleName();
	private static int pushNum = 0;
	/**
	 * Eager creation means the constructor runs at class initialization. The observer is therefore
	 * registered as soon as this class is first touched.
	 */
	private static PushUtil instance = new PushUtil();
	private final int pushId = 1;
	Ringtone ringtone = null;
	private DefaultHXSDKModel defaultHXSDKModel;
	private AudioManager audioManager;
	private Vibrator vibrator;
	private PushUtil() {
		MessageEvent.getInstance().addObserver(this);
		// The settings model, audio manager and vibrator are set only if the context already
		// exists at that moment. If it does not, they stay null, and later notifications are
		// posted without checking settings or playing sound or vibration.
		if (InitBusiness.mContext != null) {
			defaultHXSDKModel = DefaultHXSDKModel.getSingle(InitBusiness.mContext);
			audioManager = (AudioManager) InitBusiness.mContext.getSystemService(Context.AUDIO_SERVICE);
			vibrator = (Vibrator) InitBusiness.mContext.getSystemService(Context.VIBRATOR_SERVICE);
		}
	}
	public static PushUtil getInstance(){
		return instance;
	}
	
	private void PushNotify(TIMMessage msg){
		if (msg == null) {
			return;
		}
		// Notifies only when the app is not in the foreground. The message must be from a group or
		// one-to-one conversation and must not have been sent by this user.
		if (!Foreground.get().isForeground() && (msg.getConversation().getType() == TIMConversationType.Group || msg.getConversation().getType() == TIMConversationType.C2C) && !msg.isSelf()) {
			if (MessageFactory.getMessage(msg) instanceof CustomMessage) {
				return;
			}
			Message imMessage = MessageFactory.getMessage(msg);
			if (imMessage == null) {
				return;
			}
			String senderStr = imMessage.getMessage().getConversation().getPeer();
			String contentStr = imMessage.getSummary();
			Log.d(TAG, "recv msg " + contentStr);

			NotificationManager mNotificationManager = (NotificationManager) InitBusiness.mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(InitBusiness.mContext);
			
			String name = senderStr;
			// Name lookup falls back in order. First the sender's user profile, then, for groups
			// only, the group profile, and finally the raw peer id.
			if (InitBusiness.contactProxy != null && InitBusiness.contactProxy.getUserProfileSummary(senderStr) != null){
				name = InitBusiness.contactProxy.getUserProfileSummary(senderStr).getName();
			}else if (imMessage.getMessage().getConversation().getType() == TIMConversationType.Group){
				if (InitBusiness.contactProxy != null && InitBusiness.contactProxy.getProfileSummary(senderStr) != null ){
					name = InitBusiness.contactProxy.getProfileSummary(senderStr).getName();
				}
			}
			
			Intent notificationIntent = ChatActivity.chatIntent(InitBusiness.mContext, senderStr, name,
					imMessage.getMessage().getConversation().getType());
			// Request code 0 with FLAG_CANCEL_CURRENT replaces the previous PendingIntent. Tapping
			// the notification therefore opens the most recent sender's chat.
			PendingIntent intent = PendingIntent.getActivity(InitBusiness.mContext, 0, notificationIntent,
					PendingIntent.FLAG_CANCEL_CURRENT);
			mBuilder.setContentTitle(name)
					.setContentText(contentStr)
					.setContentIntent(intent)
					.setTicker(name + ":" + contentStr)
					.setWhen(System.currentTimeMillis())
					.setLights(0xffff00ff, 300, 300)
					.setLargeIcon(BitmapFactory.decodeResource(InitBusiness.mContext.getResources(), R.drawable.icon_status))
					.setSmallIcon(R.drawable.icon_notify);

			if (defaultHXSDKModel != null) {
				// When notifications are turned off, this returns before notify, so nothing is
				// shown at all.
				if (!defaultHXSDKModel.getSettingMsgNotification()) {
					return;
				} else {
					if(defaultHXSDKModel.getSettingMsgVibrate() && vibrator != null){
						long[] pattern = new long[]{0,180,80,120};   // 停止 开启 停止 开启
						// A repeat index of -1 plays the pattern once.
						vibrator.vibrate(pattern,-1);
					}
					if (defaultHXSDKModel.getSettingMsgSound()) {
						// Sound is skipped when the ringer is silent. Vibration above does not
						// check ringer mode.
						if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT) {
							if (ringtone == null) {
								Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
								ringtone = RingtoneManager.getRingtone(InitBusiness.mContext, notificationUri);
							}
							// The ringtone is cached across messages and is not restarted while it
							// is still playing. Without one the notification is still shown.
							if(ringtone != null && !ringtone.isPlaying()){
								String vendor = Build.MANUFACTURER;
								ringtone.play();
								// on samsung devices, stop the ringtone after 3s
								// if it is still playing
								if (vendor != null && vendor.toLowerCase().contains("samsung")) {
									Thread ctlThread = new Thread() {
										@Override
										public void run() {
											try {
												// Runs on a separate thread so the 3000 ms wait does
												// not block message delivery.
												Thread.sleep(3000);
												if (ringtone.isPlaying()) {
													ringtone.stop();
												}
											} catch (Exception e) {
											}
										}
									};
									ctlThread.start();
								}
							}
						}
					}
				}
			}

			Notification notify = mBuilder.build();
			notify.flags |= Notification.FLAG_AUTO_CANCEL;
			// Every notification uses the same id, so each new message replaces the previous one
			// instead of stacking.
			mNotificationManager.notify(pushId, notify);
			
		}
		
	}
	public static void resetPushNum(){
		PushUtil.pushNum =0;
	}
	/**
	 * Cancels the single notification posted by PushNotify. InitBusiness.mContext must be non-null
	 * when this is called.
	 */
	public void reset(){
		NotificationManager mNotificationManager = (NotificationManager) InitBusiness.mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(pushId);
	}
	@Override
	public void update(Observable observable, Object data) {
		if (observable instanceof MessageEvent) {
			// The data is expected to be a TIMMessage, because it is cast without a type check.
			final TIMMessage msg = (TIMMessage) data;
			if (msg != null){
				PushNotify(msg);
			}
		}
		
	}
}
