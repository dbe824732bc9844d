/*
 * Keeps one lazily created Recorder and a flag saying whether an evaluation is running. The flag
 * is raised in startEvaluate. The caller's listener is wrapped in one that forwards every
 * SpeechMain callback unchanged and lowers the flag on the end and failure callbacks.
 */
package com.syrarel.cordova.listener;

import com.jifeng.speech_auto_score.ISpeechListener;
import com.jifeng.speech_auto_score.SpeechMain;
import com.jifeng.speech_auto_score.model.SpeechDetail;

/**
 * Runs speech evaluations through SpeechMain, one at a time. isEvaluating is true from
 * startEvaluate until the evaluation ends, fails or is stopped.
 */
public class Recorder {

	private static Recorder recorder;

	public boolean isEvaluating;

	private Recorder() {
	}

	public static Recorder instance() {
		if (recorder == null) {
			recorder = new Recorder();
		}
		return recorder;
	}

	public void startEvaluate(String type, String refText, final ISpeechListener listener) {
		// Set before SpeechMain is called, so a callback fired during the call, such as onFailed,
		// can still clear it afterwards.
		isEvaluating = true;
		SpeechMain.instance().startEvaluate(type, refText, new ISpeechListener() {
			@Override
			public void onBegin() {
				listener.onBegin();
			}

			@Override
			public void onVolumn(float volumn) {
				listener.onVolumn(volumn);
			}

			@Override
			public void onResult(SpeechDetail speechDetail) {
				listener.onResult(speechDetail);
			}

			@Override
			public void onEnd() {
				// Cleared before forwarding, so the caller's listener already sees isEvaluating
				// false.
				isEvaluating = false;
				listener.onEnd();
			}

			@Override
			public void onFailed(int code, String msg) {
				isEvaluating = false;
				listener.onFailed(code, msg);
			}

			@Override
			public void onResponse(boolean isSuccess, String result) {
				listener.onResponse(isSuccess, result);
			}
		});
	}

	public void stopEvaluate() {
		SpeechMain.instance().stopEvaluate();
		// Cleared whether or not SpeechMain later reports onEnd.
		isEvaluating = false;
	}
}
