/*
 * Builds the app's HTTP requests. Each static builder creates a JsonRequest, FormRequest or
 * UploadRequest for one endpoint, fills in its parameters and returns it unsent, so the caller
 * attaches a RequestCallback through execute. Most builders target the versioned main API and add
 * the same identity set: userId, userToken, clientType and a device uuid read from PrefsCache,
 * with an ObjectCache fallback. Store builders instead send fixed routing keys plus an r action,
 * and the WeChat builders send only OAuth fields. A few helpers execute a request themselves and
 * either ignore the outcome or write the result to PrefsCache. checkVersion stores globalSessionId
 * there, which report reads and reqesutReport requires before it sends anything.
 */
package com.ralnero.cheers.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.RadioButton;

import com.cheers.okhttplibrary.api.ApiPaths;
import com.cheers.okhttplibrary.cache.store.ObjectCache;
import com.cheers.okhttplibrary.cache.store.PrefsCache;
import com.cheers.okhttplibrary.model.BaseResult;
import com.cheers.okhttplibrary.request.http.ApiRequest;
import com.cheers.okhttplibrary.request.http.FormRequest;
import com.cheers.okhttplibrary.request.http.JsonRequest;
import com.cheers.okhttplibrary.request.callback.RequestCallback;
import com.cheers.okhttplibrary.request.http.UploadRequest;
import com.ralnero.cheers.global.AppAplication;
import com.ralnero.cheers.ui.ad.entity.NewGiftData;
import com.ralnero.cheers.ui.ad.entity.WelcomeAd2Result;
import com.ralnero.cheers.ui.detail.entity.AddCommentResult;
import com.ralnero.cheers.ui.detail.entity.AddCommentStatusResult;
import com.ralnero.cheers.ui.detail.entity.AppShareResult;
import com.ralnero.cheers.ui.detail.entity.CommentResult;
import com.ralnero.cheers.ui.detail.entity.CommentStatusResult;
import com.ralnero.cheers.ui.detail.entity.PublicBaseResult;
import com.ralnero.cheers.ui.detail.entity.ResponseHuanXinInfo;
import com.ralnero.cheers.ui.detail.entity.VersionResult;
import com.ralnero.cheers.ui.detail.entity.VideoDetailPrudcutResult;
import com.ralnero.cheers.ui.detail.entity.VideoDetailResult;
import com.ralnero.cheers.ui.detail.entity.VideoDetailVideoResult;
import com.ralnero.cheers.ui.detail.entity.VideoStatusResult;
import com.ralnero.cheers.ui.feedback.entity.FeedResult;
import com.ralnero.cheers.ui.follow.entity.FansInfo;
import com.ralnero.cheers.ui.follow.entity.FollowInfo;
import com.ralnero.cheers.ui.game.entity.AnswerResultBean;
import com.ralnero.cheers.ui.game.entity.BallBetResult;
import com.ralnero.cheers.ui.game.entity.CardBetResult;
import com.ralnero.cheers.ui.game.entity.CardResultInfo;
import com.ralnero.cheers.ui.game.entity.GameLiveShareInfo;
import com.ralnero.cheers.ui.game.entity.GuessBallResult;
import com.ralnero.cheers.ui.game.entity.GuessResultInfo;
import com.ralnero.cheers.ui.game.entity.IntegralRecordInfo;
import com.ralnero.cheers.ui.game.entity.LiveGameBean;
import com.ralnero.cheers.ui.game.entity.PlayLuckyCardInfo;
import com.ralnero.cheers.ui.game.entity.QuestionDetailResultData;
import com.ralnero.cheers.ui.home.JudgeUserResult;
import com.ralnero.cheers.ui.home.entity.ChannelTabResult;
import com.ralnero.cheers.ui.home.entity.JoinGameResult;
import com.ralnero.cheers.ui.home.entity.JoinLiveGameResult;
import com.ralnero.cheers.ui.home.entity.MineTotalFitResult;
import com.ralnero.cheers.ui.home.entity.OnlinethemeResult;
import com.ralnero.cheers.ui.home.entity.PurchaseTabResult;
import com.ralnero.cheers.ui.home.entity.RechargeFistRateResult;
import com.ralnero.cheers.ui.home.entity.SmallVideoTabResult;
import com.ralnero.cheers.ui.home.entity.VerticalVideoResult;
import com.ralnero.cheers.ui.home.entity.VideoByCategoryResult;
import com.ralnero.cheers.ui.home.entity.VideoCategoryResult;
import com.ralnero.cheers.ui.home.entity.VideoCollectionResult;
import com.ralnero.cheers.ui.live.bean.LiveInfoBean;
import com.ralnero.cheers.ui.live.bean.LiveInfoCouponBean;
import com.ralnero.cheers.ui.live.bean.LiveInfoShareBean;
import com.ralnero.cheers.ui.live.bean.LiveProofBean;
import com.ralnero.cheers.ui.live.bean.MidifyResurrectCardBean;
import com.ralnero.cheers.ui.live.bean.ModifyLiveCardBean;
import com.ralnero.cheers.ui.live.bean.ModifyLiveQuestionAnswerBean;
import com.ralnero.cheers.entity.ResponseCommon;
import com.ralnero.cheers.ui.live.bean.ResurrectCardBean;
import com.ralnero.cheers.ui.login.entity.LoginResult;
import com.ralnero.cheers.ui.login.entity.SubmitInvitationResult;
import com.ralnero.cheers.ui.login.entity.ValidateCodeResult;
import com.ralnero.cheers.ui.mine.entity.AccountUserDataResult;
import com.ralnero.cheers.ui.mine.entity.AddressResult;
import com.ralnero.cheers.ui.mine.entity.CouponsResult;
import com.ralnero.cheers.ui.mine.entity.ExchangeRecordResult;
import com.ralnero.cheers.ui.mine.entity.MemberPointResult;
import com.ralnero.cheers.ui.mine.entity.RechargeRecordResult;
import com.ralnero.cheers.ui.mine.entity.UploadResult;
import com.ralnero.cheers.ui.mine.entity.UserInfoResult;
import com.ralnero.cheers.ui.point.entity.PointDetail;
import com.ralnero.cheers.ui.recharge.entity.ExChangeResult;
import com.ralnero.cheers.ui.recharge.entity.PayRechargeResult;
import com.ralnero.cheers.ui.recharge.entity.RechargeInfo;
import com.ralnero.cheers.ui.search.entity.AccountDataInfo;
import com.ralnero.cheers.ui.search.entity.GoodsDataInfo;
import com.ralnero.cheers.ui.search.entity.SearchData;
import com.ralnero.cheers.ui.search.entity.SearchKeyData;
import com.ralnero.cheers.ui.search.entity.SearchVideoInfo;
import com.ralnero.cheers.ui.splash.entity.WelcomeAdResult;
import com.ralnero.cheers.ui.task.entity.TaskAdData;
import com.ralnero.cheers.ui.task.entity.TaskListInfo;
import com.ralnero.cheers.ui.task.entity.TaskResultData;
import com.ralnero.cheers.ui.trip.entity.FollowUserInfo;
import com.ralnero.cheers.ui.trip.entity.MediaInfo;
import com.ralnero.cheers.ui.vod.entity.VodCouponInfo;
import com.ralnero.cheers.ui.vod.entity.VodProdInfo;
import com.ralnero.cheers.utils.Constant;
import com.ralnero.cheers.utils.ToastUtils;
import com.ralnero.cheers.utils.Utils;

public class ParamsApi {

	/*****************启动页 start***********************/

	/**
	 * 开屏广告
	 */
	public static final ApiRequest<WelcomeAdResult> getWelcomead() {
		// Identity values are read when this builder runs, not when the request executes. A
		// request built before login and executed after it therefore still carries the earlier
		// userId and userToken. To pick up new values, build a new request rather than reusing an
		// old one.
		JsonRequest<WelcomeAdResult> req = new JsonRequest<WelcomeAdResult>(WelcomeAdResult.class, "https://www.service.example/api/V3.6/welcomeAd");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		// The device uuid comes from the preferences key device_uuid first. TextUtils.isEmpty
		// treats both null and an empty string as missing, and only then is the in-memory object
		// store consulted under device_uuid_obj, with its value cast to String. The cast assumes
		// that entry holds a String. This same expression is copied into most builders below, so
		// any change to how the uuid is found has to be made in each copy.
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 开屏广告2
	 */
	public static ApiRequest<WelcomeAd2Result> getWelcomeAd2() {
		// Same identity parameters as getWelcomead, differing only in the welcomeAd2 path and in
		// WelcomeAd2Result as the parsed type. Neither builder calls the other, so a caller that
		// wants both has to execute both requests separately.
		JsonRequest<WelcomeAd2Result> req = new JsonRequest<WelcomeAd2Result>(WelcomeAd2Result.class, "https://www.service.example/api/V3.6/welcomeAd2");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 第三方广告统计访问
	 */
	public static void requestThirdTongji(String url) {
		// Only strings starting with http are requested, which also admits https. Null, empty or
		// other schemes are skipped silently with no callback at all, so the caller gets no signal
		// either way.
		if (!TextUtils.isEmpty(url) && url.startsWith("http"))
			requestShowUrl(url).execute(new RequestCallback<PublicBaseResult>() {
				// Both callbacks are empty. The hit is sent only for its effect on the server, and
				// any failure or response body is discarded without retry.
				@Override
				public void onRequestFailure(String error, String detail) {

				}

				@Override
				public void onRequestSuccess(PublicBaseResult publicBaseResult, String response) {

				}
			});
	}

	/**
	 * Wraps an arbitrary absolute URL as a form request with no added parameters, not even the
	 * identity set, so the receiving third-party server sees only the bare URL. The response is
	 * still typed as PublicBaseResult even though requestThirdTongji never reads it.
	 */
	private static final ApiRequest<PublicBaseResult> requestShowUrl(String urlString) {
		ApiRequest<PublicBaseResult> req = new FormRequest<PublicBaseResult>(PublicBaseResult.class, urlString);
		return req;
	}

	/**
	 * 用户积分
	 */
	public static final ApiRequest<MemberPointResult> getMemberPoints() {
		// The path is ApiPaths.MEMBER_POINTS appended to the versioned base, unlike the builders
		// that spell their path inline. Changing that constant in the library moves this request
		// as well.
		JsonRequest<MemberPointResult> req = new JsonRequest<MemberPointResult>(MemberPointResult.class, "https://www.service.example/api/V3.6/" + ApiPaths.MEMBER_POINTS);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 优惠券数量
	 */
	public static final ApiRequest<CouponsResult> getCouponsCount() {
		// Coupon count uses the ApiPaths.COUPONS_COUNT constant. The builder takes no arguments,
		// so what it asks for is determined only by the current user and device identity.
		JsonRequest<CouponsResult> req = new JsonRequest<CouponsResult>(CouponsResult.class, "https://www.service.example/api/V3.6/" + ApiPaths.COUPONS_COUNT);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}
	/*****************启动页 end********************************/


	/**
	 * 用于赠送礼包时显示提示框的请求接口
	 */
	public static ApiRequest<NewGiftData> newGiftData(){
		// Carries only the identity set, so whether gift data comes back is decided by the server
		// from the current user and device, not from anything the caller passes.
		JsonRequest<NewGiftData> req = new JsonRequest<NewGiftData>(NewGiftData.class, "https://www.service.example/api/V3.6/newGiftData");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/*****************任务中心 start********************************/
	/**
	 * 时长任务
	 */
	public static final ApiRequest<TaskListInfo> getTaskDurationData() {
		// This builder and the next two all parse into TaskListInfo, so that one class has to hold
		// the duration-status, task-status and task-list responses. This one targets
		// durationTaskStatus.
		JsonRequest<TaskListInfo> req = new JsonRequest<TaskListInfo>(TaskListInfo.class, "https://www.service.example/api/V3.6/durationTaskStatus");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 任务状态
	 */
	public static final ApiRequest<TaskListInfo> getTaskStatusData() {
		// Differs from getTaskDurationData only in the taskStatus path; the parameters and result
		// class are the same.
		JsonRequest<TaskListInfo> req = new JsonRequest<TaskListInfo>(TaskListInfo.class, "https://www.service.example/api/V3.6/taskStatus");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 任务列表
	 */
	public static final ApiRequest<TaskListInfo> getTaskListData() {
		// No paging parameter is sent here, unlike getHomeData and the other paged lists, so the
		// request always asks for the list as a whole.
		JsonRequest<TaskListInfo> req = new JsonRequest<TaskListInfo>(TaskListInfo.class, "https://www.service.example/api/V3.6/taskList");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 任务立即执行
	 * 
	 * @param taskId
	 */
	public static final ApiRequest<TaskResultData> goToDoTaskRequest(String taskId) {
		// taskId is the only value supplied by the caller. The identity set that follows ties the
		// recorded task to the current user and device, and the outcome is parsed as
		// TaskResultData rather than TaskListInfo.
		JsonRequest<TaskResultData> req = new JsonRequest<TaskResultData>(TaskResultData.class, "https://www.service.example/api/V3.6/recordTask");
		req.addParam("taskId", taskId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 任务广告轮播
	 */
	public static final ApiRequest<TaskAdData> getTaskSlideShowAdData() {
		// The path comes from ApiPaths.TASK_AD_SLIDESHOW, and the result is parsed as TaskAdData,
		// separate from the task list classes above.
		JsonRequest<TaskAdData> req = new JsonRequest<TaskAdData>(TaskAdData.class, "https://www.service.example/api/V3.6/" + ApiPaths.TASK_AD_SLIDESHOW);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}
	/***************任务中心 end**********************/


	/**
	 * 用户个人信息
	 */
	public static final ApiRequest<UserInfoResult> getUserInfo() {
		// Uses the ApiPaths.USER_INFO path with UserInfoResult. requestUserData is a separate
		// builder for the userData path that parses into AccountUserDataResult.
		JsonRequest<UserInfoResult> req = new JsonRequest<UserInfoResult>(UserInfoResult.class, "https://www.service.example/api/V3.6/" + ApiPaths.USER_INFO);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 用户资料
	 */
	public static final ApiRequest<AccountUserDataResult> requestUserData() {
		// Fixed userData path with only the identity set. The result class differs from
		// getUserInfo, so the two responses are read through different models.
		JsonRequest<AccountUserDataResult> req = new JsonRequest<AccountUserDataResult>(AccountUserDataResult.class, "https://www.service.example/api/V3.6/userData");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 用户个人信息修改
	 */
	public static final ApiRequest<PublicBaseResult> updateUserData(String area, String nickname, String birthyear, String birthmonth, String birthday,
			String gener, String intro) {
		// The builder does not filter anything: every one of the seven profile fields is sent
		// exactly as passed, including null or empty values. The key gener is sent with this
		// spelling, so renaming it changes what the server receives.
		JsonRequest<PublicBaseResult> req = new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/api/V3.6/updateUserData");
		req.addParam("area", area);
		req.addParam("nickname", nickname);
		req.addParam("birthyear", birthyear);
		req.addParam("birthmonth", birthmonth);
		req.addParam("birthday", birthday);
		req.addParam("gener", gener);
		req.addParam("intro", intro);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 用户头像上传
	 */
	public static final ApiRequest<UploadResult> uploadHead(String file) {
		// The only builder here that uses UploadRequest. The local file is passed as a path string
		// under filePath, alongside the identity set.
		UploadRequest<UploadResult> req = new UploadRequest<UploadResult>(UploadResult.class, "https://www.service.example/api/V3.6/modifyUserPhoto");
		req.addParam("filePath", file);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}


	/**
	 * 获取手机验证码
	 */
	public static final ApiRequest<ValidateCodeResult> getValidateCode(String myPhone) {
		// The phone number goes under mobile with no format check in this builder, so any
		// validation has to happen before the call.
		JsonRequest<ValidateCodeResult> req = new JsonRequest<ValidateCodeResult>(ValidateCodeResult.class, "https://www.service.example/api/V3.6/smsGetValidateCode");
		req.addParam("mobile", myPhone);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 手机验证码登录
	 */
	public static final ApiRequest<LoginResult> requestLogin(String mobile,String code,String resurrectCard) {
		// Login by SMS code sends mobile, code and resurrectCard, and adds the install channel
		// from Utils.getChannelName using the application context. userId and userToken are still
		// added and hold whatever values Utils returns before login completes.
		JsonRequest<LoginResult> req = new JsonRequest<LoginResult>(LoginResult.class, "https://www.service.example/api/V3.6/loginValidate2");
		req.addParam("mobile", mobile);
		req.addParam("code", code);
		req.addParam("resurrectCard", resurrectCard);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("channel", Utils.getChannelName(AppAplication.getContext()));
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 微信登陆
	 */
	public static final ApiRequest<BaseResult> requestLoginForWeChat(String appId, String secret, String code, String grantType) {
		// Calls WeChat's public OAuth access_token endpoint directly and adds none of the app
		// identity parameters. The caller supplies the app id, secret, authorisation code and
		// grant type, and the response is parsed as a plain BaseResult, so any token fields must
		// be read from the raw response string.
		JsonRequest<BaseResult> req = new JsonRequest<BaseResult>(BaseResult.class, "https://api.weixin.qq.com/sns/oauth2/access_token");
		req.addParam("appid", appId);
		req.addParam("secret", secret);
		req.addParam("code", code);
		req.addParam("grant_type", grantType);
		return req;
	}

	/**
	 * 微信登陆的用户信息
	 */
	public static final ApiRequest<BaseResult> requestLoginForWeChatUUid(String accessToken, String openid) {
		// Second WeChat step: the access token and openid obtained from requestLoginForWeChat are
		// sent to the userinfo endpoint. As before, no app identity parameters are added.
		JsonRequest<BaseResult> req = new JsonRequest<BaseResult>(BaseResult.class, "https://api.weixin.qq.com/sns/userinfo");
		req.addParam("access_token", accessToken);
		req.addParam("openid", openid);
		return req;
	}

	/**
	 * 版本探测
	 */
	public static final ApiRequest<VersionResult> requestVersion() {
		// Sends the installed version code from Utils.getVersionCode together with the identity
		// set. checkVersion is the helper here that executes this request and stores parts of its
		// result.
		JsonRequest<VersionResult> req = new JsonRequest<VersionResult>(VersionResult.class, "https://www.service.example/api/V3.6/version");
		req.addParam("clientType", "android");
		req.addParam("version", Utils.getVersionCode(AppAplication.getContext()));
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 请求版本数据，并保存会话ID与商城地址
	 */
	public static final void checkVersion() {
		// Fire-and-forget. Failures are ignored, so values cached by an earlier success remain in
		// PrefsCache.
		requestVersion().execute(new RequestCallback<VersionResult>() {

			@Override
			public void onRequestFailure(String error, String detail) {
			}

			@Override
			public void onRequestSuccess(VersionResult versionResult, String response) {
				// Guards against a null result or a missing data block before any getter is called
				// on it.
				if (versionResult != null && versionResult.getData() != null) {
					// Each field is written only when it is non-empty, so an empty or missing
					// field never overwrites a value saved earlier. globalSessionId is the value
					// report sends and reqesutReport checks; once it is stored, later reports are
					// sent instead of triggering another version check.
					if (!TextUtils.isEmpty(versionResult.getData().getGlobalSessionId())) {
						PrefsCache.getInstance().putString("globalSessionId", versionResult.getData().getGlobalSessionId());
					}
					// The mall URLs are stored under separate preference keys, each checked on its
					// own. A response carrying only some of the URLs therefore updates only those
					// keys and leaves the rest unchanged.
					if (!TextUtils.isEmpty(versionResult.getData().getMallHomeUrl())) {
						PrefsCache.getInstance().putString("mall_home_url", versionResult.getData().getMallHomeUrl());
					}
					if (!TextUtils.isEmpty(versionResult.getData().getMallOrderListUrl())) {
						PrefsCache.getInstance().putString("mall_order_list_url", versionResult.getData().getMallOrderListUrl());
					}
					if (!TextUtils.isEmpty(versionResult.getData().getMallAddressListUrl())) {
						PrefsCache.getInstance().putString("mall_address_list_url", versionResult.getData().getMallAddressListUrl());
					}
					if (!TextUtils.isEmpty(versionResult.getData().getMallCouponListUrl())) {
						PrefsCache.getInstance().putString("mall_coupon_list_url", versionResult.getData().getMallCouponListUrl());
					}
				}
			}
		});
	}

	/**
	 * 提交邀请码
	 * 
	 * @param invitationCode
	 */
	public static final ApiRequest<SubmitInvitationResult> submitInvitationCode(String invitationCode) {
		// The invitation code is sent as given, with no trimming or case change, unlike
		// getResurrectCard, which upper-cases its code.
		JsonRequest<SubmitInvitationResult> req = new JsonRequest<SubmitInvitationResult>(SubmitInvitationResult.class, "https://www.service.example/api/V3.6/submitInvitationCode");
		req.addParam("invitationCode", invitationCode);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 上传推送token
	 * 
	 * @param pushToken
	 */
	public static final ApiRequest<PublicBaseResult> requestPushToken(String pushToken) {
		// Because identity values are read at build time, a push token sent before login is
		// associated with the userId that was current then.
		JsonRequest<PublicBaseResult> req = new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/api/V3.6/pushToken");
		req.addParam("pushToken", pushToken);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 获取七牛云token
	 */
	public static final ApiRequest<PublicBaseResult> requestQiniuToken() {
		// Fetches an upload token from the fileupload path. The result is the generic
		// PublicBaseResult, so the token has to be read from whatever fields that class exposes.
		JsonRequest<PublicBaseResult> req = new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/api/V3.6/fileupload/qiniuToken");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 首页数据
	 * 
	 * @param pageIndex
	 * @param criterialFlag
	 */
	public static final ApiRequest<ChannelTabResult> getHomeData(int pageIndex, String criterialFlag) {
		// pageIndex is sent as an int and criterialFlag goes under the key tag. This builder also
		// adds the install channel, which the other home-tab builders below do not.
		JsonRequest<ChannelTabResult> req = new JsonRequest<ChannelTabResult>(ChannelTabResult.class, "https://www.service.example/api/V3.6/home");
		req.addParam("pageIndex", pageIndex);
		req.addParam("tag", criterialFlag);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("channel", Utils.getChannelName(AppAplication.getContext()));
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 购买tab数据
	 */
	public static final ApiRequest<PurchaseTabResult> getDeadLineBuyList(int pageIndex) {
		// Paged purchase-tab list keyed only by pageIndex, with no tag or channel parameter.
		JsonRequest<PurchaseTabResult> req = new JsonRequest<PurchaseTabResult>(PurchaseTabResult.class, "https://www.service.example/api/V3.6/home/getDeadLineBuyList");
		req.addParam("pageIndex", pageIndex);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 小视频tab数据
	 */
	public static final ApiRequest<SmallVideoTabResult> getSmallVideoData(int pageIndex) {
		// Same shape as getDeadLineBuyList, with a different path and SmallVideoTabResult as the
		// parsed type.
		JsonRequest<SmallVideoTabResult> req = new JsonRequest<SmallVideoTabResult>(SmallVideoTabResult.class, "https://www.service.example/api/V3.6/home/smallVideo");
		req.addParam("pageIndex", pageIndex);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * vip视频
	 */
	public static final ApiRequest<ChannelTabResult> getVipVideoListInfo(int pageIndex) {
		// Reuses ChannelTabResult like getHomeData, but sends a fixed tag of "2" instead of a
		// value chosen by the caller.
		JsonRequest<ChannelTabResult> req = new JsonRequest<ChannelTabResult>(ChannelTabResult.class, "https://www.service.example/api/V3.6/listPayVideo");
		req.addParam("pageIndex", pageIndex);
		req.addParam("tag", "2");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 微信绑定接口
	 * 
	 * @param params
	 */
	public static ApiRequest<MineTotalFitResult> bindWechat(String params) {
		// Store endpoint. The fixed i, c, m and do keys route the call, and r selects the action,
		// here apply.commission.general.bindWechat. The caller builds params as a single string;
		// no userId, token or uuid is added.
		JsonRequest<MineTotalFitResult> req = new JsonRequest<MineTotalFitResult>(MineTotalFitResult.class, "https://store.service.example/app/api.php");
		req.addParam("i", 2);
		req.addParam("c", "entry");
		req.addParam("m", "ewei_shopv2");
		req.addParam("do", "mobile");
		req.addParam("r", "apply.commission.general.bindWechat");
		req.addParam("params", params);
		return req;
	}

	/**
	 * 获取总收益的接口
	 * 
	 * @param params
	 */
	public static ApiRequest<MineTotalFitResult> getTotalProfit(String params) {
		// Same store routing as bindWechat, with r set to the totalProfit action. Both builders
		// parse into MineTotalFitResult, so that class must be able to hold either response.
		JsonRequest<MineTotalFitResult> req = new JsonRequest<MineTotalFitResult>(MineTotalFitResult.class, "https://store.service.example/app/api.php");
		req.addParam("i", 2);
		req.addParam("c", "entry");
		req.addParam("m", "ewei_shopv2");
		req.addParam("do", "mobile");
		req.addParam("r", "apply.commission.general.totalProfit");
		req.addParam("params", params);
		return req;
	}

	/**
	 * 用户关注
	 */
	public static final ApiRequest<FollowInfo> getUserInterestInfo() {
		// Sends the current user as both userId and publishUserId, so the request asks about the
		// signed-in user's own follow list. The path comes from ApiPaths.USER_INTEREST.
		JsonRequest<FollowInfo> req = new JsonRequest<FollowInfo>(FollowInfo.class, "https://www.service.example/api/V3.6/" + ApiPaths.USER_INTEREST);
		req.addParam("userId", Utils.getUserId());
		req.addParam("publishUserId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 限时购的视频信息
	 * 
	 * @param contentId
	 */
	public static ApiRequest<VodProdInfo> getDeadLineBuyInfo(String contentId) {
		// Only userId, userToken and contentId are sent. clientType and uuid are left out here,
		// unlike most main-API builders.
		JsonRequest<VodProdInfo> req = new JsonRequest<VodProdInfo>(VodProdInfo.class, "https://www.service.example/api/V3.6/getDeadLineBuyInfo");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("contentId", contentId);
		return req;
	}

	/**
	 * 限时购答题
	 *
	 * @param location
	 * @param contentId
	 */
	public static ApiRequest<VodCouponInfo> modifyDeanLineBuyAnswer(String location, String contentId) {
		// Sends location and contentId for the time-limited purchase answer and, like
		// getDeadLineBuyInfo, leaves out clientType and uuid.
		JsonRequest<VodCouponInfo> req = new JsonRequest<VodCouponInfo>(VodCouponInfo.class, "https://www.service.example/api/V3.6/modifyDeanLineBuyAnswer");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("location", location);
		req.addParam("contentId", contentId);
		return req;
	}

	/**
	 * 用户粉丝
	 */
	public static final ApiRequest<FansInfo> getUserFansInfo() {
		// Counterpart of getUserInterestInfo for fans: the current user is sent under both id
		// keys, and the path comes from ApiPaths.USER_FANS.
		JsonRequest<FansInfo> req = new JsonRequest<FansInfo>(FansInfo.class, "https://www.service.example/api/V3.6/" + ApiPaths.USER_FANS);
		req.addParam("userId", Utils.getUserId());
		req.addParam("publishUserId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 得到用户的往期
	 */
	public static final ApiRequest<FollowUserInfo> getUserPublishInfo(String publishUserId) {
		// Unlike the fans and interest builders, publishUserId comes from the caller. This lets it
		// target another user while userId stays the viewer.
		JsonRequest<FollowUserInfo> req = new JsonRequest<FollowUserInfo>(FollowUserInfo.class, "https://www.service.example/api/V3.6/" + ApiPaths.USER_PUBLISH);
		req.addParam("userId", Utils.getUserId());
		req.addParam("publishUserId", publishUserId);
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 得到用户的视频信息
	 */
	public static final ApiRequest<MediaInfo> getUserPublishVideoInfo(String publishUserId, String index) {
		// Adds a caller-supplied index string to page through the publisher's videos. Here index
		// is a String, whereas the home lists use int page numbers.
		JsonRequest<MediaInfo> req = new JsonRequest<MediaInfo>(MediaInfo.class, "https://www.service.example/api/V3.6/" + ApiPaths.USER_PUBLISH_VIDEO);
		req.addParam("userId", Utils.getUserId());
		req.addParam("publishUserId", publishUserId);
		req.addParam("index", index);
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 上传买家秀视频，并提示上传结果
	 *
	 * @param videoUrl
	 * @param home_recommend_rBtn 用于显示提示的控件
	 */
	public static final void buyerShow(String videoUrl,final RadioButton home_recommend_rBtn) {
		// The RadioButton serves only as the anchor passed to ToastUtils, and the anonymous
		// callback keeps a reference to it until the request finishes. Success is shown only when
		// data is present and getResult() equals 1; any other successful response, including one
		// with null data, shows the failure text. Network failures are ignored, so nothing is
		// shown in that case.
		requestBuyerShow(videoUrl).execute(new RequestCallback<PublicBaseResult>() {
			@Override
			public void onRequestFailure(String error, String detail) {
			}

			@Override
			public void onRequestSuccess(PublicBaseResult publicBaseResult, String response) {
				if (publicBaseResult != null && publicBaseResult.getData() != null && publicBaseResult.getData().getResult() == 1) {
					ToastUtils.showToast(home_recommend_rBtn,"上传成功!");
				} else {
					ToastUtils.showToast(home_recommend_rBtn,"上传失败!");
				}

			}
		});
	}

	/**
	 * 上传达人视频
	 *
	 * @param videoUrl
	 */
	public static final ApiRequest<PublicBaseResult> requestBuyerShow(String videoUrl) {
		// Sends only the video URL string plus the identity set. No file data is attached, unlike
		// uploadHead.
		JsonRequest<PublicBaseResult> req = new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/api/V3.6/buyerShow");
		req.addParam("userId", Utils.getUserId());
		req.addParam("videoUrl", videoUrl);
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 关注用户
	 * 
	 * @param operation
	 *            false代表取消关注，true代表关注
	 * @param publishUserId
	 *            发布视频的userId
	 */
	public static final ApiRequest<PublicBaseResult> requestattentionUser(boolean operation, String publishUserId) {
		// The boolean goes under flag and the publisher id under publishId, not publishUserId as
		// in the profile builders.
		JsonRequest<PublicBaseResult> req = new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/api/V3.6/attentionUser");
		req.addParam("flag", operation);
		req.addParam("publishId", publishUserId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 点赞视频
	 *
	 * @param operation
	 *            flase代表不赞，true代表赞
	 * @param videoId
	 *            视频的Id
	 */
	public static final ApiRequest<PublicBaseResult> requestlikeVideo(boolean operation, int videoId) {
		// videoId is an int here. requestCollectVideo takes its video id as a String and sends it
		// under a different key.
		JsonRequest<PublicBaseResult> req = new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/api/V3.6/likeVideo");
		req.addParam("flag", operation);
		req.addParam("videoId", videoId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 收藏视频
	 *
	 * @param operation
	 *            false代表取消收藏，true代表收藏
	 * @param videoId
	 *            视频的Id
	 */
	public static final ApiRequest<PublicBaseResult> requestCollectVideo(boolean operation, String videoId) {
		// The video id goes under the plain key id, not videoId as in requestlikeVideo, with the
		// same flag convention.
		JsonRequest<PublicBaseResult> req = new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/api/V3.6/collectVideo");
		req.addParam("flag", operation);
		req.addParam("id", videoId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}
	/*****************充值中心 begin********************************/
	/**
	 * 充值配置信息
	 */
	public static ApiRequest<RechargeInfo> getRechargeData() {
		// Store endpoint for recharge options. Unlike the other store builders, it adds userId,
		// userToken and uuid, but still no clientType.
		JsonRequest<RechargeInfo> req = new JsonRequest<RechargeInfo>(RechargeInfo.class, "https://store.service.example/app/api.php");
		req.addParam("i", 2);
		req.addParam("c", "entry");
		req.addParam("m", "ewei_shopv2");
		req.addParam("do", "mobile");
		req.addParam("r", "apply.recharge.vipRechargeList");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 获取充值数据的方法
	 */
	public static ApiRequest<PayRechargeResult> getPayData(String params) {
		// Payment request for a recharge. It sends only the routing keys and the caller-built
		// params string, and r is apply.recharge with no sub-action.
		JsonRequest<PayRechargeResult> req = new JsonRequest<PayRechargeResult>(PayRechargeResult.class, "https://store.service.example/app/api.php");
		req.addParam("i", 2);
		req.addParam("c", "entry");
		req.addParam("m", "ewei_shopv2");
		req.addParam("do", "mobile");
		req.addParam("r", "apply.recharge");
		req.addParam("params", params);
		return req;
	}

	/**
	 * 充值记录
	 * 
	 * @param pages
	 */
	public static ApiRequest<RechargeRecordResult> rechargeRecord(int pages) {
		// Paged recharge history with a fixed page size of 10. Example: page 3 asks for items 21
		// to 30 if pages start at 1. The user id goes under id rather than userId.
		JsonRequest<RechargeRecordResult> req = new JsonRequest<RechargeRecordResult>(RechargeRecordResult.class, "https://store.service.example/app/api.php");
		req.addParam("i", 2);
		req.addParam("c", "entry");
		req.addParam("m", "ewei_shopv2");
		req.addParam("do", "mobile");
		req.addParam("r", "apply.recharge.recharecord");
		req.addParam("id", Utils.getUserId());
		req.addParam("uuid", Utils.getUserToken());
		req.addParam("page", pages);
		req.addParam("size", 10);
		return req;
	}

	/**
	 * 兑换记录
	 * 
	 * @param pages
	 */
	public static ApiRequest<ExchangeRecordResult> exchargeRecord(int pages) {
		// Same paging shape as rechargeRecord, also with a fixed page size of 10, but for the
		// redrecord action and parsed as ExchangeRecordResult.
		JsonRequest<ExchangeRecordResult> req = new JsonRequest<ExchangeRecordResult>(ExchangeRecordResult.class, "https://store.service.example/app/api.php");
		req.addParam("i", 2);
		req.addParam("c", "entry");
		req.addParam("m", "ewei_shopv2");
		req.addParam("do", "mobile");
		req.addParam("r", "apply.recharge.redrecord");
		req.addParam("id", Utils.getUserId());
		req.addParam("uuid", Utils.getUserToken());
		req.addParam("page", pages);
		req.addParam("size", 10);
		return req;
	}

	/**
	 * 首充送利率的接口
	 */
	public static ApiRequest<RechargeFistRateResult> rechargeAndRate() {
		// Sends routing keys only, with no user identity at all, so nothing in the request
		// distinguishes one user from another.
		JsonRequest<RechargeFistRateResult> req = new JsonRequest<RechargeFistRateResult>(RechargeFistRateResult.class, "https://store.service.example/app/api.php");
		req.addParam("i", 2);
		req.addParam("c", "entry");
		req.addParam("m", "ewei_shopv2");
		req.addParam("do", "mobile");
		req.addParam("r", "apply.recharge.firstRate");
		return req;
	}

	/**
	 * 积分兑换
	 */
	public static ApiRequest<ExChangeResult> exchange(String type, String number) {
		// Point exchange on the store. type and number come from the caller as strings, and
		// nothing checks number before it is sent.
		JsonRequest<ExChangeResult> req = new JsonRequest<ExChangeResult>(ExChangeResult.class, "https://store.service.example/app/api.php");
		req.addParam("i", 2);
		req.addParam("c", "entry");
		req.addParam("m", "ewei_shopv2");
		req.addParam("do", "mobile");
		req.addParam("r", "apply.creditshop.exchangeapi");
		req.addParam("id", Utils.getUserId());
		req.addParam("uuid", Utils.getUserToken());
		req.addParam("number", number);
		req.addParam("type", type);
		return req;
	}
	/*****************充值中心 end********************************/

	/**
	 * 帐目明细
	 */
	public static final ApiRequest<PointDetail> getMemberDetail(int page){
		// The account detail page sends its page number under page, not pageIndex as the home
		// lists do. The path comes from ApiPaths.MEMBER_DETAIL.
		JsonRequest<PointDetail> req = new JsonRequest<PointDetail>(PointDetail.class, "https://www.service.example/api/V3.6/" + ApiPaths.MEMBER_DETAIL);
		req.addParam("page",page);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}


	/**
	 * 游戏直播列表
	 */
	public static final ApiRequest<ChannelTabResult> getGameLivePage(int pageIndex) {
		// The game live list reuses ChannelTabResult, the same class as the home feed, so changes
		// to that class affect both screens.
		JsonRequest<ChannelTabResult> req = new JsonRequest<ChannelTabResult>(ChannelTabResult.class, "https://www.service.example/api/V3.6/getGameLivePage");
		req.addParam("pageIndex", pageIndex);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 直播预约
	 * 
	 * @param subLiveId
	 */
	public static final ApiRequest<PublicBaseResult> requestReserveGoods(String subLiveId) {
		// Reserves a live sub-session by subLiveId for the current user; the outcome comes back as
		// PublicBaseResult.
		JsonRequest<PublicBaseResult> req = new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/api/V3.6/reserveGoods");
		req.addParam("subLiveId", subLiveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 添加下单统计
	 * 
	 * @param liveId
	 */
	public static final ApiRequest<PublicBaseResult> gameLiveOrder(int liveId) {
		// Records an order event for a live. liveId is an int here, while most live builders take
		// it as a String.
		JsonRequest<PublicBaseResult> req = new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/api/V3.6/liveOrder");
		req.addParam("liveId", liveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 视频上报统计
	 * 
	 * @param id
	 */
	public static void tongjiViewVideo(String id) {

		// Fires viewVideo and discards both outcomes. A request lost to a network failure is
		// neither reported nor retried.
		requestViewVideo(id).execute(new RequestCallback<PublicBaseResult>() {
			@Override
			public void onRequestFailure(String error, String detail) {
			}

			@Override
			public void onRequestSuccess(PublicBaseResult publicBaseResult, String response) {

			}
		});
	}

	/**
	 * 视频上报统计
	 * 
	 * @param id
	 */
	public static final ApiRequest<PublicBaseResult> requestViewVideo(String id) {
		// The builder behind tongjiViewVideo. It can also be executed directly when a caller needs
		// to see the result.
		JsonRequest<PublicBaseResult> req = new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/api/V3.6/viewVideo");
		req.addParam("id", id);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 开屏广告展示统计，设备ID为空时上报"IMEI"，IP为空时上报"IP"
	 */
	public static void requestTongjiWelcomeAdCount(Context context, String adType) {
		// Each argument is computed before the request is built. Example: with no device id, m5 is
		// the literal "IMEI"; otherwise it is Utils.md5 of that id. With no IP, ns is the literal
		// "IP". When their values are non-empty, getDeviceID and getDeviceIp are each called
		// twice, once for the check and once for the value.
		requestWelcomeAdCount(
				adType,
				TextUtils.isEmpty(Utils.getDeviceID(context)) ? "IMEI" : Utils.md5(Utils.getDeviceID(context)),
				Utils.getAppName(context),
				TextUtils.isEmpty(Utils.getDeviceIp(context)) ? "IP" : Utils.getDeviceIp(context))
				.execute(new RequestCallback<BaseResult>() {
					// Both callbacks are empty, so a failed count is silently lost.
					@Override
					public void onRequestFailure(String error, String detail) {

					}

					@Override
					public void onRequestSuccess(BaseResult baseResult, String response) {

					}
				});
	}

	/**
	 * 开屏广告统计接口
	 * 
	 * @param adType
	 */
	private static final ApiRequest<BaseResult> requestWelcomeAdCount(
			String adType, String m5, String from, String nns) {
		// Sends none of the identity parameters. adType, m5, nn and ns come straight from
		// requestTongjiWelcomeAdCount, and mo is always 0. Because this builder is private, that
		// helper is the only way to reach it.
		JsonRequest<BaseResult> req = new JsonRequest<BaseResult>(BaseResult.class, "https://www.service.example/api/V3.6/welcomeAdCount");
		req.addParam("adType", adType);
		req.addParam("m5", m5);
		req.addParam("mo", 0);
		req.addParam("nn", from);
		req.addParam("ns", nns);
		return req;
	}

	/**
	 * 搜索页数据
	 */
	public static ApiRequest<SearchData> getSearchListInfo() {
		// The search page sends userId, userToken and uuid, but no clientType.
		JsonRequest<SearchData> req = new JsonRequest<SearchData>(SearchData.class, "https://www.service.example/api/V3.6/searchPage");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 随机热词接口
	 */
	public static ApiRequest<SearchKeyData> getSearchWord() {
		// Builds a request with no parameters at all, so every call is identical apart from
		// timing.
		JsonRequest<SearchKeyData> req = new JsonRequest<SearchKeyData>(SearchKeyData.class, "https://www.service.example/api/V3.6/randomSearchText");
		return req;
	}

	/**
	 * 商品搜索的接口
	 * 
	 * @param word
	 * @param pageIndex
	 */
	public static ApiRequest<GoodsDataInfo> getGoodsSearch(String word, String pageIndex) {
		// The search builders take pageIndex as a String and send only word, clientType and
		// pageIndex, with no user identity. Nothing in the request depends on who is signed in.
		JsonRequest<GoodsDataInfo> req = new JsonRequest<GoodsDataInfo>(GoodsDataInfo.class, "https://www.service.example/api/V3.6/goodsSearch");
		req.addParam("word", word);
		req.addParam("clientType", "android");
		req.addParam("pageIndex", pageIndex);
		return req;
	}

	/**
	 * 视频搜索的每一页的接口
	 */
	public static ApiRequest<SearchVideoInfo> getVideoSearch(String word, String pageIndex) {
		// Same three parameters as getGoodsSearch, parsed into SearchVideoInfo.
		JsonRequest<SearchVideoInfo> req = new JsonRequest<SearchVideoInfo>(SearchVideoInfo.class, "https://www.service.example/api/V3.6/videoSearch");
		req.addParam("word", word);
		req.addParam("clientType", "android");
		req.addParam("pageIndex", pageIndex);
		return req;
	}

	/**
	 * 用户搜索返回数据
	 * 
	 * @param word
	 * @param pageIndex
	 */
	public static ApiRequest<AccountDataInfo> getUserSearch(String word, String pageIndex) {
		// Same three parameters again, for user search, parsed into AccountDataInfo.
		JsonRequest<AccountDataInfo> req = new JsonRequest<AccountDataInfo>(AccountDataInfo.class, "https://www.service.example/api/V3.6/userSearch");
		req.addParam("word", word);
		req.addParam("clientType", "android");
		req.addParam("pageIndex", pageIndex);
		return req;
	}

	/**
	 * 分享说明
	 */
	public static final ApiRequest<AppShareResult> getAppShareInfo(String shareId) {
		// The caller's shareId is sent under the key type, not under an id key.
		JsonRequest<AppShareResult> req = new JsonRequest<AppShareResult>(AppShareResult.class, "https://www.service.example/api/V3.6/appShareInfo");
		req.addParam("type", shareId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 地址请求接口
	 * 
	 * @param parentId
	 */
	public static final ApiRequest<AddressResult> getAddress(String parentId) {
		// Sends only parentId, with no identity parameters, so nothing in the request ties it to a
		// signed-in user.
		JsonRequest<AddressResult> req = new JsonRequest<AddressResult>(AddressResult.class, "https://www.service.example/api/V3.6/getAddress");
		req.addParam("parentId", parentId);
		return req;
	}

	/**
	 * 收藏列表
	 * 
	 * @param tag
	 *            视频类型
	 * @param page
	 */
	public static final ApiRequest<VideoCollectionResult> getVideoCollection(int tag, int page) {
		// tag is sent under videoType and page under pageIndex; both are ints.
		JsonRequest<VideoCollectionResult> req = new JsonRequest<VideoCollectionResult>(VideoCollectionResult.class, "https://www.service.example/api/V3.6/videoCollectPage");
		req.addParam("videoType", tag);
		req.addParam("pageIndex", page);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 删除收藏列表
	 * 
	 * @param ids
	 */
	public static final ApiRequest<PublicBaseResult> deleteVideoCollection(String ids) {
		// ids is a single string sent as is. The builder neither splits nor checks it, so the
		// format for joining several ids is up to the caller.
		JsonRequest<PublicBaseResult> req = new JsonRequest<PublicBaseResult>(PublicBaseResult.class, "https://www.service.example/api/V3.6/deleteVideoCollections");
		req.addParam("ids", ids);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 视频列表按照分类来划分
	 */
	public static final ApiRequest<VideoByCategoryResult> getListVideoByCategory(String categoryId, int pageIndex) {
		// Category page request: categoryId as a String, pageIndex as an int.
		JsonRequest<VideoByCategoryResult> req = new JsonRequest<VideoByCategoryResult>(
				VideoByCategoryResult.class, "https://www.service.example/api/V3.6/listVideoByCategory");
		req.addParam("categoryId", categoryId);
		req.addParam("pageIndex", pageIndex);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 单个用户对视频的点赞、收藏状态
	 */
	public static ApiRequest<VideoStatusResult> userVideoStatus(String id) {
		// Asks for like and collect status for one video id. The answer is tied to the userToken
		// read at build time.
		JsonRequest<VideoStatusResult> req = new JsonRequest<VideoStatusResult>(VideoStatusResult.class, "https://www.service.example/api/V3.6/userVideoStatus");
		req.addParam("id", id);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 视频列表信息
	 * 
	 * @param playId
	 */
	public static final ApiRequest<VerticalVideoResult> getVerticalVideoDetailPage(String playId) {
		// The caller's playId is sent under the key ids.
		JsonRequest<VerticalVideoResult> req = new JsonRequest<VerticalVideoResult>(VerticalVideoResult.class, "https://www.service.example/api/V3.6/verticalVideoDetailPage");
		req.addParam("ids", playId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 点播视频分类
	 */
	public static final ApiRequest<VideoCategoryResult> getVideoCategorys() {
		// The category list carries only the identity set.
		JsonRequest<VideoCategoryResult> req = new JsonRequest<VideoCategoryResult>(VideoCategoryResult.class, "https://www.service.example/api/V3.6/videoCategorys");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 视频详情界面获取商品列表
	 * 
	 * @param index
	 */
	public static final ApiRequest<VideoDetailPrudcutResult> getRelatedProductOfVideo(String ids, int index) {
		// The caller's ids is sent under the singular key id, and index pages through the related
		// products.
		JsonRequest<VideoDetailPrudcutResult> req = new JsonRequest<VideoDetailPrudcutResult>(VideoDetailPrudcutResult.class, "https://www.service.example/api/V3.6/relatedProductOfVideo");
		req.addParam("id", ids);
		req.addParam("index", index);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 视频详情界面获取视频列表
	 * 
	 * @param index
	 */
	public static final ApiRequest<VideoDetailVideoResult> getRelatedVideoOfVideo(String ids, int index) {
		// Same keys as getRelatedProductOfVideo; only the path and result class differ.
		JsonRequest<VideoDetailVideoResult> req = new JsonRequest<VideoDetailVideoResult>(VideoDetailVideoResult.class, "https://www.service.example/api/V3.6/relatedVideoOfVideo");
		req.addParam("id", ids);
		req.addParam("index", index);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 视频详情
	 * 
	 * @param id
	 *            视频ID
	 */
	public static final ApiRequest<VideoDetailResult> getVideoDetailPage(String id) {
		// Main detail request for one video id. clientType is added first here, but the set of
		// keys is the same as in builders that add it last.
		JsonRequest<VideoDetailResult> req = new JsonRequest<VideoDetailResult>(VideoDetailResult.class, "https://www.service.example/api/V3.6/videoDetailPage");
		req.addParam("clientType", "android");
		req.addParam("id", id);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/******************直播详情界面所需要的接口******************/

	/**
	 * 直播信息
	 */
	public static ApiRequest<LiveInfoBean> getLiveInfo(String live_id) {
		// This path is shared with getLiveGameInfo. The only difference is the result class,
		// LiveInfoBean here.
		JsonRequest<LiveInfoBean> req = new JsonRequest<LiveInfoBean>(LiveInfoBean.class, "https://www.service.example/api/V3.6/getLiveInfo");
		req.addParam("liveId", live_id);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 游戏直播信息
	 */
	public static ApiRequest<LiveGameBean> getLiveGameInfo(String liveId) {
		// Same endpoint and keys as getLiveInfo but parsed as LiveGameBean, so one server response
		// is read through two different models depending on which builder is used.
		JsonRequest<LiveGameBean> req = new JsonRequest<LiveGameBean>(LiveGameBean.class, "https://www.service.example/api/V3.6/getLiveInfo");
		req.addParam("liveId", liveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 砍价游戏直播信息
	 */
	public static ApiRequest<LiveInfoBean> getBargainLiveInfo(String live_id) {
		// Bargain variant of getLiveInfo, with the same keys and result class but a separate path.
		JsonRequest<LiveInfoBean> req = new JsonRequest<LiveInfoBean>(LiveInfoBean.class, "https://www.service.example/api/V3.6/getBargainLiveInfo");
		req.addParam("liveId", live_id);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 砍价游戏直播修改砍价信息
	 */
	public static ApiRequest<BaseResult> modifyLiveBargainAnswer(String bargainType, String duration, String live_id,
																		String subId, String liveSub) {
		// subId goes under liveSubId, and liveSub is sent twice, under both location and liveSub.
		JsonRequest<BaseResult> req = new JsonRequest<BaseResult>(BaseResult.class, "https://www.service.example/api/V3.6/modifyLiveBargainAnswer");
		req.addParam("bargainType", bargainType);
		req.addParam("duration", duration);
		req.addParam("liveId", live_id);
		req.addParam("liveSubId",subId);
		req.addParam("location", liveSub);
		req.addParam("liveSub", liveSub);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}


	/**
	 * 使用复活码获取复活卡
	 * 
	 * @param junkCode
	 *            复活码
	 */
	public static ApiRequest<ResurrectCardBean> getResurrectCard(String junkCode) {
		JsonRequest<ResurrectCardBean> req = new JsonRequest<ResurrectCardBean>(ResurrectCardBean.class, "https://www.service.example/api/V3.6/getResurrectCard");
		// Upper-casing means a code typed in lower case is sent as capitals. A null junkCode
		// throws a NullPointerException here, before the request exists.
		req.addParam("code", junkCode.toUpperCase());// 从小写转向大写的
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 获取优惠信息
	 * 
	 * @param subId
	 *            场次ID
	 * @param liveId
	 *            直播ID
	 */
	public static ApiRequest<ResurrectCardBean> getDiscountInfo(String subId, String liveId) {
		// Discount lookup by live and sub-session. It parses with ResurrectCardBean, the same
		// class as getResurrectCard.
		JsonRequest<ResurrectCardBean> req = new JsonRequest<ResurrectCardBean>(ResurrectCardBean.class, "https://www.service.example/api/V3.6/getDiscountInfo");
		req.addParam("liveId", liveId);
		req.addParam("subId", subId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 获取优惠券信息
	 */
	public static ApiRequest<LiveInfoCouponBean> getHyCouponInfo() {
		// Coupon information needs only the identity set; no live or session id is sent.
		JsonRequest<LiveInfoCouponBean> req = new JsonRequest<LiveInfoCouponBean>(LiveInfoCouponBean.class, "https://www.service.example/api/V3.6/getHyCouponInfo");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}
	/******************直播详情界面所需要的接口******************/

	/**
	 * 提交答案
	 * 
	 * @param subLiveId
	 * @param nextId
	 * @param optionsId
	 * @param quesidId
	 */
	public static ApiRequest<AnswerResultBean> sureAnswer(String subLiveId, String nextId, String optionsId,
			String quesidId) {
		// The parameter names differ from the keys sent: subLiveId goes under liveId, nextId under
		// nextQuestionId, optionsId under optionType and quesidId under questionId. Check this
		// mapping when changing callers.
		JsonRequest<AnswerResultBean> req = new JsonRequest<AnswerResultBean>(AnswerResultBean.class, "https://www.service.example/api/V3.6/sureAnswer");
		req.addParam("liveId", subLiveId);
		req.addParam("nextQuestionId", nextId);
		req.addParam("optionType", optionsId);
		req.addParam("questionId", quesidId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 获取题目详情
	 * 
	 * @param id
	 *            题目的ID
	 */
	public static ApiRequest<QuestionDetailResultData> getQuestionDetail(String id) {
		// The caller's question id is sent under questionId.
		JsonRequest<QuestionDetailResultData> req = new JsonRequest<QuestionDetailResultData>(QuestionDetailResultData.class, "https://www.service.example/api/V3.6/getQuestionDetail");
		req.addParam("questionId", id);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 更新复活卡数量
	 */
	public static ApiRequest<ModifyLiveCardBean> modifyResurrectCardCount(String type) {
		// pType is a fixed android marker sent in addition to clientType; type comes from the
		// caller as a string.
		JsonRequest<ModifyLiveCardBean> req = new JsonRequest<ModifyLiveCardBean>(ModifyLiveCardBean.class, "https://www.service.example/api/V3.6/modifyResurrectCardCount");
		req.addParam("pType", "android");
		req.addParam("type", type);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 分享获得复活卡，直播ID取自本地保存的值
	 */
	public static ApiRequest<MidifyResurrectCardBean> modifyShareResurrectCard() {
		JsonRequest<MidifyResurrectCardBean> req = new JsonRequest<MidifyResurrectCardBean>(MidifyResurrectCardBean.class, "https://www.service.example/api/V3.6/modifyShareResurrectCard");
		// live_id is read from PrefsCache under Constant.LIVE_ID when this builder runs, so that
		// value has to be stored before the call. This key uses an underscore, unlike liveId
		// elsewhere.
		req.addParam("live_id", PrefsCache.getInstance().getString(Constant.LIVE_ID));
		req.addParam("pType", "android");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 提交答题平均用时
	 */
	public static final ApiRequest<ModifyLiveQuestionAnswerBean> modifyLiveQuestionAnswerBean(String liveId, String avgTime, String liveSub) {
		// Sends the average answer time and the sub-session as strings. pType and clientType are
		// both set to android.
		JsonRequest<ModifyLiveQuestionAnswerBean> req = new JsonRequest<ModifyLiveQuestionAnswerBean>(ModifyLiveQuestionAnswerBean.class, "https://www.service.example/api/V3.6/modifyLiveQuestionAnswer");
		req.addParam("pType", "android");
		req.addParam("liveId", liveId);
		req.addParam("avgTime", avgTime);
		req.addParam("liveSub", liveSub);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 答错之后的接口
	 */
	public static ApiRequest<ModifyLiveQuestionAnswerBean> modifyLiveQuestionErrorAnswerBean(String liveId, String errCount, String liveSub) {
		// Same keys as modifyLiveQuestionAnswerBean, except errCount replaces avgTime. The result
		// class is also the same.
		JsonRequest<ModifyLiveQuestionAnswerBean> req = new JsonRequest<ModifyLiveQuestionAnswerBean>(ModifyLiveQuestionAnswerBean.class, "https://www.service.example/api/V3.6/modifyLiveQuestionErrorAnswer");
		req.addParam("pType", "android");
		req.addParam("liveId", liveId);
		req.addParam("errCount", errCount);
		req.addParam("liveSub", liveSub);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}


	/**
	 * 播单中添加或删除视频
	 */
	public static ApiRequest<ResponseCommon> insertOrdeleteVideoToBoDanInfo(String boDanId, String operFlag, String contentId) {
		// Uses FormRequest rather than JsonRequest. operFlag is passed as given and selects
		// between adding and removing contentId in the list.
		FormRequest<ResponseCommon> req = new FormRequest<ResponseCommon>(ResponseCommon.class, "https://www.service.example/api/V3.6/modifyBoDanInfo");
		req.addParam("boDanId", boDanId);
		req.addParam("operFlag", operFlag);
		req.addParam("contentId", contentId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 根据环信ID获取会员信息
	 */
	public static final ApiRequest<ResponseHuanXinInfo> get_associator_infoByHuanXin(String huanxinId) {
		// Only huanxin_id is sent, as a FormRequest with no identity parameters.
		FormRequest<ResponseHuanXinInfo> req = new FormRequest<ResponseHuanXinInfo>(ResponseHuanXinInfo.class, "https://www.service.example/api/V3.6/");
		req.addParam("huanxin_id", huanxinId);
		return req;
	}

	/**
	 * 获取直播分享信息
	 *
	 * @param liveId 直播ID
	 */
	public static ApiRequest<GameLiveShareInfo> getShareInfo(String liveId) {
		// Share information for one live by liveId, parsed as GameLiveShareInfo.
		JsonRequest<GameLiveShareInfo> req = new JsonRequest<GameLiveShareInfo>(GameLiveShareInfo.class, "https://www.service.example/api/V3.6/getShartInfo");
		req.addParam("liveId", liveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}


	/**
	 * 得到当前的分享的数据
	 */
	public static ApiRequest<LiveInfoShareBean> getLiveShareInfo() {
		// Takes nothing beyond the identity set and is separate from getShareInfo, which targets
		// one live.
		JsonRequest<LiveInfoShareBean> req = new JsonRequest<LiveInfoShareBean>(LiveInfoShareBean.class, "https://www.service.example/api/V3.6/getShareInfo");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 兑换凭证接口
	 */
	public static ApiRequest<LiveProofBean> getLiveProofCount(String liveId) {
		// Proof count for one live by liveId, parsed as LiveProofBean.
		JsonRequest<LiveProofBean> req = new JsonRequest<LiveProofBean>(LiveProofBean.class, "https://www.service.example/api/V3.6/getLiveProofCount");
		req.addParam("liveId", liveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 验证用户是否可以进入到直播中
	 */
	public static final ApiRequest<JudgeUserResult> judgeUserInfo(String liveId, String gameId) {
		// Entry check for a live and a game. The caller decides from JudgeUserResult whether to
		// continue.
		JsonRequest<JudgeUserResult> req = new JsonRequest<JudgeUserResult>(JudgeUserResult.class, "https://www.service.example/api/V3.6/judgeUserInfo");
		req.addParam("liveId", liveId);
		req.addParam("gameId", gameId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}


	/**
	 * 直播中退统计
	 */
	public static ApiRequest<BaseResult> quitMidway(String liveId) {
		// Midway-quit event for a live. The outcome is a plain BaseResult.
		JsonRequest<BaseResult> req = new JsonRequest<BaseResult>(BaseResult.class,"https://www.service.example/api/V3.6/quitMidway");
		req.addParam("liveId",liveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}


	/**
	 * 加入游戏
	 * 
	 * @param gameId
	 */
	public static ApiRequest<BaseResult> joinGame(String gameId) {
		// joinGame and JoinGame build identical requests to the same path and differ only in
		// result class: BaseResult here, JoinGameResult there.
		JsonRequest<BaseResult> req = new JsonRequest<BaseResult>(BaseResult.class, "https://www.service.example/api/V3.6/joinGame");
		req.addParam("gameId", gameId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 加入游戏，返回加入结果
	 *
	 * @param gameId
	 */
	public static final ApiRequest<JoinGameResult> JoinGame(String gameId) {
		// This variant parses into JoinGameResult, so callers that need join details use it
		// instead of joinGame.
		JsonRequest<JoinGameResult> req = new JsonRequest<JoinGameResult>(JoinGameResult.class, "https://www.service.example/api/V3.6/joinGame");
		req.addParam("gameId", gameId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 加入直播
	 * @param liveId
	 */
	public static ApiRequest<BaseResult> joinGameLive(String liveId) {
		// joinGameLive sends no type, while JoinGameLive adds an int type. Both target the same
		// path.
		JsonRequest<BaseResult> req = new JsonRequest<BaseResult>(BaseResult.class, "https://www.service.example/api/V3.6/joinGameLive");
		req.addParam("liveId", liveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 加入直播，返回加入结果
	 *
	 * @param liveId
	 * @param type
	 */
	public static final ApiRequest<JoinLiveGameResult> JoinGameLive(String liveId, int type) {
		// type is sent as an int alongside liveId, and the result is parsed as JoinLiveGameResult.
		JsonRequest<JoinLiveGameResult> req = new JsonRequest<JoinLiveGameResult>(JoinLiveGameResult.class, "https://www.service.example/api/V3.6/joinGameLive");
		req.addParam("liveId", liveId);
		req.addParam("type", type);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}


	/**
	 * 观看直播统计
	 */
	public static ApiRequest<BaseResult> watchGameLive(String liveId) {
		// Watch event for a live, parsed as BaseResult.
		JsonRequest<BaseResult> req = new JsonRequest<BaseResult>(BaseResult.class, "https://www.service.example/api/V3.6/watchGameLive");
		req.addParam("liveId", liveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/*************直播游戏界面*****************/
	/**
	 * 参与乱斗（抽卡）
	 */
	public static final ApiRequest<PlayLuckyCardInfo> joinLuckyCard(String liveId) {
		// Joins the card game for a live. The result class PlayLuckyCardInfo is shared with
		// joinGuessBall.
		JsonRequest<PlayLuckyCardInfo> req = new JsonRequest<PlayLuckyCardInfo>(PlayLuckyCardInfo.class, "https://www.service.example/api/V3.6/joinLuckyCard");
		req.addParam("liveId", liveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 参与猜球
	 */
	public static final ApiRequest<PlayLuckyCardInfo> joinGuessBall(String liveId) {
		// Same keys and result class as joinLuckyCard, with the joinGuessBall path.
		JsonRequest<PlayLuckyCardInfo> req = new JsonRequest<PlayLuckyCardInfo>(PlayLuckyCardInfo.class, "https://www.service.example/api/V3.6/joinGuessBall");
		req.addParam("liveId", liveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 验证乱斗卡牌是否可以下注
	 */
	public static ApiRequest<CardBetResult> validateCardBet(String subLiveId) {
		// Card bet validation comes in two forms: by sub-session here, and by live in
		// validateCardBet1, each with its own path.
		JsonRequest<CardBetResult> req = new JsonRequest<CardBetResult>(CardBetResult.class, "https://www.service.example/api/V3.6/validateCardBet");
		req.addParam("subLiveId", subLiveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 按直播ID验证乱斗卡牌是否可以下注
	 */
	public static ApiRequest<CardBetResult> validateCardBet1(String liveId) {
		// Same check keyed by liveId instead of subLiveId, using its own validateCardBet1 path.
		JsonRequest<CardBetResult> req = new JsonRequest<CardBetResult>(CardBetResult.class, "https://www.service.example/api/V3.6/validateCardBet1");
		req.addParam("liveId", liveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 验证猜球是否可以下注
	 */
	public static ApiRequest<BallBetResult> validateBallBet(String subLiveId) {
		// Ball bet validation by sub-session; validateBallBet1 is the live-keyed form.
		JsonRequest<BallBetResult> req = new JsonRequest<BallBetResult>(BallBetResult.class, "https://www.service.example/api/V3.6/validateBallBet");
		req.addParam("subLiveId", subLiveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 按直播ID验证猜球是否可以下注
	 */
	public static ApiRequest<BallBetResult> validateBallBet1(String liveId) {
		// Same check keyed by liveId, using the validateBallBet1 path.
		JsonRequest<BallBetResult> req = new JsonRequest<BallBetResult>(BallBetResult.class, "https://www.service.example/api/V3.6/validateBallBet1");
		req.addParam("liveId", liveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 获取卡牌的结果
	 */
	public static ApiRequest<CardResultInfo> showCardResult(String subId) {
		// The caller's subId is sent under subLiveId.
		JsonRequest<CardResultInfo> req = new JsonRequest<CardResultInfo>(CardResultInfo.class, "https://www.service.example/api/V3.6/showCardResult");
		req.addParam("subLiveId", subId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 获取猜球的结果
	 */
	public static ApiRequest<GuessBallResult> showGuessBallResult(String subId) {
		// Sends subId under subLiveId to the showGuessBall path and parses the result as
		// GuessBallResult.
		JsonRequest<GuessBallResult> req = new JsonRequest<GuessBallResult>(GuessBallResult.class, "https://www.service.example/api/V3.6/showGuessBall");
		req.addParam("subLiveId", subId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 乱斗卡牌下注
	 */
	public static ApiRequest<GuessResultInfo> betLuckyCard(String subId, String cardId, String datRate) {
		// cardId goes under cardIds and datRate under dataRate. Several cards must already be
		// joined into the single cardId string.
		JsonRequest<GuessResultInfo> req = new JsonRequest<GuessResultInfo>(GuessResultInfo.class, "https://www.service.example/api/V3.6/betLuckyCard");
		req.addParam("subLiveId", subId);
		req.addParam("cardIds", cardId);
		req.addParam("dataRate", datRate);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 猜球下注（数字与颜色分别带赔率）
	 */
	public static ApiRequest<GuessResultInfo> betGuessBall(String subId, String guessNumber, String numberRate, String guessColor, String colorRate, String groupForNumber, String groupForColor, String groupRate) {
		// The eight-argument overload adds numberRate and colorRate to the keys of the shorter
		// betGuessBall. Both overloads hit the same path with the same result class, and Java
		// picks one by argument count. Because every argument is a String, swapping two of them
		// still compiles and sends the values under the wrong keys.
		JsonRequest<GuessResultInfo> req = new JsonRequest<GuessResultInfo>(GuessResultInfo.class, "https://www.service.example/api/V3.6/betGuessBall");
		req.addParam("number", guessNumber);
		req.addParam("numberRate", numberRate);
		req.addParam("color", guessColor);
		req.addParam("colorRate", colorRate);
		req.addParam("subLiveId", subId);
		req.addParam("groupForColor", groupForColor);
		req.addParam("groupForNumber", groupForNumber);
		req.addParam("groupRate", groupRate);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 猜球下注
	 */
	public static ApiRequest<GuessResultInfo> betGuessBall(String gameId, String number, String color, String groupForNumber, String groupForColor, String groupRate) {
		// Shorter overload: gameId is sent as subLiveId, and no per-number or per-colour rates are
		// sent.
		JsonRequest<GuessResultInfo> req = new JsonRequest<GuessResultInfo>(GuessResultInfo.class, "https://www.service.example/api/V3.6/betGuessBall");
		req.addParam("color", color);
		req.addParam("groupForColor", groupForColor);
		req.addParam("groupForNumber",groupForNumber);
		req.addParam("groupRate",groupRate);
		req.addParam("number",number);
		req.addParam("subLiveId",gameId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}


	/**
	 * 获取个人积分详细接口
	 * 
	 * @param gameId
	 */
	public static ApiRequest<IntegralRecordInfo> getIntegralRecord(String gameId) {
		// The caller's gameId is sent under subLiveId.
		JsonRequest<IntegralRecordInfo> req = new JsonRequest<IntegralRecordInfo>(IntegralRecordInfo.class, "https://www.service.example/api/V3.6/integralRecord");
		req.addParam("subLiveId", gameId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 获取猜球积分详细接口
	 * 
	 * @param subLiveId
	 */
	public static ApiRequest<IntegralRecordInfo> getGuessBallIntegralRecord(String subLiveId) {
		// Same keys as getIntegralRecord but using the guessBallIntegralRecord path.
		JsonRequest<IntegralRecordInfo> req = new JsonRequest<IntegralRecordInfo>(IntegralRecordInfo.class, "https://www.service.example/api/V3.6/guessBallIntegralRecord");
		req.addParam("subLiveId", subLiveId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/***************************游戏直播 end*****************************/


	/**
	 * 是否开启评论
	 */
	public static final ApiRequest<CommentStatusResult> showCommentStatus() {
		// Sends the installed version code, as requestVersion does, together with the identity
		// set.
		JsonRequest<CommentStatusResult> req = new JsonRequest<CommentStatusResult>(CommentStatusResult.class, "https://www.service.example/api/V3.6/showCommentStatus");
		req.addParam("clientType", "android");
		req.addParam("version", Utils.getVersionCode(AppAplication.getContext()));
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 添加评论条目
	 */
	public static ApiRequest<AddCommentResult> addComments(String comment, String parentId, String replyId, String videoId) {
		// parentId and replyId are sent as given, so whether the comment is a top-level comment or
		// a reply depends only on these values.
		JsonRequest<AddCommentResult> req = new JsonRequest<AddCommentResult>(AddCommentResult.class, "https://www.service.example/api/V3.6/addComment");
		req.addParam("comment", comment);
		req.addParam("parentId", parentId);
		req.addParam("replyId", replyId);
		req.addParam("videoId", videoId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 是否显示添加评论的状态
	 */
	public static ApiRequest<AddCommentStatusResult> showAddCommentStatus() {
		// Carries only the identity set; the result says whether adding comments is shown.
		JsonRequest<AddCommentStatusResult> req = new JsonRequest<AddCommentStatusResult>(AddCommentStatusResult.class, "https://www.service.example/api/V3.6/showAddCommentStatus");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 获取视频的评论
	 * 
	 * @param pageIndex
	 * @param parentId
	 * @param videoId
	 */
	public static ApiRequest<CommentResult> getComments(int pageIndex, String parentId, String videoId) {
		// pageSize is always the string "10", while pageIndex is an int.
		JsonRequest<CommentResult> req = new JsonRequest<CommentResult>(CommentResult.class, "https://www.service.example/api/V3.6/getComments");
		req.addParam("pageIndex", pageIndex);
		req.addParam("pageSize", "10");
		req.addParam("parentId", parentId);
		req.addParam("videoId", videoId);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 获取自己的评论列表
	 * 
	 * @param pageIndex
	 */
	public static ApiRequest<CommentResult> getPersonalComment(int pageIndex) {
		// Same fixed page size of "10", with no video or parent id, so only the current user's
		// identity selects the comments.
		JsonRequest<CommentResult> req = new JsonRequest<CommentResult>(CommentResult.class, "https://www.service.example/api/V3.6/getPersonalComment");
		req.addParam("pageIndex", pageIndex);
		req.addParam("pageSize", "10");
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 反馈
	 */
	public static final ApiRequest<FeedResult> requestFeedbackContent(String content) {
		// The feedback text goes under content, and the builder does not check its length.
		JsonRequest<FeedResult> req = new JsonRequest<FeedResult>(FeedResult.class, "https://www.service.example/api/V3.6/feedback");
		req.addParam("content", content);
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("clientType", "android");
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 添加打点日志
	 */
	public static ApiRequest<BaseResult> report(String action, String contentUrl) {
		// contentUrl goes under content. sessionId is read from PrefsCache at build time, so it is
		// whatever checkVersion last stored.
		JsonRequest<BaseResult> req = new JsonRequest<BaseResult>(BaseResult.class, "https://www.service.example/api/V3.6/report");
		req.addParam("action", action);
		req.addParam("content", contentUrl);
		req.addParam("channel", Utils.getChannelName(AppAplication.getContext()));
		req.addParam("sessionId", PrefsCache.getInstance().getString("globalSessionId"));
		req.addParam("userId", Utils.getUserId());
		req.addParam("userToken", Utils.getUserToken());
		req.addParam("uuid", TextUtils.isEmpty(PrefsCache.getInstance().getString("device_uuid")) ? ((String) ObjectCache.getInstance().get("device_uuid_obj")) : PrefsCache.getInstance().getString("device_uuid"));
		return req;
	}

	/**
	 * 打点统计；还没有会话ID时只请求版本接口获取会话ID，本次不上报
	 */
	public static void reqesutReport(String action, String contentUrl) {
		// Without a session id, this call only starts checkVersion, and the current action is
		// dropped rather than queued. Example: on a fresh install the first call triggers the
		// version request, and only calls made after it succeeds and stores globalSessionId are
		// sent.
		if (TextUtils.isEmpty(PrefsCache.getInstance().getString("globalSessionId"))) {
			checkVersion();
		} else {
			// Both outcomes are ignored, so a failed report is lost.
			report(action,contentUrl).execute(new RequestCallback<BaseResult>() {
				@Override
				public void onRequestFailure(String error, String detail) {

				}

				@Override
				public void onRequestSuccess(BaseResult baseResult, String response) {

				}
			});
		}
	}


	/**
	 * 推荐主题卡片
	 */
	public static ApiRequest<OnlinethemeResult> onlinetheme(){
		// Uses a fixed host outside the main API and sends from "1" and size "3" as strings, with
		// no identity parameters.
		ApiRequest<OnlinethemeResult> req = new FormRequest<OnlinethemeResult>(OnlinethemeResult.class, "http://203.0.113.10:8088/onlinetheme/card/getRecommend");
		req.addParam("from","1");
		req.addParam("size","3");
		return req;
	}

}
