/*
 * Turns each ICommonSDKPlatform call into a queued Android Message and replays it on a Handler's
 * thread against a wrapped delegate. Most public methods pack their arguments into a small holder
 * object or array and pass it as msg.obj, with a distinct code in msg.what. _handleMessage maps
 * each code to a private underscore method, which casts the holder back and calls the matching
 * delegate method. The delegate reference and the handler are shared by every call, and calls
 * posted from one thread reach the delegate in the order they were made. IsUserLogin and DebugLog
 * run at once on the caller's thread, and several setters do nothing.
 */
package com.calrevia.itf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Implements the same interface it wraps, so callers can use it wherever a platform object is
 * expected.
 */
public class AsyncBridge4CommonSDKPlatform implements ICommonSDKPlatform {
    /**
     * Read only when a queued message is handled, not when it is posted, so a null delegate lets
     * messages queue and then drops each one silently.
     */
    private ICommonSDKPlatform bridgeItf = null;

    /**
     * Passing a Context binds the handler to the main looper, so every delegate call runs on the
     * main thread, whatever thread calls this bridge.
     */
    public AsyncBridge4CommonSDKPlatform(Context ctx, ICommonSDKPlatform sdkItf) {
        bridgeItf = sdkItf;
        _msg_handler = _createHandler(ctx);
    }

    /**
     * Without a Context the handler uses the looper of the thread running this constructor; per
     * Android's Handler rules, construction fails on a thread that has no Looper.
     */
    public AsyncBridge4CommonSDKPlatform(ICommonSDKPlatform sdkItf) {
        bridgeItf = sdkItf;
        _msg_handler = _createHandler(null);
    }

    /**
     * Codes run in sequence from 5000 to 5020 and each selects one case in _handleMessage; for
     * example MESSAGE_PAY is 5000 + 4 = 5004.
     */
    private static final int MESSAGE_INIT = 5000;
    private static final int MESSAGE_LOGIN = MESSAGE_INIT + 1;
    private static final int MESSAGE_LOGOUT = MESSAGE_INIT + 2;
    private static final int MESSAGE_USERCENTER = MESSAGE_INIT + 3;
    private static final int MESSAGE_PAY = MESSAGE_INIT + 4;
    private static final int MESSAGE_FLOAT_TOOLKIT = MESSAGE_INIT + 5;
    private static final int MESSAGE_PAUSE = MESSAGE_INIT + 6;
    private static final int MESSAGE_RESUME = MESSAGE_INIT + 7;
    private static final int MESSAGE_ORIENTATION_CHANGED = MESSAGE_INIT + 8;
    private static final int MESSAGE_RELEASE = MESSAGE_INIT + 9;
    private static final int MESSAGE_SEND_EXT_DATA = MESSAGE_INIT + 10;
    private static final int MESSAGE_NEW_INTENT = MESSAGE_INIT + 11;
    private static final int MESSAGE_STOP = MESSAGE_INIT + 12;
    private static final int MESSAGE_QUIT = MESSAGE_INIT + 13;
    private static final int MESSAGE_REAL_USER_REGISTER = MESSAGE_INIT + 14;
    private static final int MESSAGE_START = MESSAGE_INIT + 15;
    private static final int MESSAGE_QUERY_AWARDS = MESSAGE_INIT + 16;
    private static final int MESSAGE_DRAW_AWARDS = MESSAGE_INIT + 17;
    private static final int MESSAGE_ACTIVITYRESULT = MESSAGE_INIT + 18;
    private static final int MESSAGE_RESTART = MESSAGE_INIT + 19;
    private static final int MESSAGE_SHARE = MESSAGE_INIT + 20;

    /**
     * Carries the two RequestRealUserRegister arguments through msg.obj, which holds only one
     * object.
     */
    private static class _RequestRealUserRegisterParams {
        boolean isQuery;
        String uid;
    }

    /**
     * Holds the three ActivityResult arguments; the Intent is stored by reference and may be null.
     */
    private static class _clsActivityResult {
        public int requestCode;
        public int resultCode;
        public Intent data;
    }

    /**
     * Holds all twelve Init arguments so the whole call fits in one Message and is replayed with
     * the same values and order.
     */
    private static class _InitParamsWrapper {
        int appId;
        String appKey;
        boolean logEnable;
        boolean isLongConnect;
        boolean rechargeEnable;
        int rechargeAmount;
        String closeRechargeAlertMsg;
        String notificationObjectName;
        boolean isOriPortrait;
        boolean isOriLandscapeLeft;
        boolean isOriLandscapeRight;
        boolean isOriPortraitUpsideDown;
    }

    private static class _LoginParams {
        String username;
        String password;
        String params;
    }

    private static class _PayParamsWrapper {
        int price;
        String billNo;
        String billTitle;
        String roleId;
        int zoneId;
    }

    /**
     * Holds the visibility flag and both coordinates for ShowFloatToolkit until the message is
     * handled.
     */
    private static class _FloatTookitParams {
        boolean visible;
        double xPos;
        double yPos;
    }

    private static class _GameExtDataWrapper {
        String type;
        String content;
    }

    /**
     * Final and assigned in both constructors, so the null checks before sendMessage always find a
     * handler.
     */
    private final Handler _msg_handler;

    /**
     * Runs on the handler's looper thread and dispatches by msg.what; each private target repeats
     * its own delegate null check.
     */
    private void _handleMessage(Message msg) {
        // A code with no matching case falls through and the message is silently ignored.
        switch (msg.what) {
            case MESSAGE_INIT:
                _init(msg.obj);
                break;
            case MESSAGE_LOGIN:
                _login(msg.obj);
                break;
            case MESSAGE_LOGOUT:
                _logout();
                break;
            case MESSAGE_USERCENTER:
                _showUserCenter();
                break;
            case MESSAGE_PAY:
                _pay(msg.obj);
                break;
            case MESSAGE_FLOAT_TOOLKIT:
                _showFloatTookit(msg.obj);
                break;
            case MESSAGE_PAUSE:
                _pause();
                break;
            case MESSAGE_RESUME:
                _resume();
                break;
            case MESSAGE_ORIENTATION_CHANGED:
                _onDeviceOrientationChanged(msg.obj);
                break;
            case MESSAGE_RELEASE:
                _release();
                break;
            case MESSAGE_SEND_EXT_DATA:
                _sendGameExtData(msg.obj);
                break;
            case MESSAGE_NEW_INTENT:
                _newIntent(msg.obj);
                break;
            case MESSAGE_STOP:
                _stop();
                break;
            case MESSAGE_QUIT:
                _quit();
                break;
            case MESSAGE_REAL_USER_REGISTER:
                _requestRealUserRegister(msg.obj);
                break;
            case MESSAGE_START:
                _start();
                break;
            case MESSAGE_QUERY_AWARDS:
                _queryAwards();
                break;
            case MESSAGE_DRAW_AWARDS:
                _drawAwards(msg.obj);
                break;
            case MESSAGE_ACTIVITYRESULT:
                _activityResult(msg.obj);
                break;
            case MESSAGE_RESTART:
                _restart();
                break;
            case MESSAGE_SHARE:
                _share(msg.obj);
                break;
        }
    }

    /**
     * Wraps dispatch in a Handler.Callback so message handling stays inside this class instead of
     * in a Handler subclass.
     */
    private Handler _createHandler(Context ctx) {
        Handler.Callback cb = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                _handleMessage(msg);
                // Returning true marks the message as handled, so the Handler's own handleMessage
                // is never called.
                return true;
            }
        };

        // A null Context picks the looper of the current thread; otherwise the Context's main
        // looper is used.
        return (ctx != null) ? new Handler(ctx.getMainLooper(), cb) {
        } : new Handler(cb) {
        };
    }

    /**
     * Unpacks the holder built by Init and forwards every field in its original argument position.
     */
    private void _init(Object param) {
        if (bridgeItf != null && param != null) {
            try {
                // A msg.obj of any other type throws ClassCastException here, and the catch below
                // absorbs it.
                _InitParamsWrapper pw = (_InitParamsWrapper) param;
                bridgeItf.Init(pw.appId, pw.appKey, pw.logEnable, pw.isLongConnect, pw.rechargeEnable,
                        pw.rechargeAmount, pw.closeRechargeAlertMsg, pw.notificationObjectName, pw.isOriPortrait,
                        pw.isOriLandscapeLeft, pw.isOriLandscapeRight, pw.isOriPortraitUpsideDown);
            } catch (Exception ex) {
                // Any exception from the delegate is printed and dropped, so the caller of Init
                // never learns the call failed.
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns at once; the delegate's Init runs later, when the looper reaches this message.
     */
    @Override
    public void Init(int appId, String appKey, boolean logEnable, boolean isLongConnect, boolean rechargeEnable,
            int rechargeAmount, String closeRechargeAlertMsg, String notificationObjectName, boolean isOriPortrait,
            boolean isOriLandscapeLeft, boolean isOriLandscapeRight, boolean isOriPortraitUpsideDown) {
        if (_msg_handler != null) {
            _InitParamsWrapper initParams = new _InitParamsWrapper();
            initParams.appId = appId;
            initParams.appKey = appKey;
            initParams.logEnable = logEnable;
            initParams.isLongConnect = isLongConnect;
            initParams.rechargeEnable = rechargeEnable;
            initParams.rechargeAmount = rechargeAmount;
            initParams.closeRechargeAlertMsg = closeRechargeAlertMsg;
            initParams.notificationObjectName = notificationObjectName;
            initParams.isOriPortrait = isOriPortrait;
            initParams.isOriLandscapeLeft = isOriLandscapeLeft;
            initParams.isOriLandscapeRight = isOriLandscapeRight;
            initParams.isOriPortraitUpsideDown = isOriPortraitUpsideDown;

            Message msg = new Message();

            msg.what = MESSAGE_INIT;
            msg.obj = initParams;

            // The message joins the handler's queue, so calls made on one thread before this one
            // reach the delegate first.
            _msg_handler.sendMessage(msg);
        }
    }

    /**
     * Has no effect here; the delegate never receives this call. SetDefaultRechargeAmount,
     * SetRechargeEnable and SetCloseRechargeAlertMessage below behave the same way.
     */
    @Override
    public void SetDeviceOrientation(int ori) {

    }

    @Override
    public void SetDefaultRechargeAmount(int value) {

    }

    @Override
    public void SetRechargeEnable(boolean enable) {

    }

    @Override
    public void SetCloseRechargeAlertMessage(String message) {

    }

    /**
     * Does nothing and is not forwarded to the delegate.
     */
    @Override
    public void Register(String username, String password, String params) {

    }

    /**
     * Username, password and params are stored by reference and reach the delegate unchanged,
     * nulls included.
     */
    @Override
    public void Login(String username, String password, String params) {
        if (_msg_handler != null) {
            _LoginParams lp = new _LoginParams();

            lp.username = username;
            lp.password = password;
            lp.params = params;

            Message msg = new Message();

            msg.what = MESSAGE_LOGIN;
            msg.obj = lp;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _login(Object param) {
        if (bridgeItf != null && param != null) {
            try {
                _LoginParams lp = (_LoginParams) param;
                bridgeItf.Login(lp.username, lp.password, lp.params);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Does nothing and is not forwarded to the delegate.
     */
    @Override
    public void FastLogin() {

    }

    /**
     * Has no arguments, so the message carries only its code and msg.obj stays null.
     */
    @Override
    public void Logout() {
        if (_msg_handler != null) {
            Message msg = new Message();

            msg.what = MESSAGE_LOGOUT;

            _msg_handler.sendMessage(msg);
        }
    }

    /**
     * Calls the delegate's ShowUserCentered on the handler thread; the work happens outside the
     * caller's own call.
     */
    private void _showUserCenter() {
        if (bridgeItf != null) {
            try {
                bridgeItf.ShowUserCentered();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void ShowUserCentered() {
        if (_msg_handler != null) {
            Message msg = new Message();

            msg.what = MESSAGE_USERCENTER;

            _msg_handler.sendMessage(msg);
        }
    }

    /**
     * Runs when MESSAGE_LOGOUT is handled, after any earlier queued Login.
     */
    private void _logout() {
        if (bridgeItf != null) {
            try {
                bridgeItf.Logout();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * CheckUpdate and RechargeCost below are empty and never reach the delegate.
     */
    @Override
    public void CheckUpdate() {

    }

    @Override
    public void RechargeCost(int cost) {

    }

    /**
     * Copies the two ints and three strings into a holder at call time, so the queued payment
     * keeps the values passed here.
     */
    @Override
    public void PayGoods(int price, String billNo, String billTitle, String roleId, int zoneId) {
        if (_msg_handler != null) {
            _PayParamsWrapper ppw = new _PayParamsWrapper();

            ppw.price = price;
            ppw.billNo = billNo;
            ppw.billTitle = billTitle;
            ppw.roleId = roleId;
            ppw.zoneId = zoneId;

            Message msg = new Message();

            msg.what = MESSAGE_PAY;
            msg.obj = ppw;

            _msg_handler.sendMessage(msg);
        }
    }

    /**
     * Any failure, including one in the delegate's PayGoods, is printed and not reported to the
     * caller.
     */
    private void _pay(Object param) {
        if (bridgeItf != null && param != null) {
            try {
                _PayParamsWrapper ppw = (_PayParamsWrapper) param;
                bridgeItf.PayGoods(ppw.price, ppw.billNo, ppw.billTitle, ppw.roleId, ppw.zoneId);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The only query that bypasses the queue: it asks the delegate at once on the caller's thread,
     * so the answer may come before earlier queued calls such as Login have been replayed.
     * Exceptions from the delegate are not caught.
     */
    @Override
    public boolean IsUserLogin() {
        boolean ret = false;

        if (bridgeItf != null) {
            // With no delegate the result stays false.
            ret = bridgeItf.IsUserLogin();
        }

        return ret;
    }

    /**
     * All four parameters are queued and handed to the delegate. A null content means nothing is
     * forwarded at all.
     */
    @Override
    public void Share(String title, String remarks, String pictureURL, String content) {
        if (_msg_handler != null) {
            final Message msg = new Message();

            // The array keeps the argument order title, remarks, pictureURL, content as indexes 0
            // to 3.
            msg.obj = content != null ? new String[] { title, remarks, pictureURL, content } : null;
            msg.what = MESSAGE_SHARE;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _share(Object obj) {
        if (bridgeItf != null && obj != null) {
            try {
                String[] share = (String[]) obj;
                // Entries are passed by position, so title becomes the delegate's first argument
                // and content its last.
                bridgeItf.Share(share[0], share[1], share[2], share[3]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * SetLogEnable and ShowMessageBox below are empty and never reach the delegate.
     */
    @Override
    public void SetLogEnable(boolean enable) {

    }

    @Override
    public void ShowMessageBox(String title, String content) {

    }

    /**
     * Both positions are kept as doubles and passed unchanged, with no range check.
     */
    @Override
    public void ShowFloatToolkit(boolean visible, double posX, double posY) {
        if (_msg_handler != null) {
            _FloatTookitParams ftp = new _FloatTookitParams();

            ftp.visible = visible;
            ftp.xPos = posX;
            ftp.yPos = posY;

            Message msg = new Message();

            msg.obj = ftp;
            msg.what = MESSAGE_FLOAT_TOOLKIT;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _showFloatTookit(Object params) {
        if (bridgeItf != null && params != null) {
            try {
                _FloatTookitParams ftp = (_FloatTookitParams) params;

                bridgeItf.ShowFloatToolkit(ftp.visible, ftp.xPos, ftp.yPos);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Queues the Configuration object itself, so the delegate later sees the same instance the
     * caller passed.
     */
    @Override
    public void OnDeviceOrientationChanged(Configuration cfg) {
        if (_msg_handler != null) {
            Message msg = new Message();

            msg.obj = cfg;
            msg.what = MESSAGE_ORIENTATION_CHANGED;

            _msg_handler.sendMessage(msg);
        }
    }

    /**
     * A null Configuration is dropped here and never reaches the delegate.
     */
    private void _onDeviceOrientationChanged(Object params) {
        if (bridgeItf != null && params != null) {
            try {
                Configuration cfg = (Configuration) params;

                bridgeItf.OnDeviceOrientationChanged(cfg);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Queued like the rest, so calls posted before Release still reach the delegate first.
     */
    @Override
    public void Release() {
        if (_msg_handler != null) {
            Message msg = new Message();

            msg.what = MESSAGE_RELEASE;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _release() {
        if (bridgeItf != null) {
            try {
                bridgeItf.Release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Pause, Resume, Stop and Start each queue a code with no payload; their relative order is
     * kept as posted.
     */
    @Override
    public void Pause() {
        if (_msg_handler != null) {
            Message msg = new Message();

            msg.what = MESSAGE_PAUSE;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _pause() {
        if (bridgeItf != null) {
            try {
                bridgeItf.Pause();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void Resume() {
        if (_msg_handler != null) {
            Message msg = new Message();

            msg.what = MESSAGE_RESUME;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _resume() {
        if (bridgeItf != null) {
            try {
                bridgeItf.Resume();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Stop only queues the request; the delegate's Stop runs when the looper reaches it.
     */
    @Override
    public void Stop() {
        if (_msg_handler != null) {
            Message msg = new Message();

            msg.what = MESSAGE_STOP;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _stop() {
        if (bridgeItf != null) {
            try {
                bridgeItf.Stop();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Start only queues the request; the delegate's Start runs on the handler thread later.
     */
    @Override
    public void Start() {
        if (_msg_handler != null) {
            Message msg = new Message();

            msg.what = MESSAGE_START;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _start() {
        if (bridgeItf != null) {
            try {
                bridgeItf.Start();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Type and content are stored as given; nulls are kept and reach the delegate.
     */
    @Override
    public void SendGameExtData(String type, String content) {
        if (_msg_handler != null) {
            _GameExtDataWrapper gdw = new _GameExtDataWrapper();

            gdw.type = type;
            gdw.content = content;

            Message msg = new Message();

            msg.what = MESSAGE_SEND_EXT_DATA;
            msg.obj = gdw;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _sendGameExtData(Object param) {
        if (bridgeItf != null && param != null) {
            try {
                _GameExtDataWrapper gedw = (_GameExtDataWrapper) param;
                bridgeItf.SendGameExtData(gedw.type, gedw.content);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Not queued: it logs at verbose level on the caller's thread and never involves the delegate.
     */
    @Override
    public void DebugLog(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * Queues the Intent object by reference; a null intent is skipped at dispatch.
     */
    @Override
    public void NewIntent(Intent intent) {
        if (_msg_handler != null) {
            Message msg = new Message();

            msg.what = MESSAGE_NEW_INTENT;
            msg.obj = intent;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _newIntent(Object param) {
        if (bridgeItf != null && param != null) {
            try {
                Intent intent = (Intent) param;

                bridgeItf.NewIntent(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Queued, so any calls posted before Quit on the same thread reach the delegate first.
     */
    @Override
    public void Quit() {
        if (_msg_handler != null) {
            Message msg = new Message();

            msg.what = MESSAGE_QUIT;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _quit() {
        if (bridgeItf != null) {
            try {
                bridgeItf.Quit();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Note the argument order: uid first, then IsQuery, and the handler replays them in that
     * order.
     */
    @Override
    public void RequestRealUserRegister(String uid, boolean IsQuery) {
        if (_msg_handler != null) {
            Message msg = new Message();

            msg.what = MESSAGE_REAL_USER_REGISTER;

            _RequestRealUserRegisterParams param = new _RequestRealUserRegisterParams();
            param.isQuery = IsQuery;
            param.uid = uid;

            msg.obj = param;

            _msg_handler.sendMessage(msg);
        }
    }

    /**
     * Needs no null check on the payload because RequestRealUserRegister always attaches a holder.
     */
    private void _requestRealUserRegister(Object msg) {
        if (bridgeItf != null) {
            try {
                _RequestRealUserRegisterParams param = (_RequestRealUserRegisterParams) msg;

                bridgeItf.RequestRealUserRegister(param.uid, param.isQuery);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void QueryAwards() {
        if (_msg_handler != null) {
            Message msg = new Message();
            msg.what = MESSAGE_QUERY_AWARDS;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _queryAwards() {
        if (bridgeItf != null) {
            try {
                bridgeItf.QueryAwards();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * A null awardIds is queued as is and reaches the delegate as null, since _drawAwards checks
     * only the delegate.
     */
    @Override
    public void DrawAwards(String awardIds) {
        if (_msg_handler != null) {
            Message msg = new Message();
            msg.what = MESSAGE_DRAW_AWARDS;
            msg.obj = awardIds;

            _msg_handler.sendMessage(msg);
        }
    }

    private void _drawAwards(Object obj) {
        if (bridgeItf != null) {
            try {
                // Casting null to String succeeds, so only the delegate's own handling decides
                // what a null list does.
                bridgeItf.DrawAwards((String) obj);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Both ints and the possibly null Intent are captured at call time and replayed together.
     */
    @Override
    public void ActivityResult(int requestCode, int resultCode, Intent data) {
        if (_msg_handler != null) {
            Message msg = new Message();
            msg.what = MESSAGE_ACTIVITYRESULT;

            _clsActivityResult obj = new _clsActivityResult();
            obj.requestCode = requestCode;
            obj.resultCode = resultCode;
            obj.data = data;

            msg.obj = obj;

            _msg_handler.sendMessage(msg);
        }
    }

    /**
     * The holder is always set by ActivityResult, so the cast below never sees null.
     */
    private void _activityResult(Object obj) {
        if (bridgeItf != null) {
            try {
                _clsActivityResult param = (_clsActivityResult) obj;
                bridgeItf.ActivityResult(param.requestCode, param.resultCode, param.data);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Queues a code with no payload; the delegate's Restart runs in order with the other queued
     * calls.
     */
    @Override
    public void Restart() {
        if (_msg_handler != null) {
            Message msg = new Message();
            msg.what = MESSAGE_RESTART;

            _msg_handler.sendMessage(msg);
        }
    }

    /**
     * Exceptions from the delegate's Restart are printed and swallowed like every other queued
     * call.
     */
    private void _restart() {
        if (bridgeItf != null) {
            try {
                bridgeItf.Restart();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
