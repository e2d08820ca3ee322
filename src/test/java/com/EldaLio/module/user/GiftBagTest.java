/*
 * Tests of the gift-bag screens in BaseAccountActivity against SdkServer: the two tabbed lists,
 * paging, pull-down refresh, the detail page, claiming with a server and role chosen in
 * GiftBagRoleSelectDialog, and copying codes. Views are found by resource name through
 * MResources.getId, and dialog and row contents are reached by child index, so the tests depend on
 * the layouts' child order. Helpers drive RefreshListView by hand: loadMore triggers its load-more
 * check, and touch events trigger its pull refresh. The server holds 25 receivable bags, listed
 * ten at a time.
 */
package com.EldaLio.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.EldaLio.SdkTestBase;
import com.EldaLio.module.user.fragment.account.BaseAccountActivity;
import com.EldaLio.module.user.fragment.giftBag.GiftBagDetailFragment;
import com.EldaLio.utils.MResources;
import com.EldaLio.wight.GiftBagRoleSelectDialog;
import com.EldaLio.wight.PullToRefresh.RefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class GiftBagTest extends SdkTestBase {

    /**
     * Resource names of the two tab lists: bags that can be claimed and bags already claimed.
     */
    private static final String RECEIVE = "k_frg_gift_bag_receiveGiftBag_listView";
    private static final String MINE = "k_frg_gift_bag_my_gift_bag_listView";
    private BaseAccountActivity center;

    private void open() throws Exception {
        start();
        init();
        login();
        center = Robolectric.buildActivity(BaseAccountActivity.class).setup().get();
        // Logs in first; the center loads the first page of ten receivable bags on its own.
        waitFor(() -> list(RECEIVE).getCount() == 10);
    }

    private View view(String id) {
        return center.findViewById(MResources.getId(center, id));
    }

    private RefreshListView list(String id) {
        return (RefreshListView) view(id);
    }

    private String text(String id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static String text(View row) {
        return ((TextView) ((ViewGroup) row).getChildAt(0)).getText().toString();
    }

    private View row(String list, int position) {
        // Builds a new row from the adapter with no recycled view, so it reflects the adapter's
        // data even for rows that are not laid out.
        return list(list).getAdapter().getView(position, null, list(list));
    }

    /** The title bar: back arrow and title. */
    private ViewGroup titleBar() {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) center.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private boolean underlined(int tab) {
        ViewGroup tabs = (ViewGroup) view("k_frg_gift_bag_underLinePageIndicator");
        // Child 1 of a tab is its underline, visible only on the selected tab.
        return ((ViewGroup) tabs.getChildAt(tab)).getChildAt(1).getVisibility() == View.VISIBLE;
    }

    private ViewGroup roleDialog() {
        Dialog dialog = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // Keeps the last GiftBagRoleSelectDialog among all dialogs shown, so the newest one
            // wins.
            dialog = shown instanceof GiftBagRoleSelectDialog ? shown : dialog;
        }
        // The dialog's root layout: child 0 is a title, 1 the server list, 2 the role list and 3
        // the button row.
        return dialog == null ? null : (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void loadMore(RefreshListView list) {
        // Selecting the last row and idling lays the list out so that getLastVisiblePosition
        // equals getCount() - 1, which onScrollStateChanged checks before it calls onLoadingMore.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Child 1 of a list row opens that bag's detail.
     */
    private void openDetail(int position) throws Exception {
        ((ViewGroup) row(RECEIVE, position)).getChildAt(1).performClick();
        // Without running the looper, so that no answer has arrived yet.
        center.getSupportFragmentManager().executePendingTransactions();
    }

    private void claimWith(int serverAt, int roleAt) throws Exception {
        // The operate button asks for a server and role; on the first press there may be no server
        // list yet.
        view("k_item_gift_bag_detail_operate").performClick();
        if (roleDialog() == null) {
            // The server list had not arrived: fetch it as offered.
            click(DialogInterface.BUTTON_POSITIVE);
            waitFor(() -> roleDialog() != null && ((ListView) roleDialog().getChildAt(1)).getCount() == 3);
        }
        ((ListView) roleDialog().getChildAt(1)).performItemClick(null, serverAt, serverAt);
        // Waits for the chosen server's roles, then picks a role and presses child 1 of the button
        // row, which sends the claim.
        waitFor(() -> ((ListView) roleDialog().getChildAt(2)).getCount() > 0);
        ((ListView) roleDialog().getChildAt(2)).performItemClick(null, roleAt, roleAt);
        ((ViewGroup) roleDialog().getChildAt(3)).getChildAt(1).performClick();
    }

    @Test
    public void tabsAndSwipesMoveThePagerAndTheUnderline() throws Exception {
        open();
        // On the list screen the title is the gift-bag title and the back arrow is hidden.
        assertEquals("礼包", ((TextView) titleBar().getChildAt(1)).getText().toString());
        assertFalse(titleBar().getChildAt(0).isShown());
        ViewGroup tabs = (ViewGroup) view("k_frg_gift_bag_underLinePageIndicator");
        assertEquals("领取礼包", ((TextView) ((ViewGroup) tabs.getChildAt(0)).getChildAt(0)).getText().toString());
        assertTrue(underlined(0));
        // Clicking tab 1 moves the pager, and moving the pager back in code moves the underline
        // too, so both directions stay in step.
        tabs.getChildAt(1).performClick();
        ViewPager pager = (ViewPager) view("k_frg_gift_bag_viewPager");
        assertEquals(1, pager.getCurrentItem());
        assertTrue(underlined(1) && !underlined(0));
        pager.setCurrentItem(0);
        assertTrue(underlined(0) && !underlined(1));
    }

    @Test
    public void receivableListPagesByTenAndReloadsOnPullDown() throws Exception {
        open();
        RefreshListView list = list(RECEIVE);
        loadMore(list);
        waitFor(() -> list.getCount() == 20);
        // Second page: row 10 holds the eleventh bag, and the request's length was 10, the number
        // of bags already listed.
        assertEquals("礼包11", text(row(RECEIVE, 10)));
        assertEquals("10", server.last("Gift/List").get("length").getAsString());

        // Back at the top, so the down counts as a pull; the 390-pixel drag from y 10 to 400 is
        // more than the 120-pixel threshold and refreshes.
        list.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        // The refresh reloads from length 0 and leaves only the first ten.
        waitFor(() -> list.getCount() == 10);
        assertEquals("0", server.last("Gift/List").get("length").getAsString());

        // Past the last bag the server answers "noData": the empty view shows.
        loadMore(list);
        waitFor(() -> list.getCount() == 20);
        loadMore(list);
        // After the reload, paging gives 10 + 10 = 20 and then 5 more for 25, the last bag; the
        // fourth load finds nothing.
        waitFor(() -> list.getCount() == 25);
        loadMore(list);
        waitFor(() -> view("k_frg_gift_bag_receiveGiftBag_noData").isShown());
        assertFalse(list.isShown());
    }

    @Test
    public void aListErrorWithNothingListedShowsTheEmptyView() throws Exception {
        open();
        // Stopped and set to null, so the new center's list requests fail and the next test's
        // @Before builds a new server.
        server.stop();
        server = null;
        center = Robolectric.buildActivity(BaseAccountActivity.class).setup().get();
        waitFor(() -> view("k_frg_gift_bag_receiveGiftBag_noData").isShown()
                && view("k_frg_my_gift_bag_receiveGiftBag_noData").getVisibility() == View.VISIBLE);
    }

    @Test
    public void detailClaimsTheBagAndCopiesItsCode() throws Exception {
        open();
        openDetail(0);
        assertEquals("礼包详情", ((TextView) titleBar().getChildAt(1)).getText().toString());
        assertTrue(titleBar().getChildAt(0).isShown());
        // No server list yet: the user is offered to fetch it.
        view("k_item_gift_bag_detail_operate").performClick();
        // Without a server list, the operate button shows this alert; accepting it fetches the
        // list and opens the role dialog with three servers.
        assertEquals("无法获取区服列表，请先获取区服列表", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> roleDialog() != null && ((ListView) roleDialog().getChildAt(1)).getCount() == 3);
        waitFor(() -> "礼包1".equals(text("k_item_gift_bag_detail_name")));
        // The detail of bag 1: 97% left, one day left and two content rows.
        assertEquals("97%", text("k_item_gift_bag_detail_leaveCount"));
        assertEquals("剩余1天", text("k_item_gift_bag_detail_leaveTime"));
        ListView rows = (ListView) view("k_item_gift_bag_detail_listView");
        assertEquals(2, rows.getCount());

        // The last server has no roles; the first has two.
        ((ListView) roleDialog().getChildAt(1)).performItemClick(null, 2, 2);
        waitFor(() -> ((TextView) roleDialog().getChildAt(0)).getText().toString().endsWith("暂无角色"));
        assertEquals(0, ((ListView) roleDialog().getChildAt(2)).getCount());
        ((ViewGroup) roleDialog().getChildAt(3)).getChildAt(0).performClick();
        // Server 0 with role 1 is sent as serverId "1" and roleId "1-2".
        claimWith(0, 1);
        waitFor(() -> view("k_item_gift_bag_detail_showCode_ll").isShown());
        JsonCheck.claim(server.last("Gift/Receive"), "g1", "1", "1-2");
        String code = text("k_item_gift_bag_detail_code");
        assertTrue(code.startsWith("CODE"));
        // The claim reloads the detail; its rows replace those of the first load.
        waitFor(() -> ShadowLog.getLogsForTag("Lgame").stream().filter(l -> l.msg.startsWith("礼包详情数据")).count() == 2);
        // Two detail-data log lines mean the reload has finished; the adapter still has 2 rows,
        // not 4.
        assertEquals(2, rows.getAdapter().getCount());
        // Once the bag is claimed, the button shows the claimed text and no longer takes clicks.
        assertEquals("已领取", text("k_item_gift_bag_detail_operate"));
        assertFalse(view("k_item_gift_bag_detail_operate").isClickable());
        view("k_item_gift_bag_detail_copy").performClick();
        ClipboardManager clip = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("礼包码复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void returnStatesAndAnEmptyBagBehaveAsTheDetailSays() throws Exception {
        open();
        loadMore(list(RECEIVE));
        waitFor(() -> list(RECEIVE).getCount() == 20);
        loadMore(list(RECEIVE));
        waitFor(() -> list(RECEIVE).getCount() == 25);
        // Bag 25, the last, has none left: 0%, the all-claimed text and no clicks.
        openDetail(24);
        waitFor(() -> "已领取完".equals(text("k_item_gift_bag_detail_operate")));
        assertEquals("0%", text("k_item_gift_bag_detail_leaveCount"));
        assertFalse(view("k_item_gift_bag_detail_operate").isClickable());
        // Going back reloads the list from the start, so it holds ten rows again.
        center.onBackPressed();
        waitFor(() -> list(RECEIVE).getCount() == 10);

        // State 1: the alert, then the code.
        openDetail(4);
        claimWith(0, 0);
        waitFor(() -> view("k_item_gift_bag_detail_showCode_ll").isShown());
        assertEquals("礼包码已同时发到游戏邮箱", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // State 2 (claimed already): only the alert. State 3: the button is disabled.
        GiftBagDetailFragment detail = (GiftBagDetailFragment) center.getSupportFragmentManager().findFragmentById(center.containerId);
        // States 2 and 3 are fed straight into the fragment's success callback, since the server
        // answers bag 5 with state 1.
        detail.getGiftBagSuccess(2, "", "您已领取过该礼包");
        assertEquals("您已领取过该礼包", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        detail.getGiftBagSuccess(3, "", "");
        assertFalse(view("k_item_gift_bag_detail_operate").isClickable());
    }

    @Test
    public void backReturnsToTheListsWhichReload() throws Exception {
        open();
        openDetail(1);
        // Cleared so that the list requests checked below can only come from going back.
        server.requests.clear();
        center.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("礼包", ((TextView) titleBar().getChildAt(1)).getText().toString());
        waitFor(() -> server.last("Gift/List") != null && server.last("Gift/MyList") != null);
        // Going back reloads both lists, the receivable one from length 0.
        assertEquals("0", server.last("Gift/List").get("length").getAsString());
        waitFor(() -> list(RECEIVE).getCount() == 10);
    }

    @Test
    public void myBagsListClaimedCodesAndCopyThem() throws Exception {
        open();
        openDetail(2);
        // Claims bag 3, at position 2, on server 1 with role 0.
        claimWith(1, 0);
        waitFor(() -> view("k_item_gift_bag_detail_showCode_ll").isShown());
        String code = text("k_item_gift_bag_detail_code");
        center.onBackPressed();
        waitFor(() -> list(MINE).getCount() == 1);
        // A claimed-list row shows the bag name and its code on two lines; its child 1 copies the
        // code.
        assertEquals("礼包3\n" + code, text(row(MINE, 0)));
        ((ViewGroup) row(MINE, 0)).getChildAt(1).performClick();
        ClipboardManager clip = (ClipboardManager) center.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());

        // Paging: the next ten after the only one answer "noData", which shows the empty view.
        loadMore(list(MINE));
        waitFor(() -> view("k_frg_my_gift_bag_receiveGiftBag_noData").getVisibility() == View.VISIBLE);
        assertEquals("10", server.last("Gift/MyList").get("length").getAsString());
    }

    @Test
    public void presenterFailuresReachTheViews() throws Exception {
        open();
        // A detail for the unknown id "g99" is added directly, and the server's error reaches the
        // view as a toast.
        GiftBagDetailFragment detail = new GiftBagDetailFragment();
        android.os.Bundle args = new android.os.Bundle();
        args.putString(GiftBagDetailFragment.GIFT_BAG_ID, "g99");
        detail.setArguments(args);
        // commitNow runs the fragment's setup synchronously, so its detail request is sent before
        // the wait.
        center.getSupportFragmentManager().beginTransaction().add(center.containerId, detail).commitNow();
        waitFor(() -> "礼包不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.last("Gift/Detail"));
    }

    /** Checks of a claim as the server received it. */
    private static final class JsonCheck {
        /**
         * Values are compared as strings, whatever JSON type the server recorded.
         */
        static void claim(com.google.gson.JsonObject sent, String gift, String serverId, String roleId) {
            assertEquals(gift, sent.get("giftId").getAsString());
            assertEquals(serverId, sent.get("serverId").getAsString());
            assertEquals(roleId, sent.get("roleId").getAsString());
        }
    }
}
