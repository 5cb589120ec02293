package com.dorvimex.newhanzigong.jiguang.demo.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送服务
 */
public class PushService extends JCommonService {
}
