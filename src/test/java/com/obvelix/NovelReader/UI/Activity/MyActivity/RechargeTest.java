/*
 * Walks user 10001 through the recharge screen: the my tab's recharge button opens it, and the
 * test checks the balance and every item the server lists. It then places one order on the wx
 * channel and one on the ali channel. New orders are read from the server's orders list by offset
 * from its starting size. So the test relies on each click appending exactly one order at the end,
 * first at index before and then at before+1. It ends by checking that neither order is paid and
 * that the user's coins are unchanged.
 */
package com.obvelix.NovelReader.UI.Activity.MyActivity;

import static com.obvelix.NovelReader.UI.Activity.MyActivity.PersonalInfoTest.clickRow;
import static com.obvelix.NovelReader.UI.Activity.MyActivity.PersonalInfoTest.follow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.obvelix.NovelReader.AppTestBase;
import com.obvelix.NovelReader.R;
import com.obvelix.NovelReader.UI.Activity.MainHomeActivity.MainActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeDetailResultActivity;
import com.obvelix.NovelReader.UI.Activity.MyActivity.RechargeMapActivity.RechargeHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;
import java.util.Map;

import server.Data;
import server.StubServer;

/** Recharge (my tab "充值"): the server's items, an order through WeChat and one through Alipay; neither pays. */
public class RechargeTest extends AppTestBase {

    @Test
    public void orderWithoutPaying() throws Exception {
        Data.User u = user("10001");
        // Captured before any screen runs; it is both the expected header number and the balance
        // the user must still hold at the end.
        int coins = u.coins;
        List<Map<String, Object>> orders = StubServer.data().orders;
        // New orders are located at before and before+1 rather than searched for, which assumes
        // they are appended in click order.
        int before = orders.size();
        signIn(u.uID);
        // the my tab's "充值" button
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        main.findViewById(R.id.ll_my).performClick();
        assertTrue(idleUntil(10, () -> main.findViewById(R.id.tv_recharge) != null
                && ((TextView) main.findViewById(R.id.tv_recharge)).getText().toString().equals("充值")));
        main.findViewById(R.id.tv_recharge).performClick();
        RechargeHomeActivity a = follow(main, RechargeHomeActivity.class);
        TextView balance = a.findViewById(R.id.recharge_grid_head_number);
        assertTrue(idleUntil(10, () -> balance.getText().toString().equals(String.valueOf(coins))));
        GridView grid = a.findViewById(R.id.gv_recharge);
        for (Map<String, String> item : StubServer.data().rechargeItems) {
            // Each item must show its title and its price prefixed with ￥; an item priced 30 must
            // put ￥30 somewhere in the grid.
            assertTrue(idleUntil(10, () -> texts(grid).contains(item.get("title")) && texts(grid).contains("￥" + item.get("price"))));
        }

        // WeChat: the order is placed, the client is not installed, nothing is paid
        a.findViewById(R.id.ll_wx).performClick();
        // The channel button is clicked before the price row, so the order that appears carries
        // channel wx and rmb "30" as a string.
        clickRow(grid, "￥30");
        assertTrue(idleUntil(10, () -> orders.size() == before + 1));
        assertEquals("wx", orders.get(before).get("channel"));
        assertEquals("30", orders.get(before).get("rmb"));

        // Alipay: the order goes to the Alipay SDK, which comes back unpaid; the result screen opens
        a.findViewById(R.id.ll_zhi_fu_bao).performClick();
        // Switching to the ali channel and clicking ￥6 must append a second order at before+1 with
        // channel ali and rmb "6".
        clickRow(grid, "￥6");
        assertTrue(idleUntil(10, () -> orders.size() == before + 2));
        assertEquals("ali", orders.get(before + 1).get("channel"));
        assertEquals("6", orders.get(before + 1).get("rmb"));
        Intent[] next = new Intent[1];
        // next is a one-element array so the lambda can keep the intent it found; the wait
        // succeeds only once a started intent targets RechargeDetailResultActivity.
        assertTrue(idleUntil(20, () -> (next[0] = nextStarted(a)) != null && next[0].getComponent() != null
                && next[0].getComponent().getClassName().equals(RechargeDetailResultActivity.class.getName())));

        assertEquals(false, orders.get(before).get("paid"));
        assertEquals(false, orders.get(before + 1).get("paid"));
        assertEquals(coins, u.coins);
    }
}
