package scene;

import android.graphics.Canvas;

import dragdrop.GameBoard;
import engine.RenderContext;
import render.CardRenderer;

/** The table the game is played on, drawn under everything else. */
public final class TableNode extends SceneNode {
    public final GameBoard board;

    public TableNode(RenderContext context, GameBoard board) {
        super(context, null);
        this.board = board;
    }

    @Override
    public final void draw(Canvas canvas, CardRenderer graph, int pass) {
        if (pass == 0) graph.drawSlot(canvas, board, this);
    }
}
