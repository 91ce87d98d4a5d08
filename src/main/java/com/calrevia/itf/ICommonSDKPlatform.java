package com.calrevia.itf;

import android.content.Intent;
import android.content.res.Configuration;

/**
 * Every call here except IsUserLogin returns void. An implementation can therefore queue the calls
 * and run them later on another thread, as AsyncBridge4CommonSDKPlatform does.
 */
public interface ICommonSDKPlatform {
    /**
     * 模块初始化
     * 
     * @param appId
     *            应用ID
     * @param appKey
     *            应用秘约
     * @param logEnable
     *            是否打印Log
     * @param isLongConnect
     *            游戏是否为长连接类型游戏
     * @param rechargeEnable
     *            充值功能是否启用，默认不启用充值功能
     * @param rechargeAmount
     *            默认的充值金额,单位人民币(元)
     * @param closeRechargeAlertMsg
     *            用户关闭充值窗口时的提示消息
     * @param notificationObjectName
     *            Unity消息转发物体名字
     * @param isOriPortrait
     *            是否支持正横版
     * @param isOriLandscapeLeft
     *            是否支持向左横版
     * @param isOriLandscapeRight
     *            是否支持向右横版
     * @param isOriPortraitUpsideDown
     *            是否支持正横反版
     */
    void Init(int appId, String appKey, boolean logEnable, boolean isLongConnect, boolean rechargeEnable,
            int rechargeAmount, String closeRechargeAlertMsg, String notificationObjectName, boolean isOriPortrait,
            boolean isOriLandscapeLeft, boolean isOriLandscapeRight, boolean isOriPortraitUpsideDown);

    /**
     * 设备朝向
     */
    void SetDeviceOrientation(int ori);

    /**
     * 设置默认的充值金额
     */
    void SetDefaultRechargeAmount(int value);

    /**
     * 充值功能是否启用
     */
    void SetRechargeEnable(boolean enable);

    /**
     * 设置用户关闭充值窗口时的提示信息
     */
    void SetCloseRechargeAlertMessage(String message);

    /**
     * 注册
     * 
     * @param username
     *            用户名
     * @param password
     *            密码
     * @param params
     *            扩展参数
     */
    void Register(String username, String password, String params);

    /**
     * 登录
     * 
     * @param username
     *            用户名
     * @param password
     *            密码
     * @param params
     *            扩展参数
     */
    void Login(String username, String password, String params);

    /**
     * 快速登录
     */
    void FastLogin();

    /**
     * 注销
     */
    void Logout();

    /**
     * 显示用户中心
     */
    void ShowUserCentered();

    /**
     * 检查更新
     */
    void CheckUpdate();

    /**
     * 充值
     * 
     * @param cost
     *            充值的金额，单位人民币(元)
     */
    void RechargeCost(int cost);

    /**
     * 支付
     * 
     * @param price
     *            商品价格
     * @param billNo
     *            商品交易流水号
     * @param billTitle
     *            商品标题
     * @param roleId
     *            游戏角色ID
     * @param zoneId
     *            游戏区域ID
     */
    void PayGoods(int price, String billNo, String billTitle, String roleId, int zoneId);

    /**
     * This is the only call that returns a result, so callers get the answer at once.
     * AsyncBridge4CommonSDKPlatform answers it on the calling thread without waiting for calls
     * still queued.
     */
    boolean IsUserLogin();

    /**
     * 分享
     * 
     * @param imageFileName
     *            图片文件名
     * @param contentTitle
     *            分享内容标题
     * @param contentUrl
     *            内容链接
     * @param contentDescription
     *            内容描述
     */
    void Share(String imageFileName, String contentTitle, String contentUrl, String contentDescription);

    /**
     * 日志模块是否启用
     */
    void SetLogEnable(boolean enable);

    /**
     * 显示信息框
     */
    void ShowMessageBox(String title, String content);

    /**
     * 初始化浮动工具条
     * 
     * @param visible
     *            是否可见
     * @param posX
     *            浮动工具条位置：左边距离或者距离右边
     * @param posY
     *            浮动工具条位置：底边距离或者距离顶边
     */
    void ShowFloatToolkit(boolean visible, double posX, double posY);

    /**
     * 设备朝向修改事件处理函数，需要在Activity OnConfigurationChanged内调用，否则用户中心显示位置不正确
     */
    void OnDeviceOrientationChanged(Configuration cfg);

    /**
     * 释放模块资源，游戏结束时调用
     */
    void Release();

    /**
     * 暂停经，通常在Activity暂停时进行调用，用于管理浮动工具条的状态和用户中心显示的状态
     */
    void Pause();

    /**
     * 重新启动经，通常在Activity重新启动时进行调用，用于管理浮动工具条的状态和用户中心显示的状态
     */
    void Resume();

    /**
     * 暂停经，通常在Activity暂停时进行调用，用于管理浮动工具条的状态和用户中心显示的状态
     */
    void Stop();

    /**
     * 重新启动经，通常在Activity重新启动时进行调用，用于管理浮动工具条的状态和用户中心显示的状态
     */
    void Start();

    /**
     * 发送游戏扩展数据
     * 
     * @param type
     *            数据类型
     * @param content
     *            数据内容
     */
    void SendGameExtData(String type, String content);

    /**
     * 打印调试信息
     * 
     * @param tag
     *            信息标签
     * @param msg
     *            日志内容
     */
    void DebugLog(String tag, String msg);

    /**
     * 处理Activity New Intent事件
     * 
     * @param intent
     */
    void NewIntent(Intent intent);

    /**
     * 退出游戏
     */
    void Quit();

    /**
     * 请求注册实名信息
     * 
     * @param uid
     *            用户UID
     * @param IsQuery
     *            是否是查询
     */
    void RequestRealUserRegister(String uid, boolean IsQuery);

    /**
     * 查询奖励
     */
    void QueryAwards();

    /**
     * 领取奖励
     * 
     * @param awardIds
     *            传入格式为一系列的ID，用逗号分割
     */
    void DrawAwards(String awardIds);

    /**
     * Activity Result结果处理
     * 
     * @param requestCode
     * @param resultCode
     * @param intent
     */
    void ActivityResult(int requestCode, int resultCode, Intent intent);

    /**
     * 重启模块
     */
    void Restart();

    /**
     * Interface fields are implicitly public static final. These are the lower-case spellings that
     * Boolean.toString produces and Boolean.parseBoolean accepts.
     */
    String BooleanValue_TRUE = "true";
    String BooleanValue_FALSE = "false";

    /**
     * What counts for each constant is its string value, not the field name. Most values equal
     * their field name, but the last two in this group do not.
     */
    String VerifyingUpdatePassCallBack = "VerifyingUpdatePassCallBack";
    String UserViewClosedCallBack = "UserViewClosedCallBack";
    String ShareContentCallBack = "ShareContentCallBack";
    String PayCallBack = "PayCallBack";
    String LogoutCallBack = "LogoutCallBack";
    String LoginCallBack = "LoginCallBack";
    String RegisterCallBack = "RegisterCallBack";
    String SDKQuitCallBack = "SDKQuitCallBack";
    String RealUserRegisterCallBack = "RealUserRegisterCallBack";
    /**
     * These two do not follow the field names: QueryAwardsCallBack is "OnQueryAwards" and
     * DrawAwardCallBack is "OnDrawAwards".
     */
    String QueryAwardsCallBack = "OnQueryAwards";
    String DrawAwardCallBack = "OnDrawAwards";

    /**
     * Four distinct lower-case strings. Editing a value changes it for every user of the constant.
     */
    String REAL_IS_ADULT = "is_adult";
    String REAL_NOT_ADULT = "not_adult";
    String REAL_NOT_REGISTER = "not_register";
    String REAL_REGISTER_OVER = "register_over";
}
