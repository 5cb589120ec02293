package com.dorvimex.newhanzigong.old_version.apshare;

import com.umeng.socialize.media.ShareCallbackActivity;

/**
 * 分享回调页面
 */

public class ShareEntryActivity extends ShareCallbackActivity{

}
