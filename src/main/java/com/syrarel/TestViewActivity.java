/*
 * Activity used as a manual test bench, whose one button toggles a speech evaluation through the
 * Recorder singleton. Two helper methods exercise an audio text view and a file download. In the
 * audio test, MediaUtil's player events drive the view: onPrepared starts a Timer that copies the
 * player position into the view's progress. Stopping the player, or pressing the view's control
 * while it plays, resets the icon and progress and cancels that timer. Both stop paths share the
 * timer field and set it back to null.
 */
package com.syrarel;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.milevex.rencai.R;
import com.jifeng.okhttp.HttpUtils;
import com.jifeng.okhttp.RequestCall;
import com.jifeng.okhttp.exception.RequestException;
import com.jifeng.speech_auto_score.ISpeechListener;
import com.jifeng.speech_auto_score.model.SpeechDetail;
import com.mivatro.chatlib.utils.MediaUtil;
import com.mivatro.uilib.course.AudioTextView;
import com.syrarel.cordova.listener.Recorder;
import com.syrarel.umooc.util.FileUtil;
import com.syrarel.umooc.util.LogUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class TestViewActivity extends Activity implements View.OnClickListener{

    private TextView testTextView;
    /**
     * Keeps the download call started in testDownloadFile reachable after that method returns.
     */
    private RequestCall requestCall;
    AudioTextView audioTextView;
    /**
     * Non-null only while a progress poller runs. Each stop path cancels it and nulls it, so the
     * next onPrepared creates a new one.
     */
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_view);

        findViewById(R.id.test_button).setOnClickListener(this);
        testTextView = (TextView) findViewById(R.id.test_text);
    }

    private void testAudioTextView(){
        // The listener is registered before audioTextView is looked up. Its callbacks use that
        // field, so they rely on it being assigned by the time the player reports prepared or
        // stopped.
        MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
            @Override
            public void onPrepared() {
                // The player's duration becomes the progress maximum, so the positions polled
                // below fall between 0 and that value.
                audioTextView.setMaxProgress(MediaUtil.getInstance().getPlayer().getDuration());
                audioTextView.setImgRes(R.drawable.audio_pause_selector);
                timer = new Timer();
                // Polls every 10 ms from the timer's own thread, starting at once. Any exception
                // from the player or the view is printed, and the next tick tries again.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            int currentPosition = MediaUtil.getInstance().getPlayer().getCurrentPosition();
                            audioTextView.setProgress(currentPosition);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 0, 10);
            }

            @Override
            public void onStop() {
                audioTextView.setImgRes(R.drawable.audio_play_selector);
                audioTextView.setProgress(0);
                // Guarded because onStop can arrive when no timer was started, or after the
                // control callback already cancelled it.
                if(null != timer) {
                    timer.cancel();
                    timer = null;
                }
            }

            @Override
            public void onError() {

            }
        });

        audioTextView = (AudioTextView) findViewById(R.id.audio_text_view);
        audioTextView.setVisibility(View.VISIBLE);
        audioTextView.setAudioText("asdkfjlaksdjfklasjdfklajsdlkfjaskldjf" +
                "asdkfjlaksdjfklasjdfklajsdlkfjaskldjf" +
                "asdkfjlaksdjfklasjdfklajsdlkfjaskldjf" +
                "asdkfjlaksdjfklasjdfklajsdlkfjaskldjf" +
                "asdkfjlaksdjfklasjdfklajsdlkfjaskldjf" +
                "asdkfjlaksdjfklasjdfklajsdlkfjaskldjf");
        audioTextView.setOnCtrClickCallback(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                //播放对应的语音。
                if(MediaUtil.getInstance().getPlayer().isPlaying()){
                    //正在播放则停止
                    MediaUtil.getInstance().stop();
                    // Stopping from the control resets the view here directly, the same way onStop
                    // does. The play branch changes nothing on the view until onPrepared fires.
                    audioTextView.setImgRes(R.drawable.audio_play_selector);
                    audioTextView.setProgress(0);
                    if(null != timer) {
                        timer.cancel();
                        timer = null;
                    }
                }else {
                    //播放
                    MediaUtil.getInstance().play("http://yinyueshiting.baidu.com/data2/music/122873158/4904681496257261128.mp3?xcode=5abb843946a5bfe126d7084657a59bf4");
                }
                return false;
            }
        });

    }


    public void testDownloadFile(){

        // The file goes straight into the root of external storage.
        String savePath = Environment.getExternalStorageDirectory().getPath() + "/lei.apk";

        requestCall = HttpUtils.downloadCall("https://codeload.example/demo-user/demo-project/zip/master", savePath, true);

        // The callback logs the response fields and shows progress in testTextView. onFailed is
        // empty, so a failed download leaves no trace.
        requestCall.syncExecute(new RequestCall.RequestCallback() {
            @Override
            public void onFailed(RequestException e) {

            }

            @Override
            public void onSuccessed(RequestCall.ResponseResult result) {
                LogUtil.err("isSuccessed==" + result.isSuccessful());
                LogUtil.err("code==" + result.getCode());
                LogUtil.err("errorMsg==" + result.getErrorMsg());
                LogUtil.err("contentLength==" + result.getContentLength());
                LogUtil.err("headers==" + result.getHeaders().toString());
                LogUtil.err("header==" + result.getHeaders().get("filename"));


            }

            @Override
            public void onLoading(long total, long current) {
                LogUtil.err("total==" + total + "   current==" + current);
                // Multiplying by 1f first makes the division happen in float, so 512 of 2048 gives
                // 0.25 * 100 = 25 rather than 0. With a total of 0 the result is infinite or NaN,
                // which the int cast turns into Integer.MAX_VALUE or 0.
                int progress = (int) (1f*current/total*100);
                // Shows both byte counts through FileUtil.getFileSize next to the integer
                // percentage.
                testTextView.setText(String.format("total=%s, current=%s, progress=%d", FileUtil.getFileSize(total), FileUtil.getFileSize(current), progress));

            }
        });



    }

    /*
        评测测试
     */
    @Override
    public void onClick(View view) {

        //评测测试
        if(Recorder.instance().isEvaluating) {
            // A click during an evaluation only stops it.
            Recorder.instance().stopEvaluate();
        } else  {
            // stopEvaluate also runs here, so every click stops first and only starts a run when
            // isEvaluating was false.
            Recorder.instance().stopEvaluate();
            // The four accepted phrasings are serialised as a JSON array string and passed with
            // the mode "exam". The listener methods are empty, so results are neither shown nor
            // logged.
            JSONArray array = new JSONArray();
            array.put("This is Tom's father. ");
            array.put("This is Tom's Dad");
            array.put("I'm Tom's father");
            array.put("I'm Tom's Dad");
            Recorder.instance().startEvaluate("exam", array.toString(), new ISpeechListener() {
                @Override
                public void onBegin() {

                }

                @Override
                public void onVolumn(float volumn) {

                }

                @Override
                public void onResult(SpeechDetail speechDetail) {

                }

                @Override
                public void onEnd() {

                }

                @Override
                public void onFailed(int code, String msg) {

                }

                @Override
                public void onResponse(boolean isSuccess, String result) {

                }
            });
        }
    }




}
