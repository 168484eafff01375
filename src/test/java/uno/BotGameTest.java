/*
 * Runs games of four bots with a StepAnimator registered as listener, which carries out the game's
 * steps on the main looper that the tests advance through ShadowLooper. Games are written to JSON
 * text with Writer and read with Reader into a fresh model; a read game must write out the same
 * text and play on to the end. The table's card count is checked as play goes.
 */
package uno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.uno.ui.GameActivity;
import app.uno.ui.GameSettingsFactory;
import control.PlayerController;
import dragdrop.StepAnimator;
import game.PlayerKind;
import game.State;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import persistence.Reader;
import persistence.Writer;

/** Four bots play whole games through the animator on the main looper; games are saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class BotGameTest {
    final GameSettingsFactory factory = new GameSettingsFactory(RuntimeEnvironment.getApplication());

    /**
     * The animator is added before the first step, so it hears that step and carries play on.
     */
    StepAnimator start(UnoGame game) {
        StepAnimator animator = new StepAnimator(game, new PlayerController(RuntimeEnvironment.getApplication()));
        game.listeners.add(animator);
        game.step();
        return animator;
    }

    public static String write(UnoGame game) {
        Writer writer = new Writer();
        game.write(writer);
        return writer.toString();
    }

    /**
     * readObject fills the given fresh model in place; that same object is returned.
     */
    UnoGame read(String text) throws Exception {
        UnoGame game = factory.createModel();
        new Reader(text, factory, game).readObject(game);
        return game;
    }

    /** Runs the main looper until the game is finished, checking that no card is lost. */
    static void playToEnd(UnoGame game) {
        // Each pass runs up to a second of looper time, with 100000 passes as the bound; 108 is
        // the full deck, so any other total means a card was lost or added.
        for (int i = 0; i < 100000 && !game.isFinished(); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(108, RulesTest.total(game.getTable()));
        }
        assertTrue(game.isFinished());
    }

    @Test
    public void botsPlayAWholeGameToTheEndCondition() {
        UnoGame game = GameActivity.newGame(factory, PlayerKind.BOT, PlayerKind.BOT, PlayerKind.BOT, PlayerKind.BOT);
        start(game);
        playToEnd(game);
        int best = 0;
        // score joins one number per seat with " / "; the highest must have reached the 500-point
        // target.
        for (String score : game.getParam("score", "").split(" / ")) best = Math.max(best, Integer.parseInt(score));
        assertTrue(best >= 500);
        // More than one round shows that play went on past a finished round.
        assertTrue(game.rounds.size() > 1);
    }

    @Test
    public void savedGamesReadBackTheSameAndPlayOn() throws Exception {
        UnoGame game = GameActivity.newGame(factory, PlayerKind.BOT, PlayerKind.BOT, PlayerKind.BOT, PlayerKind.BOT);
        StepAnimator animator = start(game);
        String midRound = null;
        String chooseColor = null;
        String betweenRounds = null;
        // Samples every 100 ms of looper time until one save of each kind exists; a kind already
        // taken is overwritten by later samples until the loop ends.
        for (int i = 0; i < 200000 && (midRound == null || chooseColor == null || betweenRounds == null); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // currentRound is null between rounds; such a save counts only once a round has
            // finished, not before the first.
            if (game.currentRound == null) {
                if (!game.rounds.isEmpty()) betweenRounds = write(game);
                continue;
            }
            State state = game.currentRound.getState();
            // Skips moments with an action running or none offered, so saves are taken while the
            // game waits.
            if (state.currentAction != null || state.getActions().isEmpty()) continue;
            if (state.getName().equals("ChooseColor")) {
                chooseColor = write(game);
            } else if (state.getName().equals("PlayCard") && !game.rounds.isEmpty()) {
                midRound = write(game);
            }
        }
        assertNotNull(midRound);
        assertNotNull(chooseColor);
        assertNotNull(betweenRounds);
        // Stops the original game's pending steps, so they do not run while the copies use the
        // same looper.
        animator.handler.removeCallbacksAndMessages(null);
        for (String text : new String[] {midRound, chooseColor, betweenRounds}) {
            // A read game must write back the very text it was read from.
            assertEquals(text, write(read(text)));
        }
        UnoGame restored = read(midRound);
        // Reading restores the link from the current round to the last finished round as the same
        // object.
        assertSame(restored.rounds.get(restored.rounds.size() - 1), restored.currentRound.previousRound);
        for (String text : new String[] {midRound, chooseColor, betweenRounds}) {
            UnoGame copy = read(text);
            StepAnimator copied = start(copy);
            playToEnd(copy);
            copied.handler.removeCallbacksAndMessages(null);
        }
    }

    @Test
    public void aSavedActionWithAnUnknownCardIsRefused() throws Exception {
        UnoGame game = RulesTest.dealtGame(4);
        JSONObject saved = new JSONObject(write(game));
        JSONArray actions = saved.getJSONObject("currentRound").getJSONObject("currentState").getJSONArray("actions");
        // The first source of the first offered action is given id 999, which the test expects no
        // card to have.
        actions.getJSONObject(0).getJSONArray("sources").getJSONObject(0).put("id", 999);
        try {
            read(saved.toString());
            fail("an unknown card was read");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Card not found"));
        }
    }
}
