package com.garraria.tureself.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garraria.tureself.activity.my.FeedBackActivity;
import com.garraria.tureself.activity.my.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static com.garraria.tureself.TestSupport.newUser;
import static com.garraria.tureself.TestSupport.start;
import static com.garraria.tureself.TestSupport.waitFor;

/** Scratch: screenshots of helper me's screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeShotScratch {
    static void shot(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/me/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        Activity main = newUser("13800001299", "截图", "女");
        Activity set = start(new Intent(main, SettingActivity.class));
        waitFor(() -> ((android.widget.TextView) set.findViewById(com.garraria.tureself.R.id.tv_sex)).getText().length() > 0);
        shot(set, "setting");
        shot(start(new Intent(main, FeedBackActivity.class)), "feedback");
    }
}
