/*
 * Runs a shake game limited to a daily number of tries. A ShakeDetector reports shakes to onShake,
 * which stops detection, starts the cloud animation, sends request 1007 ("shake") and posts
 * message 4097 to a ShakeHandler 4200 ms later. onRequestSuccess parses the response into
 * shakeResult and sets resultReady. showResultDialog spends one chance, saves the count through
 * AccountUtils and fills a ShakeResultDialog according to the result type. The dialog is given
 * this activity as its callback: onResultReady opens the matching web or video page, and
 * resumeDetection restarts the detector.
 */
package com.ralnero.cheers.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.dialog.ActivityInitCallback;
import com.ralnero.cheers.dialog.ShakeResultDialog;
import com.ralnero.cheers.entity.ResponseShake;
import com.ralnero.cheers.net.RequestManager;
import com.ralnero.cheers.util.AccountUtils;
import com.cheers.okhttplibrary.util.LogUtils;
import com.ralnero.cheers.util.ShakeDetector;
import com.ralnero.cheers.util.ShakeListener;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShakeActivity extends BaseActivity implements ActivityInitCallback, ShakeListener, ActionBarListener {
	
	private static final String TAG = ShakeActivity.class.getSimpleName();
	
	private ShakeHandler handler;
	
	private RequestManager requestManager;
	/**
	 * The latest parsed shake response. It stays null until a 1007 request succeeds, and both
	 * openResultPage and showResultDialog dereference it.
	 */
	ResponseShake shakeResult;
	/**
	 * True once the 1007 response has been parsed. It is cleared on every new shake, so it tells
	 * whether shakeResult belongs to the current shake.
	 */
	boolean resultReady = false;
	
	private AnimationDrawable phoneAnimation, cloudAnimation;
	
	ShakeDetector shakeDetector;
	
	private CheersActionBar actionBar;
	private ImageView cloudImage, phoneImage;
	private TextView countText;
	
	private ShakeResultDialog resultDialog;
	
	/**
	 * Shakes left today. 3 is the starting value, used whenever no count for the same day is
	 * stored.
	 */
	private int remainingChances = 3;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_shake);
	}
	
	@Override
	public void initViews() {
		actionBar = (CheersActionBar) findViewById(R.id.shake_action_bar);
		cloudImage = (ImageView) findViewById(R.id.cloud_image);
		phoneImage = (ImageView) findViewById(R.id.phone_image);
		countText = (TextView) findViewById(R.id.count_text);
	}
	
	@Override
	public void initTitle() {
		title = getString(R.string.title_for_shake);
	}
	
	@Override
	public void initData() {
		// Both images must carry AnimationDrawable drawables in the layout, otherwise these casts
		// throw ClassCastException.
		phoneAnimation = (AnimationDrawable) phoneImage.getDrawable();
		cloudAnimation = (AnimationDrawable) cloudImage.getDrawable();
		
		handler = new ShakeHandler(this);
		
		shakeDetector = new ShakeDetector(this, this);
		
		// Zero-padded yyyy-MM-dd strings sort in the same order as the days they name, so
		// compareTo below orders days correctly; for example, month 09 compares before 10.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		String today = sdf.format(new Date(System.currentTimeMillis()));
		
		String lastDate = AccountUtils.getShakeDate(this);
		// Same stored day: the saved count is restored. Earlier stored day: the record is reset to
		// 3 and the default of 3 is kept. Stored day after today: no shakes are allowed. No stored
		// day: a fresh record of 3 is started.
		if (lastDate != null && lastDate.compareTo(today) == 0) {
			remainingChances = AccountUtils.getShakeCount(this);
		} else if (lastDate != null && lastDate.compareTo(today) < 0) {
			// last usage is before. reset to 3.
			AccountUtils.saveShakeDate(this, today);
			AccountUtils.saveShakeCount(this, 3);
		} else if (lastDate != null && lastDate.compareTo(today) > 0) {
			// stored date lies in the future: no chances left
			remainingChances = 0;
		} else {
			AccountUtils.saveShakeDate(this, today);
			AccountUtils.saveShakeCount(this, 3);
		}
		
		countText.setText("" + remainingChances);
	}
	
	@Override
	public void initListeners() {
		actionBar.setCheersActionBarListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (phoneAnimation != null) {
			phoneAnimation.start();
		}
		
		// Detection is not restarted while the result dialog is showing; in that case it is
		// restarted later through resumeDetection.
		if (shakeDetector != null && (resultDialog == null || !resultDialog.isShowing())) {
			shakeDetector.start();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		if (phoneAnimation != null) {
			phoneAnimation.stop();
		}
		
		if (cloudAnimation != null) {
			cloudAnimation.stop();
		}
		
		if (shakeDetector != null) {
			shakeDetector.stop();
		}
	}
	
	@Override
	public void onActionBarBack() {
		finish();
	}
	
	@Override
	public void onActionBarMenuClick() {
		
	}
	
	@Override
	public void onResultReady() {
		openResultPage(shakeResult);
	}
	
	@Override
	public void resumeDetection() {
		shakeDetector.start();
	}
	
	@Override
	public void onShake() {
		LogUtils.d(TAG, "onShake ---> in.");
		// With no chances left, only a toast appears. Otherwise the detector is stopped first, so
		// further shakes are ignored until detection is started again.
		if (remainingChances == 0) {
			ToastUtils.showToast(R.string.shake_no_chance);
		} else {
			shakeDetector.stop();
			cloudAnimation.start();
			requestShakeData();
			// 4097 is posted after 4200 ms whether or not the response has arrived by then.
			handler.sendEmptyMessageDelayed(4097, 4200);
			// Cleared after the request is sent; only the 1007 branch of onRequestSuccess sets it
			// back to true.
			resultReady = false;
		}
	}
	
	private void requestShakeData() {
		if (requestManager == null) {
			requestManager = RequestManager.getInstance(this);
		}
		
		// Request code 1007 routes the reply to the matching case in onRequestSuccess.
		requestManager.request(1007, "shake", null, this);
	}
	
	private void openResultPage(ResponseShake result) {
		// type must not be null. A product or scene opens WebViewActivity with a title and URL. A
		// video opens VideoPlayerActivity with the whole list and the first item's id. Any other
		// type opens nothing.
		String type = result.type;
		if (type.equals("product")) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("web_title", result.product.title);
			intent.putExtra("web_url", result.product.url);
			startActivity(intent);
		} else if (type.equals("scene")) {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("web_title", getString(R.string.shake_activity));
			intent.putExtra("web_url", result.scene.url);
			startActivity(intent);
		} else if (type.equals("video")) {
			Intent intent = new Intent(this, VideoPlayerActivity.class);
			intent.putParcelableArrayListExtra("video_list", result.video);
			intent.putExtra("video_id", result.video.get(0).id);
			startActivity(intent);
		}
	}
	
	final void showResultDialog(ResponseShake result) {
		// Each displayed result costs one chance, for example 3 becomes 2. The new count is saved
		// at once, so reopening the activity the same day restores the reduced count.
		remainingChances -= 1;
		countText.setText("" + remainingChances);
		AccountUtils.saveShakeCount(this, remainingChances);
		
		// The dialog is built once and reused for later shakes; setContent replaces its contents
		// each time.
		if (resultDialog == null) {
			resultDialog = new ShakeResultDialog(this);
		}
		
		String type = result.type;
		if (type.equals("product")) {
			resultDialog.setContent(result.product.image, result.product.title, result.product.description, this);
		} else if (type.equals("scene")) {
			resultDialog.setContent(result.scene.cover, result.scene.title, result.scene.date, this);
		} else if (type.equals("video")) {
			resultDialog.setContent(result.video.get(0).cover, result.video.get(0).title, result.video.get(0).videoLength, this);
		}
		
		resultDialog.show();
	}
	
	@Override
	public void onRequestSuccess(int requestCode, String jsonResp) {
		super.onRequestSuccess(requestCode, jsonResp);
		
		Gson gson = new Gson();
		switch (requestCode) {
		case 1007:
			// The result is only stored and flagged here; nothing is displayed in this callback.
			shakeResult = gson.fromJson(jsonResp, ResponseShake.class);
			resultReady = true;
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onRequestError(int requestCode, String errMsg) {
		super.onRequestError(requestCode, errMsg);
		// Errors are only logged, so resultReady stays false and shakeResult keeps its previous
		// value.
		LogUtils.d(TAG, "onRequestError:" + errMsg);
	}
}
