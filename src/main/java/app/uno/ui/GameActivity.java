/*
 * Builds a game of one human and three bots, or rebuilds it from the JSON text saved under "game",
 * then wires a board view, an action panel and a StepAnimator that listens to the game and
 * refreshes both on every change. onCreate registers the animator before calling step(), so the
 * first state it enters is heard. onSaveInstanceState resets the game, writes it, then steps
 * again. onDestroy drops every pending handler callback, so no queued advance or bot move runs
 * after the Activity is gone.
 */
package app.uno.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import control.PlayerController;

import dragdrop.GameBoard;
import dragdrop.StepAnimator;

import engine.RenderContext;

import game.PlayerKind;
import game.PlayerProfile;
import game.Seat;
import game.Team;

import org.json.JSONException;

import persistence.Reader;
import persistence.Writer;

import render.CardRenderer;

import uno.UnoGame;

/**
 * The start: a game of one human and three bots on the screen, kept across the Activity being
 * made again.
 */
public final class GameActivity extends Activity {
    public UnoGame game;
    public StepAnimator animator;
    public GameView view;
    public ActionPanel panel;

    /** A new game with one seat, and one team, for each kind. */
    public static UnoGame newGame(GameSettingsFactory factory, PlayerKind... kinds) {
        // Options are configured only after every seat is on the table.
        UnoGame game = factory.createModel();
        for (int i = 0; i < kinds.length; i++) {
            // Seat position, profile and team all take the index. For HUMAN, BOT, BOT, BOT that
            // gives positions 0 to 3, each on a team of its own, and addSeat gives the hands ids
            // 10 to 13.
            game.getTable().addSeat(new Seat(i, new PlayerProfile(i, kinds[i])), new Team(i));
        }
        game.configure(factory.createOptions());
        return game;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameSettingsFactory factory = new GameSettingsFactory(this);
        String saved = savedInstanceState != null ? savedInstanceState.getString("game") : null;
        if (saved != null) {
            game = factory.createModel();
            try {
                // The Reader gets the freshly made game so piles can find their cards in its
                // packets. A malformed save string stops the Activity with an
                // IllegalStateException instead of starting a blank game.
                new Reader(saved, factory, game).readObject(game);
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        } else {
            game = newGame(factory, PlayerKind.HUMAN, PlayerKind.BOT, PlayerKind.BOT, PlayerKind.BOT);
        }
        // Seat 0 is taken as the human on both paths. newGame puts HUMAN first, and Table.read
        // adds the saved seats back in their stored order.
        Seat human = game.getTable().seats.get(0);
        PlayerController controller = new PlayerController(this);
        RenderContext context = new RenderContext(this);
        CardRenderer renderer = new CardRenderer(this, new SettingsFactory(this) {}.buildSettings(),
                getResources().getDisplayMetrics().density);
        PlayDirectionView direction = new PlayDirectionView(context, game.getTable());
        view = new GameView(this, new GameBoard(context, game, human, controller, direction), renderer);

        panel = new ActionPanel(this);
        panel.game = game;
        panel.player = human;
        panel.controller = controller;
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.addView(panel.actionView);
        panel.addView(panel.colorChooserView);
        direction.arrow.playerPanel = panel;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // A height of 0 with weight 1 gives the board all the height the panel leaves free.
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(panel);
        setContentView(root);

        animator = new StepAnimator(game, controller);
        animator.renderer = renderer;
        animator.onChange = () -> {
            view.refresh();
            panel.refresh();
            getActionBar().setSubtitle(game.getParam("score", ""));
        };
        game.listeners.add(animator);
        // The animator is already a listener here, so bot moves and follow-ups of the first state
        // get scheduled.
        game.step();
        // A finished game takes no step, and its totals must still show.
        animator.changed();
    }

    /** A running action is finished first, so that the saved state offers its actions. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        game.reset();
        Writer writer = new Writer();
        game.write(writer);
        outState.putString("game", writer.toString());
        // After writing, step() lets play go on from the state the save holds.
        game.step();
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on the handler, including
        // delayed step advances and bot plays.
        animator.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
