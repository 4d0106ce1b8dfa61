/*
 * Drives the result screen reached from the first module card through a whole orange cycle against
 * the test server. The balance is raised on the server first. Unlocking every page then lowers
 * both the server balance and the total the screen keeps, and sharing the result raises both
 * again. Each check after a tap polls with waitFor, because the replies arrive later.
 */
package com.garraria.tureself.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garraria.tureself.R;
import com.garraria.tureself.TestSupport;
import com.garraria.tureself.home.HomeTest;
import com.garraria.tureself.home.MainActivity;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Store;

import static com.garraria.tureself.TestSupport.dialogView;
import static com.garraria.tureself.TestSupport.next;
import static com.garraria.tureself.TestSupport.tap;
import static com.garraria.tureself.TestSupport.waitFor;
import static com.garraria.tureself.home.HomeTest.backToModules;
import static com.garraria.tureself.home.HomeTest.balance;
import static com.garraria.tureself.home.HomeTest.checkHand;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TestResult2Test {

    /**
     * Unlocking every page with oranges takes them from the balance the screen keeps, as the server does; then a
     * shared result earns oranges, and the screen reads the grown balance.
     */
    @Test
    public void unlockingAllLowersTheKeptBalanceAndASharedResultRaisesIt() throws Exception {
        MainActivity main = (MainActivity) TestSupport.newUser("13900060005", "全开", "男");
        String uid = SharedPreferenceUtil.getStringData(MyUrl.uid);
        checkHand(uid);
        Store store = TestSupport.server().store();
        synchronized (store) {
            // a recharge made elsewhere: six pages at 20 each, and 10 more
            store.oranges(store.user(uid), 130, "充值");
        }
        RecyclerView grid = backToModules(main);
        tap(grid.getChildAt(0).findViewById(R.id.rl_1));
        TestResult2 result = (TestResult2) next(main);
        // The screen reads the balance when it opens, and waiting for 130 shows the value came
        // from the server.
        waitFor(() -> result.total == 130);

        tap(result.findViewById(R.id.btn_all));
        // The confirm dialog asks for 120, so the 130 leaves 10; that is checked below on both the
        // server and the screen.
        assertEquals("120", ((TextView) dialogView(result, R.id.tv_need_num)).getText().toString());
        tap(dialogView(result, R.id.tv_jiesuo));
        waitFor(() -> result.tv1.getVisibility() == View.VISIBLE);
        // After the unlock the share entry shows and the unlock-all bar goes away.
        assertEquals(View.GONE, result.rlAll.getVisibility());
        assertEquals(10, balance(uid));
        assertEquals(10, result.total);

        tap(result.tv1);
        tap(dialogView(result, R.id.ll_pengyouquan));
        // Sharing earns 10, so 10 becomes 20 on the screen and on the server.
        waitFor(() -> result.total == 20);
        assertEquals(20, balance(uid));
    }
}
