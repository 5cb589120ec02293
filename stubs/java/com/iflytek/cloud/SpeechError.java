// Stand-in for the iFlytek cloud TTS SDK (com.iflytek.cloud): a speech error with its code.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int code, String description) {
        super(description + " (" + code + ")");
    }
}
