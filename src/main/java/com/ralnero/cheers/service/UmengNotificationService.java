/*
 * Logs each Umeng message body and passes it unparsed to MyNotificationService in the "UmengMsg"
 * extra, where the notification is built.
 */
package com.ralnero.cheers.service;

import android.content.Context;
import android.content.Intent;

import com.cheers.okhttplibrary.util.LogUtils;
import com.umeng.message.UmengMessageService;

public class UmengNotificationService extends UmengMessageService {
	@Override
	public void onMessage(Context context, Intent intent) {
		String body= intent.getStringExtra("body");
		LogUtils.info("UmengNotificationService----->"+body);
		Intent intent1=new Intent();
		intent1.setClass(context, MyNotificationService.class);
		intent1.putExtra("UmengMsg",body);
		context.startService(intent1);
	}
}
