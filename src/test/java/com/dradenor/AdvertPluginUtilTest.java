/*
 * Drives AdvertPluginUtil and BaiduSdkUtil under Robolectric and checks what reaches BaiduAction
 * by reading back the lines it logs under the BaiduAction tag. setUp resets the static baiduinit
 * and baiduPrivacy flags before each test, so state from an earlier test cannot carry over. Most
 * tests call init first, which initialises and then drains the log, so each assertion sees only
 * the calls made by the action under test. The last tests cover the guards: reports before init,
 * bad init arguments and unknown or incomplete actions must hand nothing on.
 */
package com.dradenor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdvertPluginUtilTest {

    /**
     * The Robolectric application, passed to initAdvert and given permissions in the permission
     * test.
     */
    private Application context;

    @Before
    public void setUp() {
        BaiduSdkUtil.baiduinit = false;
        BaiduSdkUtil.baiduPrivacy = false;
        context = RuntimeEnvironment.getApplication();
    }

    /** What reached the SDK stand-in since the last call, one line a call. */
    private static List<String> sdkCalls() {
        List<String> calls = ShadowLog.getLogsForTag("BaiduAction").stream()
                .map(item -> item.msg).collect(Collectors.toList());
        // Clearing lets each call return only lines logged since the previous one; without it,
        // init's own lines would appear in every later assertion.
        ShadowLog.clear();
        return calls;
    }

    private void init() {
        AdvertPluginUtil.initAdvert(context, "12345", "key");
        // Draining drops the init, privacy and interval lines so later tests can compare exact
        // lists.
        sdkCalls();
    }

    private static JSONObject json(String name, String value) throws Exception {
        return new JSONObject().put(name, value);
    }

    @Test
    public void initHandsIdAndKeyOnAndSetsPrivacyAndInterval() {
        AdvertPluginUtil.initAdvert(context, "12345", "key");
        List<String> calls = sdkCalls();
        // contains rather than an exact list, so neither the order of these steps nor any other
        // lines logged during init are checked.
        assertTrue(calls.contains("init 12345 key"));
        assertTrue(calls.contains("setPrivacyStatus 1"));
        assertTrue(calls.contains("setActivateInterval 7"));
        assertTrue(BaiduSdkUtil.baiduinit);
        assertTrue(BaiduSdkUtil.baiduPrivacy);
    }

    @Test
    public void registerReportsFastRegister() {
        init();
        AdvertPluginUtil.registerAdvert();
        assertEquals(List.of("logAction REGISTER {\"registerType\":\"fastRegister\"}"), sdkCalls());
    }

    @Test
    public void purchaseReportsMoneyTimesHundred() throws Exception {
        init();
        AdvertPluginUtil.purchaseAdvert(6.0f);
        String call = sdkCalls().get(0);
        assertTrue(call.startsWith("logAction PURCHASE "));
        // Parsing the parameter instead of comparing the whole line keeps the test independent of
        // how the number is printed, such as 600 versus 600.0.
        JSONObject param = new JSONObject(call.substring("logAction PURCHASE ".length()));
        // 6.0f must arrive as exactly 600.0; the zero delta allows no rounding difference.
        assertEquals(600.0, param.getDouble("purchase_money"), 0.0);
    }

    @Test
    public void loginReportsLoginType() {
        init();
        BaiduSdkUtil.loginAction("wechat");
        assertEquals(List.of("logAction LOGIN {\"loginType\":\"wechat\"}"), sdkCalls());
    }

    @Test
    public void createRoleReportsRoleName() throws Exception {
        init();
        // The action name is spelled CreatRole and must be reported as CREATE_ROLE.
        AdvertPluginUtil.otherActionAdvert("CreatRole", json("roleName", "hero"));
        assertEquals(List.of("logAction CREATE_ROLE {\"roleName\":\"hero\"}"), sdkCalls());
    }

    @Test
    public void privacyActionSetsPrivacyStatus() throws Exception {
        init();
        // Clearing the flag after init shows that the PrivacyStatus action sets it again, not the
        // earlier init.
        BaiduSdkUtil.baiduPrivacy = false;
        AdvertPluginUtil.otherActionAdvert("PrivacyStatus", new JSONObject());
        assertEquals(List.of("setPrivacyStatus 1"), sdkCalls());
        assertTrue(BaiduSdkUtil.baiduPrivacy);
    }

    @Test
    public void oaidActionHandsOaidOn() throws Exception {
        // There is no init here, so SetOaid must pass through even before the SDK is initialised,
        // unlike the reports checked further down.
        AdvertPluginUtil.otherActionAdvert("SetOaid", json("oaid", "abc-1"));
        assertEquals(List.of("setOaid abc-1"), sdkCalls());
    }

    @Test
    public void permissionRequestAsksForPhoneStateUntilGranted() {
        init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduSdkUtil.checkAndRequestPermission(activity);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // checkAndRequestPermission must use request code 1024, the same code that
        // permissionResultHandedOnWithCode hands back.
        assertEquals(1024, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);

        // A fresh activity is needed after the grant so that no earlier request is left on it; the
        // absence of any request shows the method only asks while the permission is missing.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity granted = Robolectric.buildActivity(Activity.class).setup().get();
        BaiduSdkUtil.checkAndRequestPermission(granted);
        assertNull(shadowOf(granted).getLastRequestedPermission());
    }

    @Test
    public void permissionResultHandedOnWithCode() {
        init();
        AdvertPluginUtil.permissionsResultAdvert(1024, new String[] {"p"}, new int[] {0});
        // The code and both arrays must reach the SDK unchanged, as shown by their Arrays.toString
        // form.
        assertEquals(List.of("onRequestPermissionsResult 1024 [p] [0]"), sdkCalls());
    }

    @Test
    public void reportsBeforeInitAreDropped() throws Exception {
        // Without init, baiduinit stays false from setUp, so every report, including PrivacyStatus
        // with a null parameter, must be dropped without throwing.
        AdvertPluginUtil.registerAdvert();
        AdvertPluginUtil.purchaseAdvert(6.0f);
        AdvertPluginUtil.otherActionAdvert("CreatRole", json("roleName", "hero"));
        BaiduSdkUtil.loginAction("wechat");
        AdvertPluginUtil.otherActionAdvert("PrivacyStatus", null);
        AdvertPluginUtil.permissionsResultAdvert(1024, new String[] {"p"}, new int[] {0});
        assertEquals(List.of(), sdkCalls());
        // The flag staying false shows that PrivacyStatus is also ignored before init.
        assertFalse(BaiduSdkUtil.baiduPrivacy);
    }

    @Test
    public void initNeedsContextDecimalIdAboveZeroAndKey() {
        // Each call breaks one rule: an empty id, a null context, id 0 or an empty key. None of
        // them may reach the SDK or set baiduinit.
        AdvertPluginUtil.initAdvert(context, "", "key");
        AdvertPluginUtil.initAdvert(null, "12345", "key");
        AdvertPluginUtil.initAdvert(context, "0", "key");
        AdvertPluginUtil.initAdvert(context, "12345", "");
        assertEquals(List.of(), sdkCalls());
        assertFalse(BaiduSdkUtil.baiduinit);
        // A non-numeric id is parsed without catching the failure, so NumberFormatException
        // escapes initAdvert, and the flag must still be false afterwards.
        assertThrows(NumberFormatException.class, () -> AdvertPluginUtil.initAdvert(context, "abc", "key"));
        assertFalse(BaiduSdkUtil.baiduinit);
    }

    @Test
    public void emptyUnknownOrIncompleteActionsHandNothingOn() throws Exception {
        init();
        // Action names are matched case-sensitively, so setoaid counts as unknown. A missing key
        // or a null parameter object hands nothing on, even for known actions.
        AdvertPluginUtil.otherActionAdvert("", json("oaid", "abc-1"));
        AdvertPluginUtil.otherActionAdvert("setoaid", json("oaid", "abc-1"));
        AdvertPluginUtil.otherActionAdvert("SetOaid", new JSONObject());
        AdvertPluginUtil.otherActionAdvert("SetOaid", null);
        AdvertPluginUtil.otherActionAdvert("CreatRole", null);
        assertEquals(List.of(), sdkCalls());
    }
}
