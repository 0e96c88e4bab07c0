package com.obvelix.NovelReader.UI.Activity;

import cn.jpush.android.service.JCommonService;

/**
 * Service for push, extend from JCommonService
 */
public class PushService extends JCommonService{
}
