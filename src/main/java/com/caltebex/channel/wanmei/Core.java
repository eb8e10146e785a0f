/*
 * Connects the game's SDKChannel layer to QuickSDK for login, logout, payment, exit, role
 * reporting and activity lifecycle forwarding. In onCreate the product code and key are read from
 * metadata and the SDK is created. Initialization then runs once the permission check finishes,
 * either directly or from the permission result callback. initQkNotifiers registers listeners that
 * turn QuickSDK callbacks into SDKChannel results, and the do* methods forward game requests to
 * QuickSDK. The user fields and cpsChannelCode are set by the listeners and read when login
 * results and reports are built.
 */
package com.caltebex.channel.wanmei;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;
import com.unity3d.player.UnityPlayer;
import com.caltebex.sdk.manager.core.SDKChannel;
import com.caltebex.sdk.manager.core.SDKLogger;
import com.caltebex.sdk.manager.core.SDKManager;
import com.caltebex.sdk.manager.objs.ComData;
import com.caltebex.sdk.manager.objs.LogoutResult;
import com.caltebex.sdk.manager.objs.PayParam;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Core extends SDKChannel
{
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so only
     * this channel's own permission request starts initialization.
     */
    private final int REQUEST_PERMISSIONS_CODE = 6677;
    /**
     * Set by initSDK so QuickSDK is initialized at most once, even if several permission paths
     * reach it.
     */
    private boolean bInitQuickSDK = false;
    private String ProductCode = "";
    private String ProductKey = "";

    /**
     * Cached account data, filled by the login and account-switch listeners and sent to the game
     * on login.
     */
    private String mUid = "";
    private String mToken = "";
    private String mUserName = "";
    /**
     * Read from Extend.callFunction in onCreate and again after init succeeds; it may be null, and
     * org.json drops a key whose value is null, so the login JSON then has no cpsCode.
     */
    private String cpsChannelCode = "";

    @Override
    public void onCreate()
    {
        QuickSDK.getInstance().setIsLandScape(true);

        // Metadata values carry one leading character that is dropped below: "_12345" becomes
        // "12345", while a one-character value such as the default "_" is kept as is.
        ProductCode = SDKManager.getInstance().getMetaData("QUICK_PRODUCT_CODE", "_");
        ProductKey = SDKManager.getInstance().getMetaData("QUICK_PRODUCT_KEY", "_");
        if (ProductCode.length() > 1)
        {
            ProductCode = ProductCode.substring(1);
        }
        if (ProductKey.length() > 1)
        {
            ProductKey = ProductKey.substring(1);
        }


        // The SDK must be created before requestPermissions, because that path may call init right
        // away.
        Sdk.getInstance().onCreate(getActivity());
        requestPermissions();

        cpsChannelCode = Extend.getInstance().callFunction(getActivity(), 0);
        SDKLogger.i("cpsChannelCode = " + (cpsChannelCode == null ? "null" : cpsChannelCode));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // The result for this code starts initialization whether the first permission was granted
        // or denied, so a denial does not block login.
        if (requestCode == REQUEST_PERMISSIONS_CODE)
        {
            SDKLogger.e("Core.onRequestPermissionsResult:"+requestCode);
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                initSDK();
            }
            else
            {
                initSDK();
            }
        }
    }

    private void requestPermissions()
    {
        // Below API 23 permissions are granted at install time, so initialization starts at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            initSDK();
            return;
        }
        try
        {
            // Both permissions already granted means no dialog; otherwise the request below ends
            // in onRequestPermissionsResult, which calls initSDK.
            if ((ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)
                    && (ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED))
            {
                initSDK();
                return;
            }
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, REQUEST_PERMISSIONS_CODE);
        }
        catch (Exception e)
        {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            }, REQUEST_PERMISSIONS_CODE);
        }
    }


    private void initSDK()
    {
        // The flag is set before the init call, so an init that throws is not tried again later.
        if (bInitQuickSDK)
        {
            return;
        }
        SDKLogger.i("start init quick sdk");
        bInitQuickSDK = true;

        try {
            // Listeners are registered before init so that the init result reaches the
            // InitNotifier.
            initQkNotifiers();
            Sdk.getInstance().init(getActivity(), ProductCode, ProductKey);
        } catch (Exception e) {
            SDKLogger.e("Exception message: " + e.getMessage());
            SDKLogger.e("Exception stackTrace: " + e.getStackTrace());
        }
    }

    private void initQkNotifiers() {
        // 初始化状态的监听
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                SDKLogger.i("初始化成功");

                // The channel code is read again here because it may only be available once init
                // has succeeded.
                cpsChannelCode = Extend.getInstance().callFunction(getActivity(), 0);
                SDKLogger.i("cpsChannelCode = " + (cpsChannelCode == null ? "null" : cpsChannelCode));
            }
            @Override
            public void onFailed(String code, String msg) {
                SDKLogger.e("初始化失败:" + code);
            }
        });

        // 登录状态的监听
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo info) {
                // A null UserInfo leaves the cached fields unchanged and reports no login result.
                if (info != null) {
                    mUid = info.getUID();
                    mUserName = info.getUserName();
                    mToken = info.getToken();
                    SDKLogger.i("登陆成功\n\rUserID:  " + info.getUID()
                            + "\n\rUserName:  " + info.getUserName());

                    try {
                        // The game receives the account as userName, token, quid and cpsCode,
                        // built from the fields just cached.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userName", mUserName);
                        jsonObject.put("token", mToken);
                        jsonObject.put("quid", mUid);
                        jsonObject.put("cpsCode", cpsChannelCode);
                        onLoginResultSuccess(mUserName, mToken, jsonObject);
                    } catch (JSONException e) {
                        onLoginResultFailure();
                        e.printStackTrace();
                        SDKLogger.i("onLogin error:"+e.getMessage());
                    }

                }
            }
            @Override
            public void onFailed(String code, String msg) {
                SDKLogger.e("登陆失败:" + code);
                // The QuickSDK error code is passed on as the failure reason.
                onLoginResultFailure(code);
            }
            @Override
            public void onCancel() {
                SDKLogger.i("取消登陆");
                onLoginResultCancel();
            }
        });

        // 注销时的监听
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onSuccess() {
                SDKLogger.i("注销成功");
                // The failure carries the SDK error code as its message.
                onLogoutResult(new LogoutResult(SUCCESS, "Success"));
            }
            @Override
            public void onFailed(String code, String msg) {
                SDKLogger.e("注销失败:" + code);
                onLogoutResult(new LogoutResult(FAILURE, code));
            }
        });

        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onCancel() {
                SDKLogger.i("取消切换账号");
            }
            @Override
            public void onFailed(String code, String msg) {
                SDKLogger.e("切换账号失败:" + code);
            }
            @Override
            public void onSuccess(UserInfo info) {
                // A switch only replaces the cached account fields and logs; no login or logout
                // result is sent to SDKChannel.
                SDKLogger.i("switch quick account");
                if (info != null) {
                    mUid = info.getUID();
                    mUserName = info.getUserName();
                    mToken = info.getToken();
                    SDKLogger.i("切换账号成功\n\rUserID:  " + info.getUID()
                            + "\n\rUserName:  " + info.getUserName());
                } else {
                    SDKLogger.i("switch quick account3 ");
                }
            }
        });

        // 支付状态的监听
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                SDKLogger.i("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                // Only success passes the game's cpOrderID on; failure and cancel report without
                // an order ID.
                onPayResultSuccess(cpOrderID);
            }
            @Override
            public void onFailed(String cpOrderID, String msg, String extrasParams) {
                SDKLogger.e("支付失败:" + "pay failed,cpOrderID:" + cpOrderID + ",message:" + msg);
                onPayResultFailure();
            }
            @Override
            public void onCancel( String cpOrderID) {
                SDKLogger.i("支付取消，cpOrderID:" + cpOrderID);
                onPayResultCancel();
            }
        });

        // 退出的监听
        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            @Override
            public void onSuccess() {
                SDKLogger.i("exit game success");
                // Only a successful exit ends the game through finalExit; a failed exit only logs,
                // so the game keeps running.
                finalExit();
            }
            @Override
            public void onFailed(String code, String msg) {
                SDKLogger.e("退出失败："+code);
            }
        });
    }

    @Override
    public void doInit()
    {

    }

    @Override
    public void doLogin()
    {
        User.getInstance().login(getActivity());
    }

    @Override
    public void doLogout()
    {
        User.getInstance().logout(getActivity());
    }

    @Override
    public void doExit()
    {
        Sdk.getInstance().exit(getActivity());
    }

    @Override
    public void doPay(PayParam payParam)
    {
        // Sends a marker string to the Unity object "SDKManager", method "EclipseToUnity".
        UnityPlayer.UnitySendMessage("SDKManager", "EclipseToUnity", "----------doPay---------");
        // Stored in the static field so the message handler below can report this order's number.
        Core.payParam = payParam;
        // optInt returns 0 for a missing index, and only index 4 reaches quickPay; any other index
        // returns with no pay result.
        int index = payParam.getExtraInfo().optInt("index");
        SDKLogger.i("doPay方式index：" + index);
        // index 为 4 时走 quick 支付
        if (index == 4)
        {
            SDKLogger.i("doPay方式：quick支付");
            quickPay(Core.payParam);
        }
    }

    @Override
    public void doGetVerifiedInfo()
    {
        // Reports the fixed value "-99" right away without asking QuickSDK.
        SDKChannel.onGetVerifiedInfoResultSuccess("-99");
    }

    // status 为 1、2、4 时上报角色信息，1 表示创建角色
    @Override
    public void doReport(ComData post)
    {
        SDKLogger.i("doReport=>" + post.toJOString());
        JSONObject jsonObject = post.getContent();
        // Stays -1 when "status" is missing or not an int, and then nothing is reported.
        int status = -1;
        try
        {
            status = jsonObject.getInt("status");

        } catch (JSONException ignored)
        {

        }
        if (status == 1 || status == 2 || status == 4)
        {
            boolean isCreateRole = status == 1;
            // Filled first with fixed defaults, then overwritten from the report JSON below.
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            // The server ID comes from WM_GAME_SERVER_ID metadata (default 1002) and is turned
            // into a string.
            gameRoleInfo.setServerID(Integer.toString(SDKManager.getInstance().getMetaData("WM_GAME_SERVER_ID", 1002)));
            gameRoleInfo.setServerName("wanmei");
            gameRoleInfo.setGameRoleName("");
            gameRoleInfo.setGameRoleID("");
            gameRoleInfo.setGameBalance("0");
            gameRoleInfo.setVipLevel("0");
            gameRoleInfo.setGameUserLevel("1");
            gameRoleInfo.setPartyName("联盟");
            gameRoleInfo.setRoleCreateTime("1473141432");
            gameRoleInfo.setPartyId("1100");
            gameRoleInfo.setGameRoleGender("男");
            gameRoleInfo.setGameRolePower("20");
            gameRoleInfo.setPartyRoleId("11");
            gameRoleInfo.setPartyRoleName("帮主");
            gameRoleInfo.setProfessionId("2");
            gameRoleInfo.setProfession("炮手");
            gameRoleInfo.setFriendlist("无");

            try
            {
                // getString throws on the first missing key, so fields after it keep their
                // defaults; if "Name" is missing, for example, the role ID also stays "" because
                // it is set after the name.
                String roleId = jsonObject.getString("Uid");
                gameRoleInfo.setGameRoleName(jsonObject.getString("Name"));
                gameRoleInfo.setGameRoleID(roleId);
                gameRoleInfo.setGameUserLevel(jsonObject.getString("Level"));
                gameRoleInfo.setVipLevel(jsonObject.getString("VipLevel"));
                gameRoleInfo.setGameBalance(jsonObject.getString("Gold"));
                gameRoleInfo.setRoleCreateTime(jsonObject.getString("RegTime"));
                gameRoleInfo.setGameRoleGender(jsonObject.getString("Sex"));
            } catch (JSONException e)
            {
                e.printStackTrace();
            } finally
            {
                // Runs in finally, so the role is submitted even when the JSON lacked some fields.
                User.getInstance().setGameRoleInfo(getActivity(), gameRoleInfo, isCreateRole);
            }
        }
    }

    public void quickPay(PayParam param)
    {
        SDKLogger.i("doPay=>" + param.toJOString());
        try
        {
            // Every role and order field except the CP order number, count and goods ID comes from
            // this extra-info JSON.
            JSONObject jsonObject = param.getExtraInfo();

            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            gameRoleInfo.setServerID(jsonObject.getString("serverID"));//游戏区服ID
            gameRoleInfo.setServerName("wanmei");//游戏区服名称
            gameRoleInfo.setGameRoleName(jsonObject.getString("Name"));//游戏角色名
            gameRoleInfo.setGameRoleID(jsonObject.getString("Uid"));//游戏角色ID
            gameRoleInfo.setGameUserLevel(jsonObject.getString("Level"));//游戏角色等级
            gameRoleInfo.setVipLevel(jsonObject.getString("VipLevel"));//游戏角色vip等级
            gameRoleInfo.setGameBalance(jsonObject.getString("Gold"));//游戏中虚拟货币剩余额度
            gameRoleInfo.setPartyName("wmcy");//游戏角色所属帮派
            gameRoleInfo.setRoleCreateTime(jsonObject.getString("RegTime"));//游戏角色的创建时间

            //初始化OrderInfo.
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCpOrderID(param.getOrderNo());//CP订单号
            orderInfo.setGoodsName(jsonObject.getString("goodsDesc"));
            orderInfo.setCount(param.getGoodsNumber());
            // goodsPrice is in cents: 650 becomes an amount of 6.5.
            orderInfo.setAmount(jsonObject.getInt("goodsPrice")/100.0);
            orderInfo.setGoodsID(param.getGoodsId());
            orderInfo.setGoodsDesc(jsonObject.getString("goodsDesc"));
            // A missing key throws, and the catch then reports the payment as failed.
            orderInfo.setExtrasParams(jsonObject.getString("Uid"));//额外参数
            SDKLogger.i( "pay params=>" + orderInfo.toString());
            // Reached only when every key was present; the outcome then arrives through the
            // PayNotifier listener.
            Payment.getInstance().pay(getActivity(), orderInfo, gameRoleInfo);//支付接口

        } catch (JSONException e)
        {
            e.printStackTrace();
            // The JSON error message becomes the failure reason, and Payment.pay is never called.
            onPayResultFailure(e.getMessage());
        }
    }

    /**
     * The only message code that mHandler acts on.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Static and shared: holds the most recent doPay parameter, which the handler uses for the
     * order number.
     */
    public static PayParam payParam;

    /**
     * Built with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that constructs Core.
     */
    private Handler mHandler = new Handler()
    {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SDK_PAY_FLAG:
                {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        // Reports the order number from the static payParam, so doPay must have
                        // set it before such a message arrives.
                        onPayResultSuccess(payParam.getOrderNo());
                    } else
                    {
                        onPayResultFailure("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    public Core() {
    }

    @Override
    public void onStart()
    {
        // Each lifecycle hook runs the superclass first and then forwards the same event to
        // QuickSDK with the current activity.
        super.onStart();
        Sdk.getInstance().onStart(getActivity());
    }

    @Override
    public void onRestart()
    {
        super.onRestart();
        Sdk.getInstance().onRestart(getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        Sdk.getInstance().onResume(getActivity());
    }

    @Override
    public void onPause()
    {
        super.onPause();
        Sdk.getInstance().onPause(getActivity());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Sdk.getInstance().onStop(getActivity());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Sdk.getInstance().onDestroy(getActivity());
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results so that QuickSDK screens can receive their responses.
        Sdk.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
    }
}
