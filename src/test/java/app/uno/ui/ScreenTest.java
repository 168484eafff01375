/*
 * Drives the game activity under Robolectric with native graphics, touching and reading the screen
 * as a user would. Each test first lets the bots play up to the human seat, then fixes a known
 * hand, discard and state so the moves are predictable. Touches go through the game view's
 * dispatchTouchEvent, and the main looper is idled so queued steps and bot turns run. Pixel checks
 * compare screen pixels with the centre pixel of the drawable expected there.
 */
package app.uno.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import cardactions.CardPlayedAction;
import cardactions.PhaseAction;
import cardactions.PlayCardAction;

import fr.virtapp.unoapp.R;

import game.Seat;
import game.uno.action.Pass;
import game.uno.action.Piocher;
import game.uno.action.PlayCard;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import render.Palette;

import scene.SceneGroup;
import scene.SceneNode;

import uno.Card;
import uno.CardColor;
import uno.Game;
import uno.BotGameTest;
import uno.RulesTest;

/** The screen as a user sees and touches it: one human, at the bottom, and three bots. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenTest {
    /**
     * setup() takes the activity through create, start and resume, so the fields below can read
     * its game and view; their order matters.
     */
    final ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
    GameActivity activity = controller.get();
    /**
     * Seat 0 is the human's.
     */
    Seat human = activity.game.getTable().seats.get(0);
    Card wild;
    Card blueThree;

    Game round() {
        return (Game) activity.game.getCurrentRound();
    }

    /** Lets the bots play until the human's turn, then deals the human a wild and a blue 3 on a red 5. */
    void humansTurn() {
        StartApp.untilHumansTurn(activity);
        wild = RulesTest.card(activity.game, 13, CardColor.NONE);
        blueThree = RulesTest.card(activity.game, 3, CardColor.BLUE);
        // With a red 5 on top and red as the colour, the blue 3 matches neither colour nor value
        // under Card.matches, while the wild, colour NONE, always matches.
        round().getTable().defausse.insert(RulesTest.card(activity.game, 5, CardColor.RED), -1);
        round().currentColor = CardColor.RED;
        human.hand.insert(blueThree, -1);
        human.hand.insert(wild, -1);
        // A fresh play state and a refresh make the screen show the inserted cards.
        round().currentState = new PlayCardAction(round());
        activity.view.refresh();
    }

    PointF at(Object model) {
        // The scene position of the node the binder bound to model.
        return activity.view.board.binder.viewOf(model).getPosition();
    }

    PointF pileTop(cards.CardStack stack) {
        SceneGroup pile = (SceneGroup) activity.view.board.binder.viewOf(stack);
        // Groups draw their children in order, so the last child is the one seen on top.
        return pile.children.get(pile.children.size() - 1).getPosition();
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Coordinates are relative to the game view, with no meta keys held.
        activity.view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags from a place to another and lets the action that runs show its steps. */
    void drag(PointF from, float x, float y) {
        float fromX = from.x;
        float fromY = from.y;
        touch(MotionEvent.ACTION_DOWN, fromX, fromY);
        // The card moves half-way and then reaches the target twice before release.
        touch(MotionEvent.ACTION_MOVE, (fromX + x) / 2, (fromY + y) / 2);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_MOVE, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        // One second of looper time lets the steps of any action that ran be shown to the end.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    Bitmap screen() {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Drawing, idling and drawing again lets work posted during the first draw show in the
        // bitmap.
        ShadowLooper.idleMainLooper();
        decor.draw(new Canvas(bitmap));
        return bitmap;
    }

    int pixel(Bitmap screen, float x, float y) {
        int[] origin = new int[2];
        activity.view.getLocationInWindow(origin);
        // Scene coordinates are view-relative, so the view's offset in the window is added before
        // reading the decor bitmap.
        return screen.getPixel(origin[0] + (int) x, origin[1] + (int) y);
    }

    int imageColor(int resId) {
        Bitmap image = BitmapFactory.decodeResource(activity.getResources(), resId);
        // The centre pixel stands for the whole image.
        return image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    @Test
    public void theScreenShowsTheTablePilesHandsArrowAndButtons() {
        humansTurn();
        Bitmap screen = screen();
        // The pixel at (2, 2) should show the table background.
        assertEquals(imageColor(R.drawable.plateau0), pixel(screen, 2, 2));
        assertEquals(imageColor(R.drawable.dos0), pixel(screen, pileTop(round().getTable().pioche).x, pileTop(round().getTable().pioche).y));
        PointF top = pileTop(round().getTable().defausse);
        assertEquals(imageColor(R.drawable.t0_c6_1), pixel(screen, top.x, top.y));
        SceneNode first = activity.view.board.binder.viewOf(human.hand.cards.get(0));
        int face = activity.view.renderer.resourceFor(first);
        // The sample is taken 6 px inside the first card's left edge, because later cards in a
        // spread hand are drawn over its middle.
        assertEquals(imageColor(face), pixel(screen, first.position.x - first.size.x / 2 + 6, first.position.y));
        Seat bot = activity.game.getTable().seats.get(2);
        assertEquals(imageColor(R.drawable.dos0), pixel(screen, at(bot.hand.cards.get(0)).x, at(bot.hand.cards.get(0)).y));

        PlayDirectionView direction = (PlayDirectionView) activity.view.board.middle;
        PointF arrow = direction.getPosition();
        // The arrow takes the palette entry for the current colour, here RED, and is sampled half
        // its height below its position.
        assertEquals(Palette.getColor(Palette.colors, CardColor.RED), pixel(screen, arrow.x, arrow.y + direction.arrow.getHeight() / 2));
        assertTrue(activity.panel.passButton.isShown());
        assertTrue(activity.panel.colorChooserView.isShown());
    }

    @Test
    public void draggingAMatchingCardOntoTheDiscardPilePlaysIt() {
        humansTurn();
        PointF top = pileTop(round().getTable().defausse);
        // The blue 3 does not match, so it stays in the hand and the state is unchanged.
        drag(at(blueThree), top.x, top.y);
        assertSame(human.hand, blueThree.stack);
        assertTrue(round().getState() instanceof PlayCardAction);

        // The wild matches, so it lands on the discard and the round asks for a colour.
        drag(at(wild), top.x, top.y);
        assertSame(round().getTable().defausse, wild.stack);
        assertEquals("ChooseColor", round().getState().getName());
        activity.panel.colorChooserView.findViewById(R.id.btnVert).performClick();
        assertEquals(CardColor.GREEN, round().currentColor);
        // Idling lets the round move on from the colour choice.
        ShadowLooper.idleMainLooper();
        assertTrue(round().getState() instanceof CardPlayedAction);

        int[] buttons = {R.id.btnRouge, R.id.btnJaune, R.id.btnBleu};
        CardColor[] colors = {CardColor.RED, CardColor.YELLOW, CardColor.BLUE};
        for (int i = 0; i < buttons.length; i++) {
            // Each click needs its own choice state, since the previous choice moved the state on.
            round().currentState = new PhaseAction(round(), 0);
            activity.panel.colorChooserView.findViewById(buttons[i]).performClick();
            assertEquals(colors[i], round().currentColor);
        }
    }

    @Test
    public void aCardReleasedElsewhereGoesBackAndOneDroppedOnTheHandMovesThere() {
        humansTurn();
        SceneNode node = activity.view.board.binder.viewOf(wild);
        SceneGroup hand = node.parent;
        // A drop near the corner hits no pile or hand, so the card returns to its own hand group.
        drag(at(wild), 4, 4);
        assertSame(hand, node.parent);
        assertSame(human.hand, wild.stack);

        PointF first = at(human.hand.cards.get(0));
        // placeChild counts the children whose x lies below the drop x. Dropping 5 px left of the
        // first card's centre gives a count of 0, so the wild becomes index 0, and the turn and
        // state stay the same.
        drag(at(wild), first.x - 5, first.y);
        assertSame(wild, human.hand.cards.get(0));
        assertSame(human, round().turnSeat);
        assertTrue(round().getState() instanceof PlayCardAction);
    }

    @Test
    public void drawingByDraggingTheDrawPileThenPassing() {
        humansTurn();
        // insert with -1 puts a card on top, so the last card of the pile is its top.
        cards.Card top = round().getTable().pioche.cards.get(round().getTable().pioche.size() - 1);
        int before = human.hand.size();
        PointF hand = at(human.hand.cards.get(0));
        // Dragging the pile's top card onto the hand draws that card.
        drag(pileTop(round().getTable().pioche), hand.x, hand.y);
        assertSame(human.hand, top.stack);
        assertEquals(before + 1, human.hand.size());

        activity.panel.passButton.performClick();
        assertNotEquals(human, round().turnSeat);
    }

    @Test
    public void aStepIsShownMovingBeforeTheActionGoesOn() throws Exception {
        humansTurn();
        // The first draw marks the nodes as shown, so later moves animate from where they were
        // drawn.
        screen();
        cards.Card top = round().getTable().pioche.cards.get(round().getTable().pioche.size() - 1);
        SceneNode node = activity.view.board.binder.viewOf(top);
        PointF pile = new PointF(node.position.x, node.position.y);
        Piocher draw = (Piocher) round().getState().findAction(Piocher.class, human);
        assertTrue(draw.canAcceptCard(human, top));
        activity.animator.controller.execute(draw);
        screen();
        // The model has already moved the node, but the first frame still draws it at the pile (t
        // = 0).
        assertNotEquals(pile, node.position);
        assertEquals(pile, node.drawn);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // After 400 ms the action has not moved on yet.
        assertSame(draw.state, round().getState());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen();
        // After the step finishes, the drawn place has caught up with the position and passing is
        // offered.
        assertEquals(node.position, node.drawn);
        assertNotNull(round().getState().findAction(Pass.class, human));
    }

    @Test
    public void theUnoButtonMarksThePlayAndContreUnoCountersAForgottenUno() {
        humansTurn();
        while (human.hand.size() > 2) round().getTable().pioche.insert(human.hand.cards.get(0), 0);
        round().currentState = new PlayCardAction(round());
        activity.panel.refresh();
        // Calling uno with two cards left marks the play, and the button then hides.
        activity.panel.unoButton.performClick();
        PlayCard play = (PlayCard) round().getState().findAction(PlayCard.class, human);
        assertTrue(play.uno);
        assertFalse(activity.panel.unoButton.isShown());

        // a bot down to one card that did not call uno
        Seat bot = activity.game.getTable().seats.get(1);
        while (bot.hand.size() > 1) round().getTable().pioche.insert(bot.hand.cards.get(0), 0);
        // This sets up a counter: the bot played last, holds one card and did not call uno.
        round().lastPlayer = bot;
        round().canCounter = true;
        round().currentState = new PlayCardAction(round());
        activity.panel.refresh();
        assertTrue(activity.panel.unoButton.isShown());
        assertTrue(activity.panel.counterUnoButton.isShown());
        activity.panel.counterUnoButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The counter makes the bot draw two, going from 1 card to 3.
        assertEquals(3, bot.hand.size());
        assertFalse(round().canCounter);
        assertFalse(activity.panel.counterUnoButton.isShown());
    }

    @Test
    public void theTotalsShowUnderTheTitleWhenARoundEndsAndStillWhenTheGameIsFinished() {
        humansTurn();
        // The subtitle shows the running totals, all zero before any round has ended.
        assertEquals("0 / 0 / 0 / 0", activity.getActionBar().getSubtitle().toString());
        while (human.hand.size() > 1) round().getTable().pioche.insert(human.hand.cards.get(0), 0);
        Game round = round();
        PointF top = pileTop(round.getTable().defausse);
        // Only the wild is left in the hand, because it was inserted last, so playing it and
        // choosing a colour empties the hand and ends the round.
        drag(at(wild), top.x, top.y);
        activity.panel.colorChooserView.findViewById(R.id.btnVert).performClick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The ended round is kept as the first entry in the game's rounds.
        assertSame(round, activity.game.rounds.get(0));
        String totals = activity.game.getParam("score", "");
        assertNotEquals("0 / 0 / 0 / 0", totals);
        assertEquals(totals, activity.getActionBar().getSubtitle().toString());

        // Enough points to finish the game; the totals must still show after recreation.
        round.score.pointsByTeam.put(human.team, 500);
        assertTrue(activity.game.isFinished());
        GameActivity recreated = controller.recreate().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(totals, recreated.getActionBar().getSubtitle().toString());
    }

    @Test
    public void theGameIsKeptWhenTheActivityIsMadeAgain() {
        humansTurn();
        GameActivity recreated = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        // Equal serialized text shows the whole game came back unchanged.
        assertEquals(BotGameTest.write(activity.game), BotGameTest.write(recreated.game));
        activity = recreated;
        human = activity.game.getTable().seats.get(0);
        // Cards are looked up again by id in the recreated game before dragging.
        wild = (Card) activity.game.getTable().findCard(wild.id);
        PointF top = pileTop(round().getTable().defausse);
        drag(at(wild), top.x, top.y);
        assertEquals("ChooseColor", round().getState().getName());
    }
}
