package com.garraria.tureself.match;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.garraria.tureself.R;
import com.garraria.tureself.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static com.garraria.tureself.TestSupport.next;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/match-shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        Cards.otherUser("13800000791", "截图甲", "女", false);
        Cards.otherUser("13800000792", "截图乙", "男", false);
        Activity welcome = TestSupport.launch();
        welcome.findViewById(R.id.tv_skip).performClick();
        Activity main = next(welcome);
        Cards.open(main, false);
        Cards.settle();
        shot(main.getWindow().getDecorView(), "cards");
        float w = Cards.stack(main).getWidth();
        long t = Cards.press(Cards.stack(main));
        Cards.move(Cards.stack(main), t, 0, 0, -w * 0.25f, 0);
        Cards.settle();
        shot(main.getWindow().getDecorView(), "drag");
    }
}
