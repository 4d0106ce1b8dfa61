package com.garraria.tureself.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garraria.tureself.R;
import com.garraria.tureself.TestSupport;
import com.garraria.tureself.login.AgreementActivity;
import com.garraria.tureself.utils.MyUrl;
import com.garraria.tureself.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static com.garraria.tureself.TestSupport.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginShotScratchTest {
    static void shot(View root, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("/tmp/lg/shots/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void t() throws Exception {
        Activity login = openLogin();
        shot(dialogView(login, R.id.tv_tongyi).getRootView(), "zhengce");
        tap(dialogView(login, R.id.tv_butongyi));
        shot(dialogView(login, R.id.tv_tuichu).getRootView(), "zhengce2");
        tap(dialogView(login, R.id.tv_chongxin));
        agree(login);
        type(login.findViewById(R.id.et_phone), "13800001391");
        shot(login.getWindow().getDecorView(), "login_phone");
        tap(login.findViewById(R.id.btn_next));
        waitFor(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Activity code = next(login);
        type(code.findViewById(R.id.edit_security_code), "12");
        shot(code.getWindow().getDecorView(), "login_code");
        type(code.findViewById(R.id.edit_security_code), server().lastCode("13800001391"));
        tap(code.findViewById(R.id.btn_reg_login));
        waitFor(() -> org.robolectric.Shadows.shadowOf(code).peekNextStartedActivity() != null);
        Activity basic = next(code);
        shot(basic.getWindow().getDecorView(), "basic");
        tap(basic.findViewById(R.id.rl_sex));
        idle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "sex");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_done));
        tap(basic.findViewById(R.id.rl_birthday));
        idle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "date");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_date_confirm));
        ((android.widget.EditText) basic.findViewById(R.id.et_nickName)).setText("小明");
        idle();
        shot(basic.getWindow().getDecorView(), "basic_filled");
        tap(basic.findViewById(R.id.tv_save));
        waitFor(() -> org.robolectric.Shadows.shadowOf(basic).peekNextStartedActivity() != null);
        String b = SharedPreferenceUtil.getStringData(MyUrl.uid);
        newUser("13800001392", "小红", "女");
        String a = SharedPreferenceUtil.getStringData(MyUrl.uid);
        OtherPhones.api("matchOperate", "uid", b, "opponentId", a, "operation", "0", "btCode", "0");
        Activity ag = start(new Intent(RuntimeEnvironment.getApplication(), AgreementActivity.class));
        shot(ag.getWindow().getDecorView(), "agreement");
        Activity or = start(new Intent(RuntimeEnvironment.getApplication(), MyOrangeActivity.class));
        waitFor(() -> ((MyOrangeActivity) or).tvOrangeNum.getText().length() > 0 && ((MyOrangeActivity) or).tvQiandao.getText().length() > 0);
        Thread.sleep(300); idle();
        shot(or.getWindow().getDecorView(), "orange");
        tap(or.findViewById(R.id.tv_chongzhi));
        idle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "chongzhi");
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_hundred));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_chongzhi));
        idle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "fukuan");
        tap(or.findViewById(R.id.tv_share));
        shot(dialogView(or, R.id.ll_qq).getRootView(), "share");
        Activity rw = start(new Intent(RuntimeEnvironment.getApplication(), RewardActivity.class));
        Thread.sleep(300); idle();
        shot(rw.getWindow().getDecorView(), "reward");
        Activity lm = start(new Intent(RuntimeEnvironment.getApplication(), LikeMeActicity.class));
        Thread.sleep(500); idle(); Thread.sleep(500); idle();
        shot(lm.getWindow().getDecorView(), "likeme");
        tap(((android.support.v7.widget.RecyclerView) lm.findViewById(R.id.rv_like)).getChildAt(0));
        idle();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "likeme_notest");
    }
}
