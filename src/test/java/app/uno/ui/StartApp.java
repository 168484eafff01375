package app.uno.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import cardactions.PlayCardAction;

import game.State;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app under Robolectric: launches the Activity, lets the bots play until it is the
 * human's turn, or for the seconds given, and writes what the screen shows to target/screen.png.
 * Not part of the test run:
 * mvn test -Dtest=StartApp [-Dseconds=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Lets the bots play until the human, seat 0, is to play a card and no step is running, for at
     * most two minutes of game time.
     */
    static void untilHumansTurn(GameActivity activity) {
        for (int i = 0; i < 1200; i++) {
            uno.Game round = (uno.Game) activity.game.getCurrentRound();
            State state = round.getState();
            if (state instanceof PlayCardAction && state.currentAction == null
                    && round.turnSeat == activity.game.getTable().seats.get(0)) return;
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void start() throws Exception {
        GameActivity activity = Robolectric.setupActivity(GameActivity.class);
        String seconds = System.getProperty("seconds");
        if (seconds != null) {
            for (long s = 0; s < Long.parseLong(seconds) * 10; s++) {
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
        } else {
            untilHumansTurn(activity);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // The first frame asks for the images; they arrive on the main looper before the second.
        screen.draw(new Canvas(bitmap));
        ShadowLooper.idleMainLooper();
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/screen.png; scores: " + activity.game.getParam("score", ""));
    }
}
