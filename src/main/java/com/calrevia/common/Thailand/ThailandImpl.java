/*
 * Connects the common SDK platform base class to the Kunlun platform SDK, the Kunlun SNS social
 * SDK and AppsFlyer event tracking. Init starts the platform SDK, and its callback starts the SNS
 * SDK, sets isInit, resumes the platform and registers the logout and purchase listeners. Login,
 * payment, role and server data, and the floating social panel then go through KunlunProxy and
 * KunlunSNS, and results come back through the base class's On* callbacks. Every platform call
 * casts mDefaultCtx to Activity, so the context given to the constructor must be an Activity.
 */
package com.calrevia.common.Thailand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.calrevia.itf.ACommonSDKPlatform;
import com.calrevia.itf.AssistMethod;
import com.kunlun.platform.android.Kunlun;
import com.kunlun.platform.android.KunlunEntity;
import com.kunlun.platform.android.KunlunProxy;
import com.kunlun.platform.android.KunlunUtil;
import com.kunlun.sns.channel.facebookCenter.sdkcommand_model.hide.FacebookCenterHideRequestBean;
import com.kunlun.sns.channel.facebookCenter.sdkcommand_model.hide.FacebookCenterHideRespondBean;
import com.kunlun.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterPositionEnum;
import com.kunlun.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowRequestBean;
import com.kunlun.sns.channel.facebookCenter.sdkcommand_model.show.FacebookCenterShowRespondBean;
import com.kunlun.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo.FacebookCenterUpdateRoleInfoRequestBean;
import com.kunlun.sns.channel.facebookCenter.sdkcommand_model.updateRoleInfo.FacebookCenterUpdateRoleInfoRespondBean;
import com.kunlun.sns.core.KunlunSNS;
import com.kunlun.sns.core.channel.KunlunSNSRoleInfoEnum;
import com.kunlun.sns.net_engine.my_network_engine.IRespondBeanAsyncResponseListener;
import com.kunlun.sns.net_engine.my_network_engine.net_error_handle.KunlunSNSErrorBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThailandImpl extends ACommonSDKPlatform {
	/**
	 * AD_TRACK is a dataType for SendGameExtData, and the AD_ constants are the dataContent values
	 * it matches to tracking events.
	 */
	private static final String AD_TRACK = "creatEvent";
	private static final String AD_CreateCharacter = "character";
	private static final String AD_LV10 = "level10";
	private static final String AD_LV19 = "level19";
	private static final String AD_LV30 = "level30";
	private static final String AD_LV35 = "level35";
	/**
	 * ROLE_INFO and SERVER_ID are dataType values, while the RI_KEY_ constants are the JSON keys
	 * read from the role-info payload.
	 */
	private static final String ROLE_INFO = "userinfo";
	private static final String RI_KEY_ID = "roleId";
	private static final String SERVER_ID = "serverId";
	private static final String RI_KEY_LEVEL = "roleLevel";
	private static final String RI_KEY_NAME = "roleName";
	private static final String RI_KEY_VIP_LEVEL = "roleVIPLv";
	private static final String RI_KEY_POWER = "rolePower";
	/**
	 * Set only inside the platform init callback; until then Login makes no platform call.
	 */
	private boolean isInit = false;
	/**
	 * When true, PayGoods shows a toast instead of paying and ShowFloatToolkit makes no SNS
	 * request.
	 */
	private static boolean isCBTVersion = false;
	

	public ThailandImpl(Context defaultCtx) {
		super(defaultCtx);
	}

	/**
	 * Returns before the platform SDK has finished starting. The code passed to onComplete is not
	 * checked, so the steps in the callback run whatever the init result.
	 */
	@Override
	public void Init(int appId, String appKey, boolean logEnable,
			boolean isLongConnect, boolean rechargeEnable,
			int rechargeAmount, String closeRechargeAlertMsg,
			String notificationObjectName, boolean isOriPortrait, boolean isOriLandscapeLeft,
			boolean isOriLandscapeRight, boolean isOriPortraitUpsideDown) {
		super.Init(appId, appKey, logEnable, isLongConnect, rechargeEnable,
				rechargeAmount, closeRechargeAlertMsg, notificationObjectName,
				isOriPortrait, isOriLandscapeLeft, isOriLandscapeRight,
				isOriPortraitUpsideDown);
		KunlunProxy.getInstance().init(((Activity) mDefaultCtx), new Kunlun.initCallback() {

					@Override
					public void onComplete(int code, Object object) {

						// The SNS result is only logged, and isInit is set without waiting for it.
						KunlunSNS.getInstance.initSDK(((Activity) mDefaultCtx), new IRespondBeanAsyncResponseListener<String>() {

											@Override
											public void onSuccess(String respondBean) {
												Log.e("SDK sns debug","昆仑社交SDK初始化成功");
											}

											@Override
											public void onFailure(KunlunSNSErrorBean errorBean) {
												Log.e("SDK sns debug", "昆仑社交SDK初始化失败,原因：\n code: "+ errorBean.getCode()+ "\n msg:"+ errorBean.getMsg());
											}
										});
						isInit = true;
						// Calls Resume so that the proxy gets onResume once init has completed.
						Resume();
						registerSDKCallback(closeRechargeAlertMsg);
					}
				});
	}

	/**
	 * Runs once for each platform init completion and installs listeners on the shared KunlunProxy
	 * instance.
	 */
	private void registerSDKCallback(String closeRechargeAlertMsg) {

		KunlunProxy.getInstance().setLogoutListener(new Kunlun.LogoutListener() {

			@Override
			public void onLogout(Object obj) {
				// A logout started by the SDK reaches the game the same way as Logout, with an
				// empty string.
				OnLogout("");
			}

		});

		// On success, errorMsg holds a JSON response whose data object carries pay_coins.
		KunlunProxy.getInstance().setPurchaseSuccessListener(new Kunlun.PurchaseListener() {

			@Override
			public void onComplete(int responseCode, String errorMsg) {

				if (responseCode == 0) {
					try {
						JSONObject data_object = KunlunUtil.parseJson(
								errorMsg).getJSONObject("data");
						data_object.getString("pay_amount");
						String pay_coins = data_object
								.getString("pay_coins");
						// Integer division, so pay_coins "300" is sent as "100" and "100" as "33".
						int first_pay = Integer.parseInt(pay_coins) / 3;
						String first_pay_kl = String.valueOf(first_pay);

						AppsFlyerLib.sendTrackingWithEvent(mDefaultCtx.getApplicationContext(), "purchase",first_pay_kl);
						Log.v("SDK Purchase", "KL_COINS=" + first_pay_kl);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					
					// A failed purchase is still tracked, with an empty value.
					AppsFlyerLib.sendTrackingWithEvent(mDefaultCtx.getApplicationContext(), "purchase","");
				}
				// OnPay depends only on responseCode, so a JSON error during tracking still
				// reports success when the code is 0.
				OnPay(responseCode == 0 ? BooleanValue_TRUE : BooleanValue_FALSE);
			}
		});

	}

	/**
	 * If init has not completed, only super.Login runs and no OnLogin callback follows.
	 */
	@Override
	public void Login(String username, String password, String params) {
		super.Login(username, password, params);
		if (isInit)
			KunlunProxy.getInstance().doLogin(((Activity) mDefaultCtx),new Kunlun.LoginListener() {
				@Override
				public void onComplete(int errorCode, String errorMsg,KunlunEntity kunlunEntity) {
					if (errorCode == 0) {
						// The KLSSO token is passed on as the auth token. A failed login sends an
						// empty string, so the caller tells the two cases apart by emptiness.
						String authToken = kunlunEntity.getKLSSO();
						OnLogin(authToken);
						ShowFloatToolkit(true, 0f, 0d);
					} else {
						OnLogin("");
					}
				}
			});
	}

	@Override
	public void Logout() {
		super.Logout();
		OnLogout("");
	}

	@Override
	public void PayGoods(int channel, String bill, String itemName,
			String roleId, int zoneId) {
		super.PayGoods(channel, bill, itemName, roleId,
				zoneId);
		if (isCBTVersion) {
			Toast.makeText(mDefaultCtx, "เติมเงินยังไม่เปิด",
					Toast.LENGTH_SHORT).show();
		} else {
			// 标准版根据不同渠道进入不同支付
			if (channel == 0) {
				// The price argument selects the channel here: 0 opens the platform dialog, 1
				// starts Google Play, and any other value does nothing.
				KunlunProxy.getInstance().purchase((Activity) mDefaultCtx, itemName, 0, 10, bill,
						new Kunlun.PurchaseDialogListener() {

							@Override
							public void onComplete(int errorCode,
									String errorMsg) {
								// Fires whatever errorCode is, so it marks the dialog closing, not
								// a successful payment.
								OnCloseUI("");
							}

						});
			}
			// Google
			else if (channel == 1) {
				// 获取kunlun服内部生成的订单号目前只供googlePlay支付使用
				Kunlun.prepareSingleChannelPurchase(mDefaultCtx, bill,
						new Kunlun.PurchaseDialogListener() {

							// 获取订单号之后回调
							@Override
							public void onComplete(int errorCode,
									String errorMsg) {
								Log.v("Google Play Pay", errorMsg);
							}
						});
				Kunlun.googlePlayPurchaseV3(mDefaultCtx, itemName);
			}
		}
	}

	/**
	 * dataType is compared with equals, so it must not be null. Unmatched types do nothing beyond
	 * super.
	 */
	@Override
	public void SendGameExtData(String dataType, String dataContent) {
		super.SendGameExtData(dataType, dataContent);
		if (dataType.equals(ROLE_INFO)) {

			try {
				// A missing key or a non-numeric level, power or VIP value throws JSONException,
				// and then neither the platform nor the SNS submission is made.
				JSONObject userInfo = new JSONObject(dataContent);
				String roleId = userInfo.getString(RI_KEY_ID);
				String roleName = userInfo.getString(RI_KEY_NAME);
				// The numeric fields become strings because the Bundle and the SNS map hold
				// strings, so roleLevel 10 becomes "10".
				String roleLevel = String.valueOf(userInfo.getInt(RI_KEY_LEVEL));
				String rolePower = String.valueOf(userInfo.getInt(RI_KEY_POWER));
				String roleVipLv = String.valueOf(userInfo.getInt(RI_KEY_VIP_LEVEL));

				Bundle roleInfo = new Bundle();
				roleInfo.putString("roleId", roleId);
				roleInfo.putString("roleName", roleName);
				roleInfo.putString("roleLevel", roleLevel);
				roleInfo.putString("rolePower", rolePower);
				// The Bundle stores the VIP level under "vipLevel", not the incoming roleVIPLv
				// key.
				roleInfo.putString("vipLevel", roleVipLv);
				KunlunProxy.getInstance().submitRoleInfo(
						(Activity) mDefaultCtx, roleInfo);


				// The same five values go to the SNS role-info command.
				Map<KunlunSNSRoleInfoEnum,String> map=new HashMap<KunlunSNSRoleInfoEnum,String>();
					map.put(KunlunSNSRoleInfoEnum.ROLE_ID, roleId);
					map.put(KunlunSNSRoleInfoEnum.ROLE_LEVEL, roleLevel);
					map.put(KunlunSNSRoleInfoEnum.ROLE_NAME, roleName);
					map.put(KunlunSNSRoleInfoEnum.ROLE_POWER, rolePower);
					map.put(KunlunSNSRoleInfoEnum.ROLE_VIP_LEVEL, roleVipLv);
				
				
						FacebookCenterUpdateRoleInfoRequestBean updateRoleInfoRequestBean = new FacebookCenterUpdateRoleInfoRequestBean(map);
					KunlunSNS.getInstance.requestCommand(updateRoleInfoRequestBean, new IRespondBeanAsyncResponseListener<FacebookCenterUpdateRoleInfoRespondBean>() {

							@Override
							public void onSuccess(FacebookCenterUpdateRoleInfoRespondBean respondBean) {
								Log.e("SDK sns debug", "设置游戏角色信息成功");
								
							}

							@Override
							public void onFailure(KunlunSNSErrorBean errorBean) {
								Log.e("SDK sns debug", "设置游戏角色信息失败,原因：\n code: "+ errorBean.getCode()+ "\n msg:"+ errorBean.getMsg());
								
							}
						});
					
					
				// Logged after both requests have been started, not after they complete.
				Log.v("SDK", "SEND USER DATA:" + dataContent);
			} catch (JSONException e) {

				e.printStackTrace();
			}

		} else if (dataType.equals(SERVER_ID)) {
			// The server id is the product id from the manifest metadata, or "4064" when the
			// metadata is absent, with dataContent appended. For example, no metadata and
			// dataContent "12" give "406412".
			Object gameId = AssistMethod.GetApplicationMetadata(mDefaultCtx,
					"Kunlun.productId");
			String pid = "4064";
			if (gameId != null)
				pid = gameId.toString();
			String serverId = pid + dataContent;
			KunlunProxy.getInstance().setKunlunServerId(serverId);
			Log.v("Thailand SDK", "set serverId:" + serverId);
			// The floating panel is shown again once the server id is set.
			ShowFloatToolkit(true,0f,0d);
		} else if (dataType.equals(AD_TRACK)) {
			// "character" is tracked as "Character" and the level values under their own names.
			// Any other dataContent sends nothing.
			if (dataContent.equals(AD_CreateCharacter)) {

				AppsFlyerLib.sendTrackingWithEvent(mDefaultCtx,"Character","");
			}

			else if (dataContent.equals(AD_LV10)) {

				AppsFlyerLib.sendTrackingWithEvent(mDefaultCtx,
						"level10","");
			}

			else if (dataContent.equals(AD_LV19)) {
				AppsFlyerLib.sendTrackingWithEvent(mDefaultCtx,
						"level19","");
			}

			else if (dataContent.equals(AD_LV30)) {

				AppsFlyerLib.sendTrackingWithEvent(mDefaultCtx,
						"level30","");
			}

			else if (dataContent.equals(AD_LV35)) {

				AppsFlyerLib.sendTrackingWithEvent(mDefaultCtx,
						"level35","");
			}
		}

	}

	/**
	 * x and y reach only the base class, because the SNS panel is always placed at LEFT_CENTER.
	 * Both SNS callbacks ignore their results.
	 */
	@Override
	public void ShowFloatToolkit(boolean visibility, double x, double y) {
		super.ShowFloatToolkit(visibility, x, y);
		if (!isCBTVersion) {
			if (visibility){
				
				
				FacebookCenterShowRequestBean requestBean_show = new FacebookCenterShowRequestBean((Activity) mDefaultCtx,FacebookCenterPositionEnum.LEFT_CENTER);
				
						KunlunSNS.getInstance.requestCommand(requestBean_show, new IRespondBeanAsyncResponseListener<FacebookCenterShowRespondBean>() {

							@Override
							public void onSuccess(FacebookCenterShowRespondBean respondBean) {
								
								
							}

							@Override
							public void onFailure(KunlunSNSErrorBean errorBean) {
								
								
							}
						});
				
			}
			else{
				FacebookCenterHideRequestBean requestBean_hide = new FacebookCenterHideRequestBean();
						KunlunSNS.getInstance.requestCommand(requestBean_hide, new IRespondBeanAsyncResponseListener<FacebookCenterHideRespondBean>() {

							@Override
							public void onSuccess(FacebookCenterHideRespondBean respondBean) {
								
								
							}

							@Override
							public void onFailure(KunlunSNSErrorBean errorBean) {
								
								
							}
						});
				
			}
				
			
		}

	}

	/**
	 * super.Release runs before the platform exit flow starts, and platform teardown happens
	 * asynchronously in the exit callback.
	 */
	@Override
	public void Release() {
		super.Release();

		// onDestroy runs when the exit flow completes, with or without its dialog.
		KunlunProxy.getInstance().exit(((Activity) mDefaultCtx),
				new Kunlun.ExitCallback() {
					@Override
					public void onComplete() {
						KunlunProxy.getInstance().onDestroy(
								(Activity) mDefaultCtx);
					}

					@Override
					public void onNodialog() {
						// Shares the teardown path with onComplete.
						onComplete();
					}
				});

	}

	/**
	 * Pause, Resume, Start, Stop and Restart each call the base class first and then the matching
	 * KunlunProxy lifecycle method.
	 */
	@Override
	public void Pause() {
		super.Pause();
		KunlunProxy.getInstance().onPause((Activity) mDefaultCtx);
	}

	@Override
	public void Resume() {
		super.Resume();
		KunlunProxy.getInstance().onResume(((Activity) mDefaultCtx));
	}

	@Override
	public void Start() {
		super.Start();
		KunlunProxy.getInstance().onStart(((Activity) mDefaultCtx));
	}

	@Override
	public void Stop() {
		super.Stop();
		KunlunProxy.getInstance().onStop((Activity) mDefaultCtx);
		            // Stop hides the SNS panel, and Restart shows it again.
		            ShowFloatToolkit(false,0f,0d);

	}

	@Override
	public void Restart() {
		super.Restart();
		KunlunProxy.getInstance().onRestart((Activity) mDefaultCtx);
		            ShowFloatToolkit(true,0f,0d);
	}

	/**
	 * The result is forwarded unchanged to the proxy after the base class has seen it.
	 */
	@Override
	public void ActivityResult(int requestCode, int resultCode, Intent intent) {
		super.ActivityResult(requestCode, resultCode, intent);
		KunlunProxy.getInstance().onActivityResult(((Activity) mDefaultCtx),
				requestCode, resultCode, intent);

	}

}
