/*
 * Wraps the BaiduAction SDK in static helpers that share the baiduinit flag. baiduInit raises the
 * flag only when the id is positive and the key is non-empty, then applies the privacy status at
 * once. Every helper except setBaiDuOaid checks the flag and only logs while it is false. Each
 * report builds a small JSONObject and passes it to logAction under a fixed action name.
 */
package com.dradenor;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobads.action.BaiduAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BaiduSdkUtil {

    /**
     * Set true only by baiduInit, after BaiduAction.init returns. Nothing here resets it, so once
     * raised, later calls all treat the SDK as ready.
     */
    public static boolean baiduinit = false;


    /**
     * Set true each time baiduSetPrivacyStatus gets past the init check and calls the SDK.
     */
    public static boolean baiduPrivacy = false;

    public static void baiduInit(Context mContext, long id, String key) {
        // A zero or negative id, or an empty key, leaves the SDK uninitialised and the flag false.
        // All gated helpers then only log.
        if (id > 0 && !TextUtils.isEmpty(key)) {
            Log.d("advertLog", "百度初始化");
            BaiduAction.setPrintLog(true);
            BaiduAction.init(mContext, id, key);
            // The flag must be raised before baiduSetPrivacyStatus, because that method returns
            // without calling the SDK while the flag is false.
            baiduinit = true;
            baiduSetPrivacyStatus();
            BaiduAction.setActivateInterval(mContext, 7);
        }
    }

    public static void baiduSetPrivacyStatus() {
        if (!baiduinit) {
            Log.d("advertLog", "百度sdk未初始化");
        } else {
            Log.d("advertLog", "百度执行隐私协议");
            BaiduAction.setPrivacyStatus(1);
            baiduPrivacy = true;
        }
    }

    /**
     * This method does not check baiduinit, so it reaches the SDK even before init. A null or
     * empty value is only logged.
     */
    public static void setBaiDuOaid(String Oaid) {
        Log.d("advertLog", "baidu-设置oaid " + Oaid);
        if (!TextUtils.isEmpty(Oaid)) {
            BaiduAction.setOaid(Oaid);
        } else {
            Log.d("advertLog", "oaid == null");
        }
    }

    /**
     * 百度权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void baiduOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant result reaches the SDK only after init. Before init it is dropped after a log
        // line.
        if (!baiduinit) {
            Log.d("advertLog", "百度sdk未初始化");
        } else {
            Log.d("advertLog", "baidu_action 权限回调 requestCode ：" + requestCode);
            BaiduAction.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 注册上报
     *
     * @param registerType
     */
    public static void registerAction(String registerType) {
        if (!baiduinit) {
            Log.d("advertLog", "百度sdk未初始化");
        } else {
            // logAction is inside the try, so if put throws JSONException the REGISTER event is
            // not sent.
            try {
                Log.d("advertLog", "baidu_action 百度注册上报");
                JSONObject actionParam = new JSONObject();
                actionParam.put("registerType", registerType);
                BaiduAction.logAction("REGISTER", actionParam);
            } catch (JSONException e) {
                Log.e("advertLog", "catch", e);
            }
        }

    }

    /**
     * 支付上报
     *
     * @param money
     */
    public static void purchaseAction(float money) {
        if (!baiduinit) {
            Log.d("advertLog", "百度sdk未初始化");
        } else {
            Log.d("advertLog", "baidu_action 百度支付上报");
            JSONObject actionParam = new JSONObject();
            try {
                // The amount is scaled by 100 before reporting; for example, 6.0f becomes 600.0.
                // Here a JSONException is printed, and the PURCHASE event is still sent with
                // whatever the object holds.
                actionParam.put("purchase_money", money * 100);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("newadvert", "baidu_action 金额" + money * 100);
            BaiduAction.logAction("PURCHASE", actionParam);
        }

    }

    /**
     * 创号上报
     *
     * @param roleName
     *      角色名
     */
    public static void createRoleAction(String roleName) {
        if (!baiduinit) {
            Log.d("advertLog", "百度sdk未初始化");
        } else {
            // This follows the same pattern as registerAction: a JSONException skips the
            // CREATE_ROLE event.
            try {
                Log.d("advertLog", "baidu_action 百度创角上报");
                JSONObject actionParam = new JSONObject();
                actionParam.put("roleName", roleName);
                BaiduAction.logAction("CREATE_ROLE", actionParam);
            } catch (JSONException e) {
                Log.e("advertLog", "catch", e);

            }
        }

    }

    /**
     * 登录上报
     *
     * @param loginType
     */
    public static void loginAction(String loginType) {
        if (!baiduinit) {
            Log.d("advertLog", "百度sdk未初始化");
        } else {
            // This reports a LOGIN event with the given loginType, following the same pattern as
            // registerAction.
            try {
                Log.d("advertLog", "baidu_action 百度登录上报");
                JSONObject actionParam = new JSONObject();
                actionParam.put("loginType", loginType);
                BaiduAction.logAction("LOGIN", actionParam);
            } catch (JSONException e) {
                Log.e("advertLog", "catch", e);

            }
        }

    }

    /**
     * 申请权限
     *
     * @param mActivity
     */
    public static void checkAndRequestPermission(Activity mActivity) {

        Log.d("advertLog", "百度权限回调");
        if (!baiduinit) {
            Log.d("advertLog", "百度sdk未初始化");
        } else {
            // The privacy status is applied again before any permission request is made.
            baiduSetPrivacyStatus();

            // Runtime permission checks exist only from Android M (API 23), so older versions skip
            // the request entirely.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> lackedPermission = new ArrayList<>();
                if (!(mActivity.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
                    Log.d("advertLog", "baidu_action 没有READ_PHONE_STATE权限");
                    lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
                } else {
                    Log.d("advertLog", "baidu_action 有READ_PHONE_STATE权限");
                }
                if (lackedPermission.size() > 0) {
                    Log.d("advertLog", "baidu_action 百度继续申请权限");
                    String[] requestPermissions = new String[lackedPermission.size()];
                    lackedPermission.toArray(requestPermissions);
                    // Only READ_PHONE_STATE is ever collected, so the array holds at most one
                    // entry. The result comes back to the activity with request code 1024, and the
                    // activity can pass it on through permissionsResultAdvert.
                    mActivity.requestPermissions(requestPermissions, 1024);
                }
            }
        }


    }


}
