// Stand-in for the iFlytek cloud TTS SDK (com.iflytek.cloud): the result codes the stand-in reports.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The device's text-to-speech engine has no Chinese voice. */
    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21002;
    /** The device's text-to-speech engine did not start, or the synthesizer was destroyed. */
    public static final int ERROR_ENGINE_INIT_FAIL = 20021;
    /** The engine refused or failed to speak the text. */
    public static final int ERROR_PLAY_MEDIA = 20022;
}
