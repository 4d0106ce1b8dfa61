package com.garraria.tureself.activity.my;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.garraria.tureself.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garraria.tureself.TestSupport.newUser;
import static com.garraria.tureself.TestSupport.start;
import static com.garraria.tureself.TestSupport.waitFor;

@RunWith(RobolectricTestRunner.class)
public class LoginDbgScratchTest {
    @Test
    public void t() throws Exception {
        newUser("13800001399", "x", "女");
        LikeMeActicity likeMe = (LikeMeActicity) start(new Intent(RuntimeEnvironment.getApplication(), LikeMeActicity.class));
        waitFor(() -> likeMe.findViewById(R.id.tv_no_msg).getVisibility() == View.VISIBLE);
        SwipeRefreshLayout srl = likeMe.findViewById(R.id.smartrefresh);
        System.out.println("DBG size " + srl.getWidth() + "x" + srl.getHeight() + " enabled " + srl.isEnabled() + " decor " + likeMe.getWindow().getDecorView().getHeight());
        OtherPhones.pullDown(srl);
        System.out.println("DBG refreshing " + srl.isRefreshing());
        try { OtherPhones.settle(likeMe, () -> false); } catch (AssertionError e) { }
        System.out.println("DBG after refreshing " + srl.isRefreshing());
    }
}
