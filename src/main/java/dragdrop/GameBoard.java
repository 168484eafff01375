package dragdrop;

import cards.Card;
import cards.CardStack;
import cards.Packet;
import control.PlayerController;
import engine.RenderContext;
import game.Game;
import game.Seat;
import game.Table;
import scene.CardNode;
import scene.SceneBinder;
import scene.SceneGroup;
import scene.SceneNode;
import scene.TableNode;

import java.util.ArrayList;

/**
 * The scene's root: the table, a middle node, the piles and the hands, bound to the game. It holds
 * the human's seat and the controller that the human's drags play through.
 */
public final class GameBoard extends SceneGroup {
    public final Game game;
    public final Seat seat;
    public final PlayerController executor;
    public final SceneBinder binder = new SceneBinder();
    public final ArrayList listeners = new ArrayList();
    /** While a card is dragged, the piles it may go onto are highlighted. */
    public boolean multiDrag = true;
    public final TableNode table;
    public final SceneNode middle;

    public GameBoard(RenderContext context, Game game, Seat seat, PlayerController executor, SceneNode middle) {
        super(context, game);
        this.game = game;
        this.seat = seat;
        this.executor = executor;
        this.middle = middle;
        table = new TableNode(context, this);
        placeChild(table, null, false);
        placeChild(middle, null, false);
        for (CardStack stack : game.getTable().stacks()) {
            SceneGroup group = new SceneGroup(context, stack);
            binder.bind(group);
            placeChild(group, null, false);
        }
        for (Packet packet : (Iterable<Packet>) game.getPackets()) {
            for (Card card : packet.cards) binder.bind(new CardNode(context, card));
        }
    }

    /** Places the table, the middle node, the piles in the middle and the hands around, the human's at the bottom. */
    @Override
    public final void layout() {
        float w = getWidth();
        float h = getHeight();
        float ch = h / 6f;
        float cw = ch * 2f / 3f;
        table.setPosition(w / 2f, h / 2f);
        table.setSize(w, h);
        middle.setPosition(w / 2f, h / 2f + ch * 0.75f);
        middle.setSize(w * 0.9f, ch * 3f);
        Table t = game.getTable();
        arrange(t.pioche, w / 2f - cw * 0.7f, h / 2f, 0f, 0f, 0f, cw, ch);
        arrange(t.defausse, w / 2f + cw * 0.7f, h / 2f, 0f, 0f, 0f, cw, ch);
        int count = t.seats.size();
        for (Seat other : t.seats) {
            double angle = Math.PI / 2 + 2 * Math.PI * ((other.position - seat.position + count) % count) / count;
            float sin = (float) Math.sin(angle);
            float cos = (float) Math.cos(angle);
            arrange(other.hand, w / 2f + cos * (w / 2f - ch * 0.6f), h / 2f + sin * (h / 2f - ch * 0.6f),
                    sin * cw * 0.8f, -cos * cw * 0.8f, Math.abs(sin) * (w - 2f * cw) + Math.abs(cos) * (h - 3f * ch), cw, ch);
        }
        super.layout();
    }

    /** Gives the stack's group its place and the stack's cards in order; a dragged card stays where it is. */
    public final void arrange(CardStack stack, float x, float y, float sx, float sy, float extent, float cw, float ch) {
        SceneGroup group = (SceneGroup) binder.viewOf(stack);
        group.centre.set(x, y);
        group.spacing.set(sx, sy);
        group.extent = extent;
        ArrayList<SceneNode> nodes = new ArrayList<>();
        for (Card card : stack.cards) {
            CardNode node = (CardNode) binder.viewOf(card);
            node.faceUp = stack == game.getTable().defausse || stack == seat.hand;
            node.setSize(cw, ch);
            if (node.idle) nodes.add(node);
        }
        for (int i = 0; i < group.children.size(); i++) {
            SceneNode child = group.children.get(i);
            if (!child.idle) nodes.add(Math.min(i, nodes.size()), child);
        }
        group.children.clear();
        for (SceneNode node : nodes) group.placeChild(node, null, false);
    }
}
