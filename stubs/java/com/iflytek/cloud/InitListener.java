// Stand-in for the iFlytek cloud TTS SDK (com.iflytek.cloud): engine start-up result (ErrorCode.SUCCESS or an error code).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
