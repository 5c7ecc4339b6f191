package cn.xiaofengkj.fitpro.wxapi;

import xfkj.fitpro.WXCallbackActivity;

/** The screen WeChat's app hands its answers to. */
public class WXEntryActivity extends WXCallbackActivity {
}
