/*
 * Opened by the Umeng SDK when a notification is tapped. onMessage reads the message JSON from the
 * "body" extra, takes the "custom" object under body, and routes on its "flag" value. Flags 1, 2
 * and 3 launch SplashActivity with a LAUNCHBUNDLE that names the target screen (video detail, web
 * view or home) and its arguments. Any other flag, or any parse failure, opens HomeActivity
 * directly, and the activity then finishes itself.
 */
package com.ralnero.cheers.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.home.activity.HomeActivity;
import com.ralnero.cheers.ui.splash.activity.SplashActivity;
import com.ralnero.cheers.utils.Constant;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONObject;

public class PushThirdActivity extends UmengNotifyClickActivity {
	private static String TAG = "com.ralnero.cheers.service.PushThirdActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mipush);
	}

	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		String body = intent.getStringExtra("body");
		try {
			JSONObject json=new JSONObject(body);
			JSONObject jsonObject;
			try {
				// "custom" may arrive either as a nested object or as a JSON string, and the
				// fallback parses the string form.
				jsonObject=json.getJSONObject("body").getJSONObject("custom");
			}catch (Exception e){
				e.printStackTrace();
				jsonObject=new JSONObject(json.getJSONObject("body").getString("custom"));
			}

			Intent android;
			// For example, custom {"flag":"1","videoId":"42"} passes through the splash screen
			// with toActivity set to VideoDetailActivity and videoid set to 42.
			if(TextUtils.equals(jsonObject.getString("flag"), "1")){//视频
				android=new Intent(this, SplashActivity.class);
				android.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// This second setFlags replaces the first. The combined flags start a new task and
				// clear any activities above an existing instance.
				android.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle=new Bundle();
				bundle.putString("toActivity","VideoDetailActivity");
				bundle.putString("videoid",jsonObject.getString("videoId"));
				android.putExtra(Constant.LAUNCHBUNDLE,bundle);
				startActivity(android);
			}else if(TextUtils.equals(jsonObject.getString("flag"), "2")){//url
				android=new Intent(this, SplashActivity.class);
				android.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				android.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle=new Bundle();
				bundle.putString("toActivity","WebViewActivity");
				bundle.putString("web_title",jsonObject.getString("title"));
				bundle.putString("web_url",jsonObject.getString("url"));
				android.putExtra(Constant.LAUNCHBUNDLE,bundle);
				startActivity(android);
			}else if(TextUtils.equals(jsonObject.getString("flag"), "3")){
				android=new Intent(this, SplashActivity.class);
				android.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				android.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				Bundle bundle=new Bundle();
				bundle.putString("toActivity","HomeActivity");
				android.putExtra(Constant.LAUNCHBUNDLE,bundle);
				startActivity(android);
			}else{
				android=new Intent(this, HomeActivity.class);
				android.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				android.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(android);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Intent android=new Intent(this, HomeActivity.class);
			android.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			android.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(android);
		}
		// This runs after every branch, including the failure path, so this activity never stays
		// on the back stack.
		finish();
	} 
}
