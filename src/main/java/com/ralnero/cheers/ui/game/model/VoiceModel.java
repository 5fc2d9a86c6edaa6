/*
 * Measures the sound level from the microphone and sends a smoothed decibel value to a listener
 * roughly every 800 ms. onResume creates temp.amr and starts MyMediaRecorder; on success a Handler
 * message loop begins polling the peak amplitude, turning it into decibels and passing it through
 * setDbCount. onPause and destoryModel stop the loop and delete the recording. The smoothing state
 * is static, so it carries over to later VoiceModel instances.
 */
package com.ralnero.cheers.ui.game.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.ui.game.MyMediaRecorder;
import com.ralnero.cheers.ui.game.VoiceFileUtil;

import java.io.File;

public class VoiceModel {
    private final String TAG = VoiceModel.class.getSimpleName();
    /**
     * Public and static, starting at 40; it holds the latest smoothed value, shared across all
     * instances.
     */
    public static float dbCount = 40;
    private static float lastDbCount = dbCount;
    /**
     * The smallest step setDbCount lets the value move in either direction on a poll.
     */
    private static float min=0.5f;
    private static float value = 0;
    private static final int msgWhat = 4097;
    private static final int refreshTime = 800;
    /**
     * Overwritten with the recorder's amplitude on every poll before it is read.
     */
    float volume = 10000;




    private Context activity;

    public VoiceModel(Context context) {
        this.activity = context;
    }

    public void destoryModel(){
        handler.removeMessages(msgWhat);
        if(mRecorder!=null){
            mRecorder.delete();
        }

    }
    private VoiceResultListener mVoiceResultListener;

    public VoiceResultListener getVoiceResultListener() {
        return mVoiceResultListener;
    }

    public void setVoiceResultListener(VoiceResultListener voiceResultListener) {
        this.mVoiceResultListener = voiceResultListener;
    }

    /**
     * The gap to the new reading is pushed to at least 0.5 in its direction, then the value moves
     * 20% of it. Example: last 40 and db 60 give a step of 20, so 44; db 40.2 gives 0.2, raised to
     * 0.5, so 40.1. A reading equal to the last takes the else branch and still moves down 0.1.
     */
    private void setDbCount(float db){
        if(db>lastDbCount){
            value = db-lastDbCount;

            if(value>min){
                value = value;
            }else{
                value = min;
            }

        }else{

            value = db-lastDbCount;

            if(value<-min){
                value = value;
            }else{
                value = -min;
            }

        }

        dbCount = lastDbCount+ 0.2f * value;

        lastDbCount = dbCount;
        LogUtils.d(TAG,"获取到的分贝值："+dbCount);
        if(mVoiceResultListener!=null){
            mVoiceResultListener.updateVoiceResult(dbCount);
        }

    }

    private MyMediaRecorder mRecorder = new MyMediaRecorder();
    public void onResume() {
        //录音文件
        File file = VoiceFileUtil.createFile("temp.amr");
        // If the file cannot be created, a toast is shown and no recording or polling starts.
        if (file != null) {
            Log.v("file", "file =" + file.getAbsolutePath());
            //开始录取音频文件
            startRecord(file);

        } else {
            Toast.makeText(activity,"创建文件失败",Toast.LENGTH_LONG).show();
        }
    }

    public void onPause() {
        //清除录音文件和定时器
        if (mRecorder != null) {
            mRecorder.delete();
        }
        handler.removeMessages(msgWhat);
    }

    private void startListenAudio() {
        //延迟800ms执行
        handler.sendEmptyMessageDelayed(msgWhat, refreshTime);
    }


    /**
     * 开始录制音频
     */
    private void startRecord(File file) {
        try {
            mRecorder.setMyRecAudioFile(file);
            // Polling starts only when the recorder reports a successful start; a failure or
            // exception shows a toast instead.
            if (mRecorder.startRecorder()) {
                //定时器开始去获取分贝值
                startListenAudio();
            } else {
                Toast.makeText(activity, "启动录音失败", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "录音机已被占用或录音权限被禁止", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }
    /**
     * Created with no Looper, this Handler uses the looper of the thread that builds the model, so
     * the model must be built on a looper thread such as the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If another poll message is already queued, this one returns without rescheduling, so
            // only one polling loop runs at a time.
            if (handler.hasMessages(msgWhat)) {
                return;
            }
            volume = mRecorder.getMaxAmplitude();
            // Only amplitudes strictly between 0 and 1,000,000 are converted; 0 would make log10
            // undefined. Example: amplitude 1000 gives 20 × 3 = 60 dB.
            if (volume > 0 && volume < 1000000) {
                //计算分贝值
                float db = (float) Math.log10(volume) * 20;
                //降低分贝波动 （计算公式不唯一）
                setDbCount(db);

            }
            // Rescheduling after every poll keeps the loop going until removeMessages is called in
            // onPause or destoryModel.
            handler.sendEmptyMessageDelayed(msgWhat, 800);
        }
    };

    public interface  VoiceResultListener{
        void updateVoiceResult(float value);
    }

}
