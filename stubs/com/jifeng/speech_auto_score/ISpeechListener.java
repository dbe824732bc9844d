// Stand-in for the speech scoring SDK (com.jifeng.speech_auto_score): the listener of one evaluation.
package com.jifeng.speech_auto_score;

import com.jifeng.speech_auto_score.model.SpeechDetail;

public interface ISpeechListener {

    void onBegin();

    void onVolumn(float volumn);

    void onResult(SpeechDetail speechDetail);

    void onEnd();

    void onFailed(int code, String msg);

    void onResponse(boolean isSuccess, String result);
}
