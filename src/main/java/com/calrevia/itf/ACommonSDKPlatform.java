/*
 * Bridges a game's requests to Android-side platform features and sends the outcomes back to the
 * game as notifications. Most platform calls are empty hooks for subclasses; Init forwards its
 * arguments to those hooks and folds the four orientation flags into one bitmask. SendGameExtData
 * routes tagged JSON messages to WeChat share setup, timeline image sharing, a signed reward
 * request or a signed redeem-code request. The two network requests run through
 * AssistMethod.AsyncHttpGet and report back through OnCloseUI, with a STYLE field telling the two
 * result kinds apart. ShareSdkInit must run with type 0 before ShareTimeLine, because sharing uses
 * the static api it creates.
 */
package com.calrevia.itf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.beltavex.hot1.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * common platform implementation
 * 通用平台的Android实现
 */
public abstract class ACommonSDKPlatform implements
ICommonSDKPlatform {
	/**
	 * Only ShareSdkInit uses these, mapping type 0 to SHARE_WEIXIN, 1 to SHARE_QQ and anything
	 * else to SHARE_UNKNOW.
	 */
	public enum SHARE_TYPE {
		SHARE_WEIXIN, SHARE_QQ, SHARE_UNKNOW
	}

	/**
	 * Keys of the JSON results passed to OnCloseUI: the payload sits under "data" and an integer
	 * under "STYLE" names its kind.
	 */
	private static final String JSON_KEY_STYLE = "STYLE";
	private static final String JSON_KEY_SECTION_DATA = "data";

	private static final String JSON_KEY_YUWAN_DRAW_RESULT = "drawResult";
	private static final String JSON_KEY_YUWAN_USER_ID = "uid";
	private static final String JSON_KEY_YUWAN_DEVICE_ID = "deviceId";
	private static final String JSON_KEY_YUWAN_EXT_MSG = "msg";

	private static final String JSON_KEY_REDEEM_CODE = "code";

	private static final String KEY_STYLE_DRAW_YUWAN = "DrawYuWan";
	private static final String	KEY_STYLE_REDEEM_CODE = "RedeemCode";

	/**
	 * STYLE values that let the game tell a reward-draw result (1) from a redeem-code result (2),
	 * since both arrive through the same UserViewClosedCallBack.
	 */
	private static final int STYLE_YUWAN = 1;
	private static final int STYLE_REDEEM_CODE = 2;

	/**
	 * One private SharedPreferences file holds the recorded uid and device id and also the saved
	 * redeem code, each under its own key.
	 */
	private static final String _douyu_yuwan_record_sp_filename = "DoyyuYuwanRecord";
	private static final String _douyu_yuwan_uid = "Key_YuWan_UID";
	private static final String _douyu_yuwan_dev_id = "Key_YuWan_DID";

	private static final String _douyu_redeem_code = "Key_Redeem_Code";
	
	/**
	 * douyu_bonus_format takes five %s values in order (uid, cid, r, ts, sign) and yuwan_format
	 * takes four; quanmin_gift_url gets its query string from JYProcotolURL in AsyncDrawYuwan.
	 */
	private static final String douyu_bonus_format = "http://m.api.example/callback/douyu/bonus.php?uid=%s&cid=%s&r=%s&ts=%s&sign=%s";
	private static final String yuwan_format = "http://m.api.example/callback/douyu/gift.php?user=%s&cid=%s&ts=%s&sign=%s";
	private static final String quanmin_gift_url = "http://m.api.example/callback/quanmin/gift.php";
	
	/**
	 * Appended to the timestamp before hashing in getSign, so both request signatures depend on
	 * it.
	 */
	private static final String yuwan_secret_key = "YOUR_SIGN_SECRET_KEY";
	private static final String KEY_USER_Uid = "uid";
	private static final String KEY_USER_RoleName = "roleName";	
	/**
	 * Static, so every instance and WXEntryActivity share the one instance set by ShareSdkInit; it
	 * stays null until a type-0 init succeeds.
	 */
	public static IWXAPI api = null;
	protected String notificationObjectName = "";
	private String wxAppId = "";
	private String wxAppSecrect = "";
	private final static String _ITF_EX_ShareSdkInit = "__ShareSdkInit__";
	private final static String _ITF_EX_ShareTimeLine = "__ShareTimeline__";

	// 定义设备的朝向
	private final int DEVICE_ORIENTATION_PROTRAIT = 1;
	/**
	 * Each orientation owns one bit (1, 2, 4, 8), so any mix of allowed orientations fits in one
	 * int.
	 */
	private final int DEVICE_ORIENTATION_LANDSCAPELEFT = 2;
	private final int DEVICE_ORIENTATION_LANDSCAPERIGHT = 4;
	private final int DEVICE_ORIENTATION_PROTRAITUPSIDEDOWN = 8;

	protected Context mDefaultCtx;

	/**
	 * The context is kept for SharedPreferences, asset reading and creating the WeChat API.
	 */
	public ACommonSDKPlatform(Context ctx) {
		mDefaultCtx = ctx;
	}

	// set app id and app key to specific SDK Platform
	protected void SetPlatformId(int id, String key) {
	}

	// set connect method
	protected void SetLongConnect(boolean iLongConnect) {
	}

	@Override
	public void Init(int id, String key, boolean logEnable, boolean isLongConnect,
			boolean rechargeEnable, int defaultRechargeAmount,
			String message, String pNotificationObjectName,
			boolean isOriPortrait, boolean isOriLandscapeLeft,
			boolean isOriLandscapeRight, boolean isOriPortraitUpsideDown) {
		// Stored first so that later callbacks reach the game object named here; it stays empty
		// until Init runs.
		notificationObjectName = pNotificationObjectName;

		SetPlatformId(id, key);

		SetCloseRechargeAlertMessage(message);
		SetDefaultRechargeAmount(defaultRechargeAmount);
		SetRechargeEnable(rechargeEnable);
		SetLogEnable(logEnable);

		SetLongConnect(isLongConnect);

		// Example: portrait and landscape-right allowed give 1 | 4 = 5 as the mask handed to
		// SetDeviceOrientation.
		SetDeviceOrientation(CREATE_DEVICE_ORIENTATION(isOriPortrait,
				isOriLandscapeLeft, isOriLandscapeRight,
				isOriPortraitUpsideDown));
	}

	@Override
	public void SetDeviceOrientation(int u_ori) {
	}

	@Override
	public void SetDefaultRechargeAmount(int value) {
	}

	@Override
	public void SetRechargeEnable(boolean value) {
	}

	@Override
	public void SetCloseRechargeAlertMessage(String message) {
	}

	@Override
	public void Register(String userName, String pwd, String extra) {
	}

	@Override
	public void Login(String username, String password, String extra) {
	}

	@Override
	public void FastLogin() {
	}

	@Override
	public void Logout() {
	}

	@Override
	public void ShowUserCentered() {
	}

	@Override
	public void RequestRealUserRegister(String uid, boolean isQuery) {
	}

	@Override
	public void CheckUpdate() {
	}

	@Override
	public void RechargeCost(int amount) {
	}

	@Override
	public void PayGoods(int price, String billNo, String billTitle,
			String roleId, int zoneId) {
	}

	@Override
	public boolean IsUserLogin() {
		// The default reports no logged-in user; a subclass must override this to report its own
		// state.
		return false;
	}

	@Override
	public void Share(String text, String url, String imgPath, String content) {
		// Only content is used: text, url and imgPath are ignored here and content goes straight
		// to the game through ShareContentCallBack.
		OnShareContent(content);
	}

	@Override
	public void SetLogEnable(boolean value) {
	}

	@Override
	public void ShowMessageBox(String title, String message) {
	}

	@Override
	public void ShowFloatToolkit(boolean value, double x, double y) {
	}

	@Override
	public void OnDeviceOrientationChanged(Configuration newConfig) {
	}

	/**
	 * Each test ANDs the mask with one bit; for mask 5, this gives 5 & 1 = 1, true, while the
	 * landscape-left test gives 5 & 2 = 0, false.
	 */
	protected final boolean IS_DEVICE_ORIENTATION_PROTRAIT(int u_value) {
		return (u_value & DEVICE_ORIENTATION_PROTRAIT) != 0;
	}

	protected final boolean IS_DEVICE_ORIENTATION_LANDSCAPELEFT(int u_value) {
		return (u_value & DEVICE_ORIENTATION_LANDSCAPELEFT) != 0;
	}

	protected final boolean IS_DEVICE_ORIENTATION_LANDSCAPERIGHT(int u_value) {
		return (u_value & DEVICE_ORIENTATION_LANDSCAPERIGHT) != 0;
	}

	protected final boolean IS_DEVICE_ORIENTATION_PROTRAITUPSIDEDOWN(
			int u_value) {
		return (u_value & DEVICE_ORIENTATION_PROTRAITUPSIDEDOWN) != 0;
	}

	/**
	 * ORs the bit of each true flag; all four true give 1 | 2 | 4 | 8 = 15, and all false give 0.
	 */
	protected final int CREATE_DEVICE_ORIENTATION(boolean is_portrait,
			boolean is_landscape_left, boolean is_landscape_right,
			boolean is_portrait_update_side_down) {
		return (is_portrait ? DEVICE_ORIENTATION_PROTRAIT : 0)
				| (is_landscape_left ? DEVICE_ORIENTATION_LANDSCAPELEFT : 0)
				| (is_landscape_right ? DEVICE_ORIENTATION_LANDSCAPERIGHT : 0)
				| (is_portrait_update_side_down ? DEVICE_ORIENTATION_PROTRAITUPSIDEDOWN
						: 0);
	}

	@Override
	public void Release() {
	}

	@Override
	public void Pause() {
	}

	@Override
	public void Resume() {
	}

	@Override
	public void Start() {
	}

	@Override
	public void Stop() {
	}

	@Override
	public void Quit() {
	}

	@Override
	public void Restart() {
	}

	protected final void OnRegistered(String text) {
	}

	/**
	 * Each On* method sends its text to the game object named in Init under one callback constant,
	 * so the game tells events apart by that constant.
	 */
	protected final void OnLogin(String text) {
		AssistMethod.triggerNotification(notificationObjectName,
				LoginCallBack, text);
	}

	protected final void OnLogout(String text) {
		AssistMethod.triggerNotification(notificationObjectName,
				LogoutCallBack, text);
	}

	protected final void OnPay(String text) {
		AssistMethod.triggerNotification(notificationObjectName, PayCallBack,
				text);
	}

	protected final void OnRealUserRegister(String message) {
		AssistMethod.triggerNotification(notificationObjectName,
				RealUserRegisterCallBack, message);
	}

	protected final void OnUpdate(String message) {
		AssistMethod.triggerNotification(notificationObjectName,
				VerifyingUpdatePassCallBack, message);
	}

	protected final void OnCloseUI(String message) {
		AssistMethod.triggerNotification(notificationObjectName,
				UserViewClosedCallBack, message);
	}

	protected final void OnSDKQuit(String message) {
		AssistMethod.triggerNotification(notificationObjectName,
				SDKQuitCallBack, message);
	}

	protected final void OnAwardQuery(String message) {
		AssistMethod.triggerNotification(notificationObjectName,
				QueryAwardsCallBack, message);
	}

	protected final void OnDrawAwards(String message) {
		AssistMethod.triggerNotification(notificationObjectName,
				DrawAwardCallBack, message);
	}

	protected final void OnShareContent(String message) {
		AssistMethod.triggerNotification(notificationObjectName,
				ShareContentCallBack, message);
	}

	protected final void OnSDKQuitWithBooleanValue(boolean quitValue) {
		// Turns the boolean into the shared BooleanValue_TRUE or BooleanValue_FALSE text before
		// sending it as the quit message.
		OnSDKQuit(quitValue ? BooleanValue_TRUE : BooleanValue_FALSE);
	}

	@Override
	public void QueryAwards() {
	}

	@Override
	public void DrawAwards(String id) {
	}

	@Override
	public void ActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void DebugLog(String tag, String text) {
		// Logs at verbose level under the caller's tag.
		Log.v(tag, text);
	}

	/**
	 * create AndroidCommonPlatform object
	 * 创建通用的Android平台
	 * @param ctx : context
	 */
	public static ICommonSDKPlatform newCommonPlatformObject(Context ctx) {
		// Creation is left to AssistMethod, which picks the concrete platform object.
		return AssistMethod.newCommonPlatformObject(ctx);
	}

	/**
	 * handle extension data sent from the game, dispatched by tag
	 * 
	 * @param msgTag
	 *            : data tag
	 * @param msgData
	 *            : data content
	 */
	@Override
	public void SendGameExtData(String msgTag, String msgData) {
		// msgTag must be non-null because equals is called on it; a tag matching none of the four
		// branches is ignored.
		if(msgTag.equals(KEY_STYLE_DRAW_YUWAN)){
			try {
				// The whole msgData string is passed through as AsyncDrawYuwan's uid argument,
				// without JSON parsing.
				AsyncDrawYuwan(msgData);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		else if(msgTag.equals(KEY_STYLE_REDEEM_CODE)){
			try {
				// Expects string fields "uid" and "roleName"; if either is missing, the error is
				// logged and no request is made.
				JSONObject mainObj = new JSONObject(msgData);
				String uid = mainObj.getString(KEY_USER_Uid);
				String roleName = mainObj.getString(KEY_USER_RoleName);
				AsyncGetRedeemCode(uid, roleName);
			} catch (JSONException e) {
				Log.e("CalreviaSDK", "SendGameExtData error :" + msgTag + "/" + msgData);
				e.printStackTrace();
			}
		}
		else if(msgTag.equals(_ITF_EX_ShareSdkInit)){
			try {
				JSONObject mainObj = new JSONObject(msgData);
				int type = mainObj.getInt("type");
				// Whatever sits under "data" is turned back into text, so a nested object reaches
				// ShareSdkInit as a JSON string.
				ShareSdkInit(type, mainObj.get("data").toString());
			} catch (JSONException e) {
				Log.e("CalreviaSDK", "SendGameExtData error :" + msgTag + "/" + msgData);
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(msgTag.equals(_ITF_EX_ShareTimeLine)){
			try {
				JSONObject mainObj = new JSONObject(msgData);
				int type = mainObj.getInt("type");
				// All four fields are required; a missing one throws JSONException before any
				// image is loaded.
				ShareTimeLine(type, 
						mainObj.getString("title"),
						mainObj.getString("description"),
						mainObj.getString("imageURI"));
			} catch (JSONException e) {
				Log.e("CalreviaSDK", "SendGameExtData error :" + msgTag + "/" + msgData);
				e.printStackTrace();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 分享初始化
	 * 
	 * @param type SHARE_TYPE   
	 * @param data like that{"appId":"YOUR_WX_APP_ID","appSecrect":"YOUR_WX_APP_SECRET"}
	 */
	protected void ShareSdkInit(int type,String data) {
		SHARE_TYPE st = SHARE_TYPE.SHARE_UNKNOW;
		
		switch(type){
		case 0:
			{
				st = SHARE_TYPE.SHARE_WEIXIN;
				try {
					JSONObject mainObj = new JSONObject(data);
					wxAppId = mainObj.getString("appId");
					wxAppSecrect = mainObj.getString("appSecrect");
					// Both appId and appSecrect must parse first; if either is missing, api and
					// WXEntryActivity.api keep their previous values.
					api = WXAPIFactory.createWXAPI(mDefaultCtx, wxAppId, true);
					api.registerApp(wxAppId);					
					// Hands the same instance to WXEntryActivity so that the activity and
					// ShareTimeLine use one registered API.
					WXEntryActivity.api = api;
				} catch (JSONException e) {
					Log.e("CalreviaSDK", "ShareSdkInit error :" + type + "/" + data);
					e.printStackTrace();
				}
			}
			break;
		case 1:
			{
				st = SHARE_TYPE.SHARE_QQ;
			}
			break;
		default:
			{
				st = SHARE_TYPE.SHARE_UNKNOW;
			}
			break;
		}
	}
	/**
	 * Compresses to PNG into memory; with needRecycle true the bitmap is freed after compressing,
	 * so the caller must not use it again.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp,final boolean needRecycle) { 		    
		ByteArrayOutputStream output = new ByteArrayOutputStream(); 		    
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output); 		    
		if (needRecycle) { 		        
			bmp.recycle(); 		    
		}		    
		
		// The bytes are copied out before close, and a failure to close is only printed, so the
		// result is always returned.
		byte[] result = output.toByteArray(); 		    
		try { 		        
			output.close(); 		    
		} catch (Exception e) { 		        
			e.printStackTrace(); 		    
		} 		    
		
		return result; 		
	}

	/**
	 * Opens a blocking HTTP connection on the calling thread and decodes the body; an IOException
	 * yields null, and so can an undecodable body.
	 */
	private static Bitmap getBitmapFromURL(String imageUri) {  
	    Bitmap bitmap;  
	    try {  
	        URL url = new URL(imageUri);  
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();  
	        connection.setDoInput(true);  
	        connection.connect();  
	        InputStream input = connection.getInputStream();  
	        bitmap = BitmapFactory.decodeStream(input);  
	        input.close();
	        connection.disconnect();
	        return bitmap;  
	    } catch (IOException e) {  
	        e.printStackTrace();  
	        return null;  
	    }  
	}  

	protected void ShareTimeLine(int type,String title, String description,
			String imageURI){
		//这里仅仅给出一个接口作为参考。并未作平台的兼容处理。这部分处理还是需要在到具体游戏项目中。
		//这里先按照微信的论坛分享相关接口作一个简单例子。

		if (type == 0) {
			Bitmap bm = null;
			String[] data = imageURI.split("://");
			if(data[0].equals("file")){
				try {
					InputStream is = mDefaultCtx.getAssets().open(data[1]);
					bm = BitmapFactory.decodeStream(is);
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else {
				bm = getBitmapFromURL(imageURI);
			}
			// Stops without sharing when no image could be loaded, so no request is sent.
			if (bm == null) {
				return;
			}
			// The 150x150 thumbnail is scaled from the full bitmap; bmpToByteArray recycles it
			// after encoding.
			Bitmap thumb = Bitmap.createScaledBitmap(bm, 150, 150, true);//缩略图
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = new WXImageObject(bm);
			msg.thumbData = bmpToByteArray(thumb, true);
			// Recycled only after WXImageObject has been built from it and the thumbnail has been
			// made from it.
			bm.recycle();
			msg.title = title;
			msg.description = description;
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Targets the WeChat timeline scene; this relies on api having been set by a type-0
			// ShareSdkInit.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			req.message = msg;
			req.transaction = "shareImage_TimeLine";
			api.sendReq(req);  
		}
	}

	@Override
	public void NewIntent(Intent intent) {

	}
	
	/**
	 * Builds {"data":{"drawResult":status,"uid":uid,"deviceId":...,"msg":msg},"STYLE":1}; a put
	 * failure is only printed, leaving a partial object.
	 */
	private static String createYuwanDrawResult(int status, String uid, String msg){
		JSONObject jo = new JSONObject();
		try {
			JSONObject jd = new JSONObject();
			jd.put(JSON_KEY_YUWAN_DRAW_RESULT, status);
			jd.put(JSON_KEY_YUWAN_USER_ID, uid);
			jd.put(JSON_KEY_YUWAN_DEVICE_ID, getDevId());
			jd.put(JSON_KEY_YUWAN_EXT_MSG, msg);
			jo.put(JSON_KEY_SECTION_DATA, jd);
			jo.put(JSON_KEY_STYLE, STYLE_YUWAN);		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.v("SDK", jo.toString());
		return jo.toString();
	}

	/**
	 * Wraps the server message as {"data":{"code":code},"STYLE":2} for the game.
	 */
	private static String createDouyuRedeemCodeResult(String code){
		JSONObject jo = new JSONObject();
		try {
			JSONObject jd = new JSONObject();
			jd.put(JSON_KEY_REDEEM_CODE, code);
			jo.put(JSON_KEY_SECTION_DATA, jd);
			jo.put(JSON_KEY_STYLE, STYLE_REDEEM_CODE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.toString();
	}

	/**
	 * Both values go into one edit and one apply, so CheckYuwanDraw sees either both keys or
	 * neither after this edit.
	 */
	private void DouyuYuwanRecord(String devId, String uid){
		SharedPreferences sp = mDefaultCtx.getSharedPreferences(_douyu_yuwan_record_sp_filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(_douyu_yuwan_uid, uid);
		editor.putString(_douyu_yuwan_dev_id, devId);
		editor.apply();
	}

	/**
	 * Records the uid against the device id currently reported by getDevId.
	 */
	private void DouyuYuwanRecord(String uid){
		DouyuYuwanRecord(getDevId(), uid);
	}

	private static String getDevId(){
		return CalreviaInterfaceFactory.getDeviceInfomationItf().getUUID();
	}

	/**
	 * True only when both the uid and the device-id keys are present in the record file.
	 */
	private boolean CheckYuwanDraw(){
		SharedPreferences sp = mDefaultCtx.getSharedPreferences(_douyu_yuwan_record_sp_filename, Context.MODE_PRIVATE);
		return sp.contains(_douyu_yuwan_uid) && sp.contains(_douyu_yuwan_dev_id);
	}

	/**
	 * Returns the MD5 of the timestamp followed by the key; if MD5 is unavailable, the plain
	 * timestamp is returned instead.
	 */
	private String getSign(String timesp){
		String sign = timesp;
		try {
			sign = AssistMethod.getMD5(timesp + yuwan_secret_key);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sign;
	}


	private void saveRedeemCode(String code){
		SharedPreferences sp = mDefaultCtx.getSharedPreferences(_douyu_yuwan_record_sp_filename, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(_douyu_redeem_code, code);
		editor.apply();
	}

	/**
	 * Returns "" when no code has been saved.
	 */
	private String getRedeemCode(){
		String code = "";
		SharedPreferences sp = mDefaultCtx.getSharedPreferences(_douyu_yuwan_record_sp_filename, Context.MODE_PRIVATE);
		if(sp.contains(_douyu_redeem_code)){
			code = sp.getString(_douyu_redeem_code, code);
		}
		return code;
	}

	protected void AsyncGetRedeemCode(String uid, String roleName){
		// Seconds, not milliseconds: 1234567 ms becomes "1234", and this same string is both sent
		// and signed.
		long time = System.currentTimeMillis() / 1000;
		String timesp = String.valueOf(time);
		String base64Name = AssistMethod.Base64(roleName);
		// The role name is Base64-encoded before being placed in the r parameter.
		final String address = String.format(douyu_bonus_format, uid, getDevId(), base64Name, timesp, getSign(timesp));
		AssistMethod.AsyncHttpGet(address, null, 10000, new AssistMethod.IHttpRequestResponse() {
			@Override
			public void onResponsed(int responseCode, String result) {
				if (responseCode == 200){
					try {
						JSONObject obj = new JSONObject(result);
						int status =  obj.getInt("status");
						String message = obj.getString("msg");
						// Only status 1 reaches the game, with msg as the code; any other status
						// is just logged, and a non-200 response produces no callback at all.
						if(status == 1){
							OnCloseUI(createDouyuRedeemCodeResult(message));
						}
						else {
							Log.v("Error", message);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Unlike AsyncGetRedeemCode, this always calls OnCloseUI once per response, either with the
	 * server's result or with the -1005 fallback.
	 */
	protected void AsyncDrawYuwan(String uid) throws JSONException {

		long time = System.currentTimeMillis() / 1000;
		String timesp = String.valueOf(time);
		// ts and sign are added through the static variant and uname and cid through the plain
		// one; the server checks the sign against ts.
		AssistMethod.JYProcotolURL jypURL = new AssistMethod.JYProcotolURL(quanmin_gift_url)
				.addUrlParamPairStatic("ts", timesp)
				.addUrlParamPairStatic("sign", getSign(timesp))
				.addUrlParamPair("uname", uid)
				.addUrlParamPair("cid", getDevId());
		String address = jypURL.build();
		AssistMethod.AsyncHttpGet(address, null, 1000 * 10, new AssistMethod.IHttpRequestResponse() {
			@Override
			public void onResponsed(int responseCode, String result) {
				if (responseCode == 200) {

					try {
						JSONObject data = new JSONObject(result);
						// An unparseable body or a non-integer status throws, skips the return and
						// falls through to the -1005 result built with the caller's uid and an
						// empty message.
						if(data.has("status")) {
							int status = data.getInt("status");
							String uname = data.optString("uname","");
							String msg = data.optString("msg", "Unknow Error.");
							// uname comes from the response, not the request, and defaults to "",
							// while msg defaults to "Unknow Error.".
							OnCloseUI(createYuwanDrawResult(status, uname, msg));
							return;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// No answer, a non-200 one, or one without status.
				OnCloseUI(createYuwanDrawResult(-1005, uid, ""));
			}
		});
	}
}
