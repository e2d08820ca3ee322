/*
 * Starts AppActivity under Robolectric against the server from the test base and drives the
 * UserSdk calls that the game's Lua code makes: login, switch account, payment, role reports,
 * info, quit and the activity lifecycle. Results come back as strings "<handler>: <json>" in
 * Cocos2dxLuaJavaBridge.calls, and lua() waits for the one sent to a given handler number. Before
 * each test, UserSdk's static isInit and the recorded bridge calls are reset, because both outlive
 * a test; handlers 1 to 4 are then registered before the activity is built.
 */
package com.lanvelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.EldaLio.SdkTestBase;
import com.EldaLio.config.AppConfig;
import com.google.gson.JsonObject;
import com.lanvelor.userSdk.UserSdk;

import cn.uc.gamesdk.UCGameSdk;

import java.lang.reflect.Field;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class AppActivityTest extends SdkTestBase {

    /**
     * goodsId ends in 6, and the test expects an amount of 6.00; playerLevel is a JSON number
     * here, yet the order must carry level as "3".
     */
    private static final String PAY = "{\"orderId\":\"o1\",\"goodsId\":\"gold6\",\"ext\":\"e\",\"serverName\":\"s\",\"serverId\":\"1\","
            + "\"playerName\":\"p\",\"userId\":\"u1\",\"playerId\":\"9\",\"playerLevel\":3,\"balance\":\"0\",\"currency\":\"c\","
            + "\"vip\":\"1\",\"partyName\":\"g\"}";
    /**
     * playerVip (2) and gold (7) have distinct values, so the test can tell that the Basic/Role
     * request takes vip from playerVip and currency from gold.
     */
    private static final String ROLE = "{\"userId\":\"u1\",\"sceneId\":\"levelUp\",\"processId\":\"1\",\"playerId\":\"9\",\"roleTime\":\"5\","
            + "\"playerName\":\"p\",\"playerLevel\":\"3\",\"serverId\":\"1\",\"serverName\":\"s\",\"balance\":\"0\",\"playerVip\":\"2\","
            + "\"gold\":\"7\",\"power\":\"1\"}";

    private ActivityController<AppActivity> game;

    @Before
    public void startGame() throws Exception {
        // Clearing isInit before the activity starts means gameInit waits for this test's own
        // init, not one left over from an earlier test.
        setStatic(UserSdk.class, "isInit", false);
        Cocos2dxLuaJavaBridge.calls.clear();
        // The tests read login results from handler 1 and switch-account results from handler 4.
        UserSdk.registerLuaFunc(1, 2, 3, 4);
        game = Robolectric.buildActivity(AppActivity.class).setup();
    }

    private void gameInit() throws Exception {
        // UserSdk's isInit is read by reflection, through getStatic.
        waitFor(() -> Boolean.TRUE.equals(getStatic("isInit")));
    }

    private static Object getStatic(String name) {
        try {
            Field f = UserSdk.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * substring(3) drops a prefix such as "1: ", which is three characters only for a one-digit
     * handler; "1: {...}" becomes "{...}".
     */
    private JSONObject lua(int handler) throws Exception {
        waitFor(() -> Cocos2dxLuaJavaBridge.calls.stream().anyMatch(c -> c.startsWith(handler + ": ")));
        // The first matching call is taken, which is the right one because calls is cleared before
        // each test.
        String call = Cocos2dxLuaJavaBridge.calls.stream().filter(c -> c.startsWith(handler + ": ")).findFirst().get();
        return new JSONObject(call.substring(3));
    }

    @Test
    public void loginReachesTheLoginHandler() throws Exception {
        gameInit();
        UserSdk.login();
        // The positive button of the dialog shown by login accepts the login; the negative button
        // in the next test makes it fail.
        click(DialogInterface.BUTTON_POSITIVE);
        JSONObject result = lua(1);
        assertEquals(0, result.getInt("code"));
        assertTrue(result.getString("uid").startsWith("U"));
        assertEquals(64, result.getString("token").length());
        assertTrue(result.getString("userName").startsWith("uc_"));
    }

    @Test
    public void loginBeforeInitRetriesInitAndFailedLoginGivesEmptyValues() throws Exception {
        // The first request is the one sent at startup; with isInit cleared, login must send a
        // second request, to Basic/Init.
        waitFor(() -> server.requests.size() == 1);
        setStatic(UserSdk.class, "isInit", false);
        UserSdk.login();
        waitFor(() -> server.requests.size() == 2);
        assertEquals("Basic/Init", server.requests.get(1).get("path").getAsString());
        gameInit();

        UserSdk.login();
        click(DialogInterface.BUTTON_NEGATIVE);
        JSONObject result = lua(1);
        // A failed login reaches the handler with code 1 and with uid and token as empty strings,
        // not missing.
        assertEquals(1, result.getInt("code"));
        assertEquals("", result.getString("uid"));
        assertEquals("", result.getString("token"));
    }

    @Test
    public void switchAccountCallsTheLogoutHandler() throws Exception {
        gameInit();
        UserSdk.switchAccount();
        assertEquals("", lua(4).getString("msg"));
    }

    @Test
    public void payGoodsAndPayGoldReachOrderAndUc() throws Exception {
        gameInit();
        UserSdk.login();
        click(DialogInterface.BUTTON_POSITIVE);
        lua(1);
        UserSdk.payGoods(PAY);
        // The pay flow is complete once UCGameSdk has recorded a payment.
        waitFor(() -> UCGameSdk.defaultSdk().lastPay != null);
        JsonObject order = server.last("Pay/Order");
        assertEquals("o1", order.get("billNo").getAsString());
        assertEquals("gold6", order.get("goodsCode").getAsString());
        assertEquals("3", order.get("level").getAsString());
        assertEquals("6.00", UCGameSdk.defaultSdk().lastPay.get("amount"));

        server.requests.clear();
        // Without orderId no request should be sent, so there is no event to wait for: the test
        // sleeps, calls waitFor with a condition that is already true, and then expects no
        // Pay/Order.
        UserSdk.payGold(PAY.replace("\"orderId\":\"o1\",", ""));
        Thread.sleep(1500);
        waitFor(() -> true);
        assertNull(server.last("Pay/Order"));
    }

    @Test
    public void roleNotificationsSendVipFromPlayerVipAndCurrencyFromGold() throws Exception {
        gameInit();
        UserSdk.login();
        click(DialogInterface.BUTTON_POSITIVE);
        lua(1);
        // The level-change JSON has x in place of power; together with the create-role report,
        // exactly one Basic/Role request must reach the server.
        UserSdk.notifyLevelChange(ROLE.replace("\"power\":\"1\"", "\"x\":\"1\""));
        UserSdk.notifyCreateRole(ROLE);
        waitFor(() -> server.last("Basic/Role") != null);
        JsonObject role = server.last("Basic/Role");
        assertEquals("2", role.get("vip").getAsString());
        assertEquals("7", role.get("currency").getAsString());
        assertEquals(1, server.requests.stream().filter(r -> r.get("path").getAsString().equals("Basic/Role")).count());
        // The roleLevel given to UCGameSdk is the Long 3, taken from the string "3".
        assertEquals(3L, UCGameSdk.defaultSdk().lastRoleData.get("roleLevel"));
    }

    @Test
    public void getInfoGivesChannelsAndFlags() throws Exception {
        // getInfo needs no finished init.
        JSONObject info = new JSONObject(UserSdk.getInfo());
        assertEquals("aligames", info.getString("channel"));
        assertEquals("uc_fuse", info.getString("subChannel"));
        assertTrue(info.getBoolean("isSdkLogin") && info.getBoolean("isPayGoods") && info.getBoolean("isPayGold")
                && info.getBoolean("isCustomQuit"));
        assertFalse(info.getBoolean("isDebugMode"));
    }

    @Test
    public void quitConfirmEndsTheGameAndCancelLeavesIt() throws Exception {
        gameInit();
        UserSdk.quit();
        click(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(game.get().isFinishing());
        UserSdk.quit();
        // Confirming quit ends the process, which assertExits expects and contains.
        assertExits(() -> click(DialogInterface.BUTTON_POSITIVE));
        assertTrue(game.get().isFinishing());
    }

    @Test
    public void lifecycleReachesLgame() throws Exception {
        // The same list is checked after destroy, so the receiver registered at start must be
        // removed from it.
        List<?> registered = ucReceivers();
        assertEquals(1, registered.size());
        game.pause().stop().destroy();
        assertTrue(registered.isEmpty());
    }
}
