/*
 * Connects the SsjjFNAdapter calls to BDGameSDK: init, login, logout, payment, the exit dialog and
 * activity lifecycle events. A successful init runs initBDSDK, which registers the session-invalid
 * and account-switch listeners and creates the analytics and ad-page helpers that the lifecycle
 * methods use. Login and account switch both build a SsjjFNUser whose ext is JSON holding the SDK
 * uid, access token and FNConfig ids, and both store the uid in mUid for later statistics calls.
 * mActivity keeps the most recent activity passed in, because exit, the exit dialog and the
 * lifecycle methods receive none.
 */
package com.lanvelor.evdevan.platform;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.lanvelor.evdevan.core.SsjjFNAdapter;
import com.lanvelor.evdevan.core.SsjjFNException;
import com.lanvelor.evdevan.core.SsjjFNLogManager;
import com.lanvelor.evdevan.core.SsjjFNSplashManager;
import com.lanvelor.evdevan.core.entity.SsjjFNProduct;
import com.lanvelor.evdevan.core.entity.SsjjFNTag;
import com.lanvelor.evdevan.core.entity.SsjjFNUser;
import com.lanvelor.evdevan.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.evdevan.core.listener.SsjjFNExitListener;
import com.lanvelor.evdevan.core.listener.SsjjFNInitListener;
import com.lanvelor.evdevan.core.listener.SsjjFNOrderListener;
import com.lanvelor.evdevan.core.listener.SsjjFNPayListener;
import com.lanvelor.evdevan.core.listener.SsjjFNUserListener;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterBDGame extends SsjjFNAdapter{

	/**
	 * Holds "<orderId>_<uid>" from the order callback in pay; buildOrderInfo takes the part before
	 * the first underscore as the order serial and puts the whole string into extInfo.
	 */
	private String mEVDEVANOrderId;
	/**
	 * Set on login, on account switch and by logLoginFinish, then passed to the statistics calls
	 * in place of a caller uid.
	 */
	private String mUid;
	/**
	 * Most recent activity given to init, login, logout or pay; used by methods that take no
	 * activity parameter.
	 */
	private Activity mActivity;

	/**
	 * Receives login, logout and switch events from several SDK callbacks; it may be null, so each
	 * use is checked first.
	 */
	private SsjjFNUserListener mUserListener;
	/**
	 * Together with mActivityAdPage, this is created only in initBDSDK, after a successful init,
	 * so the lifecycle methods check it for null first.
	 */
	private ActivityAnalytics mActivityAnalytics;
	private ActivityAdPage mActivityAdPage;

	@Override
	public boolean isSurportFunc(String function){
		// Reports logout and showPlatformExitDialog as the functions this adapter supports.
		return isIn(function, SsjjFNTag.FUNC_logout, SsjjFNTag.FUNC_showPlatformExitDialog);
	}
	
	/**
	 * Copies the BDGame ids into the shared FNConfig, which the login and switch JSON later read
	 * as fnpid and fngid.
	 */
	FNAdapterBDGame(){
		FNConfig.fn_gameId = FNConfigBDGame.fn_gameId;
		FNConfig.fn_platformId = FNConfigBDGame.fn_platformId;
		FNConfig.fn_platformTag = FNConfigBDGame.fn_platformTag;
	}

	@Override
	public void init(final Activity activity, final SsjjFNInitListener initListener){
		// Work runs on the UI thread: the app-open log and the splash come first, then SDK
		// settings, then BDGameSDK.init.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mActivity = activity;
				SsjjFNLogManager.getInstance().logAppOpen(activity);
				SsjjFNSplashManager.showSplash(activity);

				// Legacy DK credentials are applied only when enabled, and before BDGameSDK.init.
				if(FNConfigBDGame.isConfigDK){
					BDGameSDK.oldDKSdkSetting(FNConfigBDGame.dkAppId, FNConfigBDGame.dkAppKey);
				}
				
				BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
				// appId is stored as a string, so it must hold a decimal integer for
				// Integer.valueOf to parse.
				mBDGameSDKSetting.setAppID(Integer.valueOf(FNConfigBDGame.appId));
				mBDGameSDKSetting.setAppKey(FNConfigBDGame.appKey);
				if(FNConfigBDGame.isDebug){
					mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.DEBUG);
				}else{
					mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
				}
				if(FNConfigBDGame.isLandScape){
					mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
				}else{
					mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
				}
				BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {

					@Override
					public void onResponse(int resultCode, String resultDesc, Void extraData) {
						// Only code 0 runs initBDSDK and onSucceed; any other code reports
						// onFailed with no message.
						switch (resultCode) {
							case 0:// 初始化成功
								initBDSDK(activity);
								if(initListener != null){
									initListener.onSucceed();
								}
								break;
							default:
								if(initListener != null){
									initListener.onFailed(null);
								}
								break;
						}

					}
				});


			}
		});
	}

	/**
	 * Runs once, after init succeeds: it fetches announcements, registers the account listeners
	 * and creates the helpers; the ad page's onClose does nothing.
	 */
	private void initBDSDK(Activity context){
		BDGameSDK.getAnnouncementInfo(context);

		setSessionInvalidListener();

		setSuspendWindowChangeAccountListener();

		mActivityAnalytics = new ActivityAnalytics(context);

		mActivityAdPage = new ActivityAdPage(context, new ActivityAdPage.Listener() {

			@Override
			public void onClose() {
			}
		});

	}

	@Override
	public void login(final Activity activity) {

		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				mActivity = activity;
				SsjjFNLogManager.getInstance().logBeforeLogin();
				// Result codes: 0 means success, -21 failure and -20 cancel; any other code makes
				// no listener call.
				BDGameSDK.login(new IResponse<Void>() {

					@Override
					public void onResponse(int resultCode, String resultDesc, Void extraData) {
						switch (resultCode) {
						case 0:// 登录成功, 可从BDGameSDK获取当前登录用户状态

							// If put throws, the exception is only printed, so ext may lack the
							// keys after the failing one.
							JSONObject json = new JSONObject();
							try {
								json.put("uid", BDGameSDK.getLoginUid());
								json.put("accessToken", BDGameSDK.getLoginAccessToken());
								json.put("versionCode", "3.7.4");
								json.put("fnpid", FNConfig.fn_platformId);
								json.put("fngid", FNConfig.fn_gameId);
							} catch (JSONException e) {
								e.printStackTrace();
							}

							mUid = BDGameSDK.getLoginUid();

							SsjjFNUser user = new SsjjFNUser();
							user.uid = BDGameSDK.getLoginUid();
							user.name = "";
							user.ext = json.toString();

							if(mUserListener != null){
								mUserListener.onLoginSucceed(user);
							}
							
							// The float view is shown only after the listener has been told of the
							// successful login.
							BDGameSDK.showFloatView(activity);
							
							break;
					
						case -21:// 登录失败
							if(mUserListener != null){
								mUserListener.onLoginFailed(null);
							}
							break;
						case -20:// 取消登录
							if(mUserListener != null){
								mUserListener.onLoginCancel();
							}
							break;

						default:
							break;
						}
					}
				});
			}
		});
	}

	@Override
	public void logout(Activity activity) {
		mActivity = activity;
		// onLogout goes to the listener right away; nothing waits for an SDK callback.
		BDGameSDK.logout();
		hideFloatBar(activity);

		if(mUserListener != null){
			mUserListener.onLogout();
		}

	}

	private void hideFloatBar(Activity activity) {
		BDGameSDK.closeFloatView(activity);
	}

	@Override
	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	@Override
	public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				mActivity = activity;
				// onCompleted stores "<orderId>_<uid>"; onException only logs, leaving
				// mEVDEVANOrderId as it was.
				SsjjFNLogManager.getInstance().getOrderId(productInfo.uid, productInfo.serverId, productInfo.price, productInfo.callbackInfo, new SsjjFNOrderListener() {
					
					@Override
					public void onException(SsjjFNException payException) {
						Log.d("mEVDEVANOrderId",payException.getMessage());
					}
					
					@Override
					public void onCompleted(Bundle values) {
						mEVDEVANOrderId = values.getString("orderId") + "_" + productInfo.uid;
						
					}
				});
				
				PayOrderInfo payOrderInfo = buildOrderInfo(productInfo);
				if (payOrderInfo != null) {
					// Result codes: 0 means success, -30 cancel, -31 and -32 failure with
					// resultDesc passed on, and any other code is ignored.
					BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
						
						@Override
						public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
							switch (resultCode) {
							case 0:
								// 支付成功
								if(listener != null){
									listener.onSucceed();
								}
								break;
							case -30:
								// 取消支付
								if(listener != null){
									listener.onCancel();
								}
								break;
							case -31:
								if(listener != null){
									listener.onFailed(resultDesc);
								}
								break;
							case -32:
								if(listener != null){
									listener.onFailed(resultDesc);
								}
								break;

							default:
								break;
							}
						}
					});
				}
				
			}
		});
	}
	
	// -------------------------------------------- Statistics --------------------------------------------

	@Override
	public void logLoginFinish(String uid) {
		// Overwrites the SDK uid with the one the game supplies, so later statistics calls use
		// this value.
		this.mUid = uid;
		SsjjFNLogManager.getInstance().logLoginFinish(uid);
	}

	@Override
	public void logSelectServer(String roleLevel, String userName, String serverId) {
		
		SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, userName, serverId);
	}

	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		
		// Only roleName, mUid and serverId are forwarded; roleId and serverName are dropped.
		SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
	}

	@Override
	public void logRoleLevel(String roleLevel, String serverId) {
		
		SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
	}

	// -------------------------------------------- Statistics --------------------------------------------

	/**
	 * 弹出Baidu 退出对话框
	 */
	@Override
	public void showPlatformExitDialog(final SsjjFNExitDialogListener listener) {
		 
		// Uses the stored mActivity; the listener's onExit fires only when the SDK reports the
		// game exit.
		BDGameSDK.gameExit(mActivity, new OnGameExitListener(){
			@Override
            public void onGameExit() {
                if(listener != null){
                	listener.onExit();
                }
            }
        });
		 
	}

	@Override
	public void exit(SsjjFNExitListener listener) {

		// Closes the float view and then reports completion at once, without showing a dialog.
		BDGameSDK.closeFloatView(mActivity);


		if (listener != null) {
			listener.onCompleted();
		}

	}

	@Override
	public void onResume() {
		BDGameSDK.onResume(mActivity);
		// These helpers exist only once init has succeeded (initBDSDK); onPause skips the ad page
		// and onStop only touches the ad page.
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onResume();
			mActivityAdPage.onResume();
		}
	}

	@Override
	public void onPause() {
		BDGameSDK.onPause(mActivity);
		if (mActivityAnalytics != null) {
			mActivityAnalytics.onPause();
		}
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onStop() {
		if (mActivityAdPage != null) {
			mActivityAdPage.onStop();
		}
	}
	
	/**
	 * Converts whole-unit prices to cents. Example: mEVDEVANOrderId "A1_u9", price "6", rate 10,
	 * callbackInfo "cb" and platform id "132" give serial "A1", 600 cents, ratio 10 and extInfo
	 * "A1_u9_132SSJJcb".
	 */
	private PayOrderInfo buildOrderInfo(
			SsjjFNProduct productInfo) {
		String cpOrderSerial = mEVDEVANOrderId.split("_")[0];
		
		// 商品名称
		String productName = productInfo.productName;

		// 总金额（以分为单位）
		int price = 0;
		// A null, empty or non-integer price (for example "6.5", whose parse exception is caught)
		// leaves price at 0.
		try {
			if(productInfo.price != null && !"".equals(productInfo.price)){
				price = Integer.valueOf(productInfo.price);
			} else {
				price = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		long totalPrice = price * 100;

		// 兑换比例,无特殊需求，传0
		int ratio = 0;
		// With a zero total the ratio stays 0 and productInfo.rate is ignored.
		if (totalPrice != 0) {
			ratio = productInfo.rate;
		}

		// 游戏客户端用于标示本次交易的信息或业务参数
		String extInfo = "";

		extInfo = mEVDEVANOrderId + "_" + FNConfigBDGame.fn_platformId + "SSJJ" + productInfo.callbackInfo;

		PayOrderInfo payOrderInfo = new PayOrderInfo();

		payOrderInfo.setCooperatorOrderSerial(cpOrderSerial);

		payOrderInfo.setProductName(productName);

		payOrderInfo.setTotalPriceCent(totalPrice);
		payOrderInfo.setRatio(ratio);
		payOrderInfo.setExtInfo(extInfo);
		payOrderInfo.setCpUid(productInfo.uid);

		return payOrderInfo;
	}
	
	// --------------------------------------------SessionInvalidListener------------------------------------------
	private void setSessionInvalidListener(){
		// Only code 0, meaning the session became invalid, turns into onLogout; other codes are
		// ignored.
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>(){
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
				case 0:// session失效，游戏方做处理
					if(mUserListener != null){
						mUserListener.onLogout();
					}
					break;

				default:
					break;
				}

			}

		});
	
	}
	
	// --------------------------------------------setSuspendWindowChangeAccountListener------------------------------------------
	private void setSuspendWindowChangeAccountListener(){
		// Code 0 builds the same user JSON as login, but with its own versionCode string, and
		// calls onSwitchUser; -21 and every other code call onLogout.
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>(){

			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				switch (resultCode) {
				case 0:// 切换到某个账号
					JSONObject json = new JSONObject();
					try {
						json.put("uid", BDGameSDK.getLoginUid());
						json.put("accessToken", BDGameSDK.getLoginAccessToken());
						json.put("versionCode", "3.6.3");
						json.put("fnpid", FNConfig.fn_platformId);
						json.put("fngid", FNConfig.fn_gameId);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					mUid = BDGameSDK.getLoginUid();

					SsjjFNUser user = new SsjjFNUser();
					user.uid = BDGameSDK.getLoginUid();
					user.name = "";
					user.ext = json.toString();

					if(mUserListener != null){
						mUserListener.onSwitchUser(user);
					}

					break;

				case -21:// 账号已退出注销
					if(mUserListener != null){
						mUserListener.onLogout();
					}
					break;
					
				default:
					if(mUserListener != null){
						mUserListener.onLogout();
					}
					break;
				}
				
			}

		});
		
	}


}
