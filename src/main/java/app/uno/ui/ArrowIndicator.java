/*
 * Draws an arc that shows the round's play direction, colored with the round's current color. The
 * game is read from the inherited playerPanel, and nothing is drawn until a round exists or
 * outside render pass 1. The arc is stroked twice, a wide outline and then a narrower colored
 * stroke on top, so the outline shows as a border. When render3d is set, an arrowhead is also
 * drawn at one end of the arc, chosen by the clockwise flag, with the same outline-then-color pair
 * of strokes. The arc's bounds are built once from this node's size and kept on the renderer's
 * shared ArrowBrush.
 */
package app.uno.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import engine.RenderContext;

import game.Game;

import graphics.ArrowBrush;

import render.Palette;
import render.CardRenderer;

import scene.SceneNode;

import uno.CardColor;

/**
 * Effet de rotation : Flèche indiquant quel est le sens de rotation des tours de jeu.
 */
public final class ArrowIndicator extends SceneNode {

/*******************************************************************************
 * Global Variables
 ******************************************************************************/
    public boolean render3d;

/*******************************************************************************
 * Constructors
 ******************************************************************************/

    public ArrowIndicator(RenderContext context) {
        super(context, null);
    }

/*******************************************************************************
 * Public Methods
 ******************************************************************************/

    @Override
    public final void draw(Canvas canvas, CardRenderer graph, int pass) {
        Game game;
        if (playerPanel != null) {
            // A ClassCastException while reading the game is handled like a missing panel: game
            // becomes null and nothing is drawn.
            try {
                game = playerPanel.game;
            } catch (ClassCastException ex) {
                game = null;
            }
        } else {
            game = null;
        }

        // The round is cast to uno.Game because currentColor and clockwise are read from that
        // type.
        uno.Game round = game != null ? (uno.Game) game.getCurrentRound() : null;

        // Nothing is drawn without a game or before a round exists.
        if (round == null) {
            return;
        }

        // Other passes draw nothing.
        if (pass == 1) {
            final CardColor currentColor = round.currentColor;
            final boolean clockwise = round.clockwise;
            final boolean render3d = this.render3d;

            final ArrowBrush render = graph.arrowBrush;

            // Computed only on the first draw and then reused, centered on the origin; for a node
            // of 200 by 40 the rectangle is (-100, -20, 100, 20). A later size change does not
            // update it.
            if (render.bounds == null) {
                final float w = size.x;
                final float h = size.y;

                render.bounds = new RectF(-w / 2.f, -h / 2.f, w / 2.f, h / 2.f);
            }

            // Half the node size, used as the ellipse radii that place the arrowhead on the arc's
            // end.
            final float x = size.x / 2.f;
            final float y = size.y / 2.f;
            final float brush_size = graph.arrowBrush.scale;
            final float size1 = 12.f * brush_size;
            final float size2 = 7.f * brush_size;
            // With brush scale 1, the flat arrow uses strokes of 20 and 15 and the 3D arrow uses
            // 12 and 7.
            final float size3 = render3d ? size1 : 20.f * brush_size;
            final float size4 = render3d ? size2 : 15.f * brush_size;

            render.paint.setStrokeCap(Paint.Cap.ROUND);
            render.paint.setColor(Palette.outlineColor);
            render.paint.setStyle(Paint.Style.STROKE);
            render.paint.setStrokeWidth(size3);
            // Canvas angles run clockwise from the positive x axis with y pointing down, so the
            // sweep from 30 to 150 degrees is the lower part of the ellipse.
            canvas.drawArc(render.bounds, 30, 120, false, render.paint);

            if (render3d) {
                if (clockwise) {
                    // cos(-150°) is about -0.866 and -sin(-150°) is 0.5, giving (-0.866x, 0.5y),
                    // the arc's end at 150 degrees on the left.
                    final double px = x * Math.cos(Math.toRadians(-150));
                    final double py = -y * Math.sin(Math.toRadians(-150));
                    // The first head uses the outline color and the wide stroke still set on the
                    // paint; the second redraws it in the current color with the narrow stroke.
                    render.drawHead(render.paint, canvas, (float) px, (float) py, -145);
                    render.paint.setColor(Palette.getColor(Palette.colors, currentColor));
                    render.paint.setStrokeWidth(size4);
                    render.drawHead(render.paint, canvas, (float) px, (float) py, -145);
                } else {
                    // Gives (0.866x, 0.5y), the arc's end at 30 degrees on the right, for
                    // counter-clockwise play.
                    final double px = x * Math.cos(Math.toRadians(-30));
                    final double py = -y * Math.sin(Math.toRadians(-30));
                    render.drawHead(render.paint, canvas, (float) px, (float) py, -35);
                    render.paint.setColor(Palette.getColor(Palette.colors, currentColor));
                    render.paint.setStrokeWidth(size4);
                    render.drawHead(render.paint, canvas, (float) px, (float) py, -35);
                }
            }

            // The colored arc is drawn last so it lies over the outline arc drawn above.
            render.paint.setColor(Palette.getColor(Palette.colors, currentColor));
            render.paint.setStrokeWidth(size4);
            canvas.drawArc(render.bounds, 30, 120, false, render.paint);
        }
    }
}
