package com.ralnero.cheers.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralnero.cheers.R;
import com.ralnero.cheers.ui.webview.activity.WebViewActivity;
import com.ralnero.cheers.util.AccountUtils;
import com.ralnero.cheers.util.SizeUtils;
import com.ralnero.cheers.view.ActionBarListener;
import com.ralnero.cheers.view.CheersActionBar;

import java.io.File;

/**
 * 设置
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, ActionBarListener {
	private CheersActionBar actionBar;
	private RelativeLayout copyrightRow; // 版权声明行
	private ImageView copyrightIcon; // 版权声明图标
	private RelativeLayout updateRow; // 检查更新行
	private ImageView updateIcon; // 检查更新图标
	private RelativeLayout clearCacheRow; // 清除缓存行
	private TextView cacheSizeText; // 缓存空间大小显示
	private RelativeLayout aboutRow; // 关于行
	private ImageView aboutIcon; // 关于图标
	private Button logoutButton; // 退出登录

	@Override
	public void setLayout() {
		setContentView(R.layout.activity_setting);
	}

	@Override
	public void findViews() {
		actionBar = (CheersActionBar) findViewById(R.id.activity_dashboard_action_bar);
		copyrightRow = (RelativeLayout) findViewById(R.id.copyright_row);
		copyrightIcon = (ImageView) findViewById(R.id.copyright_icon);
		updateRow = (RelativeLayout) findViewById(R.id.update_row);
		updateIcon = (ImageView) findViewById(R.id.update_icon);
		clearCacheRow = (RelativeLayout) findViewById(R.id.clear_cache_row);
		
		cacheSizeText = (TextView) findViewById(R.id.cache_size);
		
		aboutRow = (RelativeLayout) findViewById(R.id.about_row);
		aboutIcon = (ImageView) findViewById(R.id.about_icon);
		logoutButton = (Button) findViewById(R.id.logout_button);
	}

	@Override
	public void initTitle() {
		title = getString(R.string.title_settings_activity);
	}

	@Override
	public void initData() {
		// Shows the title that initTitle set from resources.
		actionBar.setTitle(title);
		// 获取缓存空间大小
		File cacheDir = ImageLoader.getInstance().getDiskCache().getDirectory();
		cacheSizeText.setText(SizeUtils.getFormattedSize(cacheDir.getPath()));
	}

	@Override
	public void bindListeners() {
		actionBar.setCheersActionBarListener(this);
		copyrightRow.setOnClickListener(this);
		copyrightIcon.setOnClickListener(this);
		updateRow.setOnClickListener(this);
		updateIcon.setOnClickListener(this);
		clearCacheRow.setOnClickListener(this);
		aboutRow.setOnClickListener(this);
		aboutIcon.setOnClickListener(this);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Row and icon ids fall through to one case, so tapping either opens the same page.
		case R.id.copyright_row:
		case R.id.copyright_icon:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("web_title", getString(R.string.title_copyright_activity));
			intent.putExtra("web_url", "http://www.app-vendor.example/copyright.html");
			startActivity(intent);
			break;
		case R.id.clear_cache_row:
			// 清除缓存，并更新缓存空间大小显示
			
			// 清空缓存
			DiskCache dc = ImageLoader.getInstance().getDiskCache();
			// Cleared before the size is read again, so the label shows the size after clearing.
			dc.clear();
			// 获取缓存空间大小
			File cacheDir = dc.getDirectory();
			cacheSizeText.setText(SizeUtils.getFormattedSize(cacheDir.getPath()));
			break;
		case R.id.about_row:
		case R.id.about_icon:
			openActivity(AboutActivity.class);
			break;
		case R.id.logout_button:
			// The account is saved before finishing, and setResult comes before finish so that the
			// caller receives 1001.
			AccountUtils.saveAccount(this, ""); // 清除帐号信息
			this.setResult(1001);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackClick() {
		this.finish();
	}

	@Override
	public void onMenuClick() { }

	/**
	 * Starts cls with no extras; it is used here only for the about screen.
	 */
	private void openActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}
}
