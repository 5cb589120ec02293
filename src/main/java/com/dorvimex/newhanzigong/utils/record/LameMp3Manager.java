package com.dorvimex.newhanzigong.utils.record;

import android.media.MediaRecorder;

import java.io.File;

/**
 * Records the microphone into the file the reading screen gives. Encoding is done by Android's
 * MediaRecorder: AAC in an MPEG-4 container (whatever the file's extension; MediaPlayer plays it
 * by its content).
 */
public class LameMp3Manager {

    public static final LameMp3Manager instance = new LameMp3Manager();

    private MediaRecorder recorder;

    /** Starts recording into path (its folder is created); a running recording is stopped first. */
    public void startRecorder(String path) {
        stopRecorder();
        File parent = new File(path).getParentFile();
        if (parent != null) parent.mkdirs();
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setAudioSamplingRate(44100);
            r.setAudioEncodingBitRate(96000);
            r.setOutputFile(path);
            r.prepare();
            r.start();
            recorder = r;
        } catch (Exception e) {
            e.printStackTrace();
            r.release();
        }
    }

    /** Stops and finishes the file; nothing happens when not recording. */
    public void stopRecorder() {
        if (recorder == null) return;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() right after start() has no audio to write; the file stays incomplete
            e.printStackTrace();
        }
        recorder.release();
        recorder = null;
    }
}
