/*
 * Forwards the game's advertising calls to BaiduSdkUtil. initAdvert turns the string id into a
 * long and passes it, with the key, to the SDK setup. The register, purchase, permission-result
 * and other-action entry points each call the matching helper. Most of those helpers act only
 * after a successful init, so initAdvert has to run first.
 */
package com.dradenor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

public class AdvertPluginUtil {

    /**
     * These action names are matched with equals in otherActionAdvert, so callers must pass them
     * exactly as spelled, for example "CreatRole".
     */
    private static String PRIVACY_STATUS = "PrivacyStatus";
    private static String SET_OAID = "SetOaid";
    private static String CREATE_ROLE="CreatRole";

    /**
     * 初始化
     *
     * @param mContext
     */
    public static void initAdvert(Context mContext, String id, String key) {
        Log.d("advertLog", "百度 id  = " + id);
        // A null or empty id, or a null context, skips init. Otherwise id must parse as a long, or
        // Long.parseLong throws NumberFormatException to the caller.
        if( !TextUtils.isEmpty(id) && mContext != null ){
            long appid = Long.parseLong(id);
            BaiduSdkUtil.baiduInit(mContext, appid, key);
        }

    }

    /**
     * 广告注册
     */
    public static void registerAdvert() {
        Log.d("advertLog", "registerAction");
        BaiduSdkUtil.registerAction("fastRegister");
    }

    /**
     * 广告内购
     *
     * @param money
     */
    public static void purchaseAdvert( float money) {
        Log.d("advertLog", "purchaseAction" );
        BaiduSdkUtil.purchaseAction(money);
    }

    /**
     * 权限回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    public static void permissionsResultAdvert(int requestCode, String[] permissions, int[] grantResults) {
        Log.d("advertLog", "baiduOnRequestPermissionsResult");
        BaiduSdkUtil.baiduOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 其他调用口
     *
     * @param actionType
     * @param jsonObject
     */
    public static void otherActionAdvert(String actionType, JSONObject jsonObject) {
        Log.d("advertLog", "otherActionAdvert");
        // A null or empty actionType does nothing. So does any name that matches none of the three
        // constants.
        if (TextUtils.isEmpty(actionType)) {

        } else if (actionType.equals(PRIVACY_STATUS)) {
            BaiduSdkUtil.baiduSetPrivacyStatus();
        } else if (actionType.equals(SET_OAID)) {
            // For SetOaid and CreatRole, a null jsonObject skips the call. A missing key makes
            // optString return an empty string; setBaiDuOaid then only logs it.
            if (jsonObject != null) {
                String oaid = jsonObject.optString("oaid");
                BaiduSdkUtil.setBaiDuOaid(oaid);
            }
        }else if(actionType.equals(CREATE_ROLE)){
            if(jsonObject != null){
                String roleName = jsonObject.optString("roleName");
                BaiduSdkUtil.createRoleAction(roleName);
            }

        }

    }

}
