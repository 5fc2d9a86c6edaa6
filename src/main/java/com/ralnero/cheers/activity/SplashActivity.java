/*
 * Drives the launch screen. onStart picks one of three bundled loading videos at random and loops
 * it through onCompletion. When a user id is stored, it also requests welcome data (1001) and the
 * first home page (1015). Each response or error initialises the WelcomeData or HomeData singleton
 * and may post message 4097 to a SplashHandler. Pressing enter shows an ad layer when the welcome
 * data enables an ad with an image, posting 4098 after 3 s and 4099 after 1 s; otherwise it goes
 * home. Ad views and clicks fill placeholders in notice URLs, load them in a WebView and report a
 * count through request 1027.
 */
package com.ralnero.cheers.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.dialog.ConfirmDialog;
import com.ralnero.cheers.entity.HomeData;
import com.ralnero.cheers.entity.ResponseHomeData;
import com.ralnero.cheers.entity.ResponseWelcome;
import com.ralnero.cheers.entity.WelcomeData;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.util.AccountUtils;
import com.ralnero.cheers.util.Logger;
import com.ralnero.cheers.util.NetworkUtils;
import com.ralnero.cheers.util.UpdateChecker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

public class SplashActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
	
	private RequestManager requestManager;
	
	private SplashHandler handler;
	
	/**
	 * The shared WelcomeData singleton, filled by initWelcomeData; the enter button does nothing
	 * until its hasInit flag is true.
	 */
	private WelcomeData welcomeData;
	
	/* views */
	VideoView videoView;
	private View launchView;
	private Button enterButton;
	private TextView slogan;
	private WebView webView;
	
	private RelativeLayout adLayout;
	private ImageView adImage, loadingImage;
	private ImageButton skipButton;
	TextView countdownText;
	
	/**
	 * The number shown in the countdown text at start; it matches the 3000 ms delay used for
	 * message 4098.
	 */
	int countdownSeconds = 3;
	boolean exitRequested = false;
	boolean adShown = false;
	
	/**
	 * Set once an update prompt has been shown, so that onDestroy dismisses it.
	 */
	protected boolean updateRequired = false;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_splash);
	}
	
	@Override
	public void initViews() {
		webView = (WebView) findViewById(R.id.request_web_view);
		// launch page
		slogan = (TextView) findViewById(R.id.slogan);
		launchView = findViewById(R.id.launch_page_view);
		videoView = (VideoView) findViewById(R.id.video_view);
		enterButton = (Button) findViewById(R.id.enter_button);
		// ad page
		adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
		adImage = (ImageView) findViewById(R.id.ad_image);
		skipButton = (ImageButton) findViewById(R.id.skip_button);
		countdownText = (TextView) findViewById(R.id.countdown_text);
		
		loadingImage = (ImageView) findViewById(R.id.loading_scene_image);
	}
	
	@Override
	public void initListeners() {
		videoView.setOnCompletionListener(this);
		enterButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		adImage.setOnClickListener(this);
	}
	
	@Override
	public void initTitle() {
		title = getString(R.string.title_for_splash);
	}
	
	@Override
	public void initData() {
		com.a.a.b.a(false);
		com.a.a.b.b(true);

		// The display density is read from the default display and stored through AccountUtils.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		AccountUtils.saveDensity(this, dm.density);
		
		handler = new SplashHandler(this, this.getMainLooper());
		welcomeData = WelcomeData.getInstance();
		
		countdownText.setText(getString(R.string.splash_countdown, countdownSeconds));
		
		String macAddress = NetworkUtils.getMacAddress(this);
		// Without a stored user id, the MAC address becomes the id with colons removed and letters
		// lowercased, so six hex pairs become a 12-character string. If no MAC is available, the
		// setup dialog is shown instead, and onStart makes no requests until an id exists.
		if (TextUtils.isEmpty(AccountUtils.getUserId(this))) {
			if (TextUtils.isEmpty(macAddress)) {
				showSetupDialog();
			} else {
				AccountUtils.saveUserId(this, macAddress.replace(":", "").toLowerCase(Locale.ENGLISH));
			}
		}
		
		loadingImage.setVisibility(View.GONE);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		adShown = false;
		
		Uri uri;
		Random rand = new Random();
		// nextInt(3) yields 0, 1 or 2, choosing loading, loading2 or loading3 with equal chance on
		// every start.
		switch (rand.nextInt(3)) {
		case 0:
			uri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.loading);
			break;
		case 1:
			uri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.loading2);
			break;
		default:
			uri = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.loading3);
			break;
		}
		videoView.setVideoURI(uri);
		
		if (!TextUtils.isEmpty(AccountUtils.getUserId(this))) {
			// if user id exists, then request.
			requestWelcome();
			requestHomeData(1);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// The launch view is reset and playback stopped here; onStart sets a fresh video URI the
		// next time the activity starts.
		resetLaunchView();
		if (videoView != null) {
			videoView.stopPlayback();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		// Restarting the player on completion makes the loading video loop.
		if (mp != null) {
			mp.start();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enter_button:
			// Presses that arrive before the welcome data has been initialised are ignored.
			if (welcomeData.hasInit) {
				if (welcomeData.showAd && welcomeData.ad != null && !TextUtils.isEmpty(welcomeData.ad.image)) {
					showAdLayer();
				} else {
					enterHome();
				}
			}
			break;
		case R.id.skip_button:
			enterHome();
			break;
		case R.id.ad_image:
			// Clicking the ad removes the pending 4098 message, reports the click, opens the ad
			// URL in WebViewActivity marked as a splash ad and finishes this activity.
			if (welcomeData != null && welcomeData.androidAd != null) {
				handler.removeMessages(4098);
				trackClickNotice(welcomeData.clickNoticeUrl);
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra("web_view_is_splash_ad", true);
				intent.putExtra("web_view_title", welcomeData.androidAd.title);
				intent.putExtra("web_view_url", welcomeData.androidAd.url);
				startActivity(intent);
				finish();
			}
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// All three message codes are removed so that none reach the handler after destroy; the
		// handler is then nulled, and the request callbacks check for null before posting.
		if (handler != null) {
			handler.removeMessages(4097);
			handler.removeMessages(4098);
			handler.removeMessages(4099);
			handler = null;
		}
		
		if (updateRequired) {
			UpdateChecker.dismiss();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back (repeat count 0) is consumed: it finishes without calling
		// super. Repeats from a held key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			exitRequested = true;
			finish();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 显示进入应用的按钮。
	 */
	final void revealEnterButton() {
		enterButton.setEnabled(true);
		fadeView(launchView, false);
		showSlogan();
	}
	
	/**
	 * 重置启动画面。
	 */
	private void resetLaunchView() {
		launchView.setVisibility(View.VISIBLE);
		slogan.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 显示标语。
	 */
	private void showSlogan() {
		fadeView(slogan, true);
	}
	
	/**
	 * 显示广告层。
	 */
	private void showAdLayer() {
		// Disabling enter stops a second press from showing the layer again and posting the timers
		// twice.
		enterButton.setEnabled(false);
		
		adLayout.setVisibility(View.VISIBLE);
		fadeView(adLayout, true);
		
		// 4098 fires after 3000 ms and 4099 after 1000 ms.
		handler.sendEmptyMessageDelayed(4098, 1000 * 3);
		handler.sendEmptyMessageDelayed(4099, 1000);
		
		trackViewNotice(welcomeData.viewNoticeUrl);
	}
	
	private void showSetupDialog() {
		ConfirmDialog setupDialog = new ConfirmDialog(this);
		// The dialog can be dismissed with back, but not by touching outside it.
		setupDialog.setCancelable(true);
		setupDialog.setCanceledOnTouchOutside(false);
		setupDialog.setTitle(R.string.splash_setup_title);
		setupDialog.setMessage(R.string.splash_setup_message);
		setupDialog.setPositiveButton(R.string.splash_setup_btn_positive, new SetupPositiveListener(this));
		setupDialog.setNegativeButton(R.string.splash_setup_btn_negative, new SetupNegativeListener(this));
		setupDialog.show();
	}
	
	/**
	 * 进入主页。
	 */
	final void enterHome() {
		// Users who have already chosen interests go straight home. Otherwise interest selection
		// opens only if the server sent at least one category tag.
		if (AccountUtils.hasChosenInterest(this)) {
			startTargetActivity(HomePageActivity.class);
		} else {
			if (welcomeData.categoryTags != null && welcomeData.categoryTags.size() > 0) {
				// no interest chosen, for the first time
				startTargetActivity(InterestChildActivity.class);
			} else {
				// no interests in server
				startTargetActivity(HomePageActivity.class);
			}
		}
		// Playback is stopped and the splash finished before the transition is overridden, so the
		// custom animation applies to this switch.
		videoView.stopPlayback();
		finish();
		
		overridePendingTransition(R.anim.movie_transition_in, R.anim.movie_transition_out);
	}
	
	/**
	 * 淡入淡出页面。
	 * 
	 * @param view
	 *            View对象。
	 * @param fadeIn
	 *            如果fadeIn为true，则淡入；否则淡出。
	 */
	private void fadeView(View view, boolean fadeIn) {
		// Alpha runs from 0 to 1 for fade-in, or from 1 to 0 for fade-out, over 1000 ms; each
		// direction attaches its own listener, which is given the view.
		if (fadeIn) {
			ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.f, 1.f);
			animator.setDuration(1000);
			animator.addListener(new FadeInListener(this, view));
			animator.start();
		} else {
			
			ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1.f, 0.f);
			animator.setDuration(1000);
			animator.addListener(new FadeOutListener(this, view));
			animator.start();
		}
	}
	
	/**
	 * 打开目标Activity。
	 * 
	 * @param target
	 *            目标Activity类。
	 */
	private void startTargetActivity(Class<?> target) {
		Intent intent = new Intent(this, target);
		startActivity(intent);
	}
	
	private void trackViewNotice(String viewNoticeUrl) {
		if (TextUtils.isEmpty(viewNoticeUrl)) {
			return;
		}
		// Placeholders are replaced literally. mo=__OS__ becomes mo=__0__; ns=__IP__ takes the
		// value from getIpAddress between the double underscores; m2=__IMEI__ takes the digested
		// IMEI; nn=__APP__ takes the URL-encoded app name. A placeholder whose value is empty is
		// left unchanged.
		viewNoticeUrl = viewNoticeUrl.replace("mo=__OS__", "mo=__0__");
		String mac = NetworkUtils.getIpAddress(this);
		if (!TextUtils.isEmpty(mac)) {
			viewNoticeUrl = viewNoticeUrl.replace("ns=__IP__", "ns=__" + mac + "__");
		}
		String imei2 = NetworkUtils.digest(NetworkUtils.getImei(this));
		if (!TextUtils.isEmpty(imei2)) {
			viewNoticeUrl = viewNoticeUrl.replace("m2=__IMEI__", "m2=__" + imei2 + "__");
		}
		String app = getString(R.string.app_name);
		// If UTF-8 encoding throws, the raw app name is used instead.
		try {
			app = URLEncoder.encode(app, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		viewNoticeUrl = viewNoticeUrl.replace("nn=__APP__", "nn=__" + app + "__");
		
		// Loading the finished URL in the WebView is what sends the notice.
		if (webView != null) {
			webView.loadUrl(viewNoticeUrl);
		}
		
		// The same values are then reported as a view count (true).
		requestAdCount(true, mac, imei2, app);
	}
	
	private void trackClickNotice(String clickNoticeUrl) {
		if (TextUtils.isEmpty(clickNoticeUrl)) {
			return;
		}
		// Uses the same placeholder substitution as trackViewNotice, but the result is reported
		// with viewType false.
		clickNoticeUrl = clickNoticeUrl.replace("mo=__OS__", "mo=__0__");
		String mac = NetworkUtils.getIpAddress(this);
		if (!TextUtils.isEmpty(mac)) {
			clickNoticeUrl = clickNoticeUrl.replace("ns=__IP__", "ns=__" + mac + "__");
		}
		String imei2 = NetworkUtils.digest(NetworkUtils.getImei(this));
		if (!TextUtils.isEmpty(imei2)) {
			clickNoticeUrl = clickNoticeUrl.replace("m2=__IMEI__", "m2=__" + imei2 + "__");
		}
		String app = getString(R.string.app_name);
		try {
			app = URLEncoder.encode(app, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		clickNoticeUrl = clickNoticeUrl.replace("nn=__APP__", "nn=__" + app + "__");
		
		if (webView != null) {
			webView.loadUrl(clickNoticeUrl);
		}
		
		requestAdCount(false, mac, imei2, app);
	}
	
	/**
	 * 请求开屏数据。
	 */
	private void requestWelcome() {
		if (requestManager == null) {
			requestManager = RequestManager.getInstance(this);
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("clientType", "android");
		// The version is sent with a "v" prefix in front of the app's version name.
		params.put("version", "v" + NetworkUtils.getVersionName(this));
		requestManager.request(1001, "welcome", params, this);
	}
	
	/**
	 * 请求home数据。
	 * 
	 * @param pageIndex
	 */
	private void requestHomeData(int pageIndex) {
		if (requestManager == null) {
			requestManager = RequestManager.getInstance(this);
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageIndex", String.valueOf(pageIndex));
		params.put("pageSize", "20");
		params.put("categoryIds", "");
		
		// noTags is true when no tag ids are stored; tagIds is sent in either case, even when
		// empty.
		String idsTag = AccountUtils.getTagIds(this);
		if (TextUtils.isEmpty(idsTag)) {
			params.put("noTags", String.valueOf(true));
		} else {
			params.put("noTags", String.valueOf(false));
		}
		params.put("tagIds", idsTag);
		params.put("hy_uuid", AccountUtils.getUuid(this));
		
		requestManager.request(1015, "home", params, this);
	}
	
	private void requestAdCount(boolean viewType, String mac, String imei2, String app) {
		if (requestManager == null) {
			requestManager = RequestManager.getInstance(this);
		}
		
		HashMap<String, String> params = new HashMap<String, String>();
		// adType names the notice kind. An empty IP or digested IMEI is sent as the literal "IP"
		// or "IMEI", and the digested IMEI goes under the key m5.
		if (viewType) {
			params.put("adType", "viewNoticeUrl");
		} else {
			params.put("adType", "clickNoticeUrl");
		}
		params.put("mo", "0");
		if (TextUtils.isEmpty(mac)) {
			params.put("ns", "IP");
		} else {
			params.put("ns", mac);
		}
		if (TextUtils.isEmpty(imei2)) {
			params.put("m5", "IMEI");
		} else {
			params.put("m5", imei2);
		}
		params.put("nn", app);
		
		requestManager.request(1027, "welcomeADCount", params, this);
	}
	
	@Override
	public void onRequestSuccess(int requestCode, String jsonResp) {
		super.onRequestSuccess(requestCode, jsonResp);
		Gson gson = new Gson();
		switch (requestCode) {
		case 1001:
			try {
				ResponseWelcome welcome = gson.fromJson(jsonResp, ResponseWelcome.class);
				// The version flags are compared with "1". Any exception from parsing or field
				// access lands in the catch block, which initialises welcome data from null and
				// closes the ad.
				if (welcome != null && welcome.hasNewVersion.equals("1")) {
					UpdateChecker.show(this, welcome.updateUrl, welcome.mustUpdate.equals("1"), new UpdateCheckListener(this));
					updateRequired = true;
				}
				// The welcome JSON is saved, and the ad image preloaded into adImage, only when
				// initWelcomeData accepts the response.
				if (welcomeData.initWelcomeData(this, welcome)) {
					AccountUtils.saveWelcomeData(this, jsonResp);
					if (welcome != null && welcome.showAd) {
						requestManager.loadImage(welcome.ad.image, adImage);
					}
				}
			} catch (Exception e) {
				Logger.exception("SplashActivity", e);
				if (welcomeData.initWelcomeData(this, null)) {
					WelcomeData.getInstance().setAdClose();
				}
			}
			// After any 1001 response, 4097 is posted whether or not parsing succeeded.
			if (handler != null) {
				handler.sendEmptyMessage(4097);
			}
			break;
		case 1015:
			try {
				ResponseHomeData data = gson.fromJson(jsonResp, ResponseHomeData.class);
				// The home JSON is cached only when initHomeData accepts the parsed data.
				if (HomeData.getInstance().initHomeData(this, data)) {
					AccountUtils.saveHomeData(this, jsonResp);
				}
			} catch (Exception e) {
				Logger.exception("SplashActivity", e);
				if (HomeData.getInstance().initHomeData(this, null)) {
				}
			}
			if (handler != null) {
				handler.sendEmptyMessage(4097);
			}
			break;
		case 1027:
			Logger.d("SplashActivity", "welcomeAdCount:" + jsonResp);
			break;
		}
	}
	
	@Override
	public void onRequestError(int requestCode, String errMsg) {
		super.onRequestError(requestCode, errMsg);
		switch (requestCode) {
		case 1001:
			// On errors, 4097 is posted only when initialising from null returns true, unlike the
			// success path, which always posts.
			if (welcomeData.initWelcomeData(this, null)) {
				WelcomeData.getInstance().setAdClose();
				if (handler != null) {
					handler.sendEmptyMessage(4097);
				}
			}
			break;
		case 1015:
			if (HomeData.getInstance().initHomeData(this, null)) {
				if (handler != null) {
					handler.sendEmptyMessage(4097);
				}
			}
			break;
		case 1027:
			// Failures of the ad count request are only logged.
			Logger.d("SplashActivity", "welcomeAdCount: requestCode:" + requestCode + " errmsg:" + errMsg);
			break;
		}
	}
}
