package com.ralnero.cheers.ui.game;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the microphone into an AMR file only to read its loudness (getMaxAmplitude) for the
 * voice game; the recording itself is thrown away by delete().
 */
public class MyMediaRecorder {
    private File myRecAudioFile;
    private MediaRecorder mMediaRecorder;
    private boolean isRecording = false;

    public void setMyRecAudioFile(File myRecAudioFile) {
        this.myRecAudioFile = myRecAudioFile;
    }

    /**
     * Starts recording into the file set before. Returns false when there is no file or the
     * recorder cannot start (microphone busy, permission missing).
     */
    public boolean startRecorder() {
        if (myRecAudioFile == null) {
            return false;
        }
        try {
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(myRecAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            isRecording = true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            release();
            return false;
        }
    }

    /**
     * The largest amplitude since the last call (0..32767); 0 while not recording.
     */
    public float getMaxAmplitude() {
        if (isRecording && mMediaRecorder != null) {
            try {
                return mMediaRecorder.getMaxAmplitude();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Stops the recording and deletes its file.
     */
    public void delete() {
        release();
        if (myRecAudioFile != null && myRecAudioFile.exists()) {
            myRecAudioFile.delete();
        }
    }

    private void release() {
        if (mMediaRecorder != null) {
            try {
                if (isRecording) {
                    mMediaRecorder.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        isRecording = false;
    }
}
