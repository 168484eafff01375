/*
 * Places the direction arrow and a panel below it inside one scene group. Both children are added
 * in the constructor, and layout sizes and positions them from the group's own size each time it
 * runs.
 */
package app.uno.ui;

import engine.RenderContext;

import game.Table;

import scene.SceneGroup;
import scene.ScenePanel;

public final class PlayDirectionView extends SceneGroup {

    public final ArrowIndicator arrow;
    public final ScenePanel panel;

    public PlayDirectionView(RenderContext context, Table logic) {
        super(context, logic);

        arrow = new ArrowIndicator(context);
        // With exactly two players the arrow is drawn flat, with no arrowhead.
        arrow.render3d = logic.getPlayerCount() > 2;
        placeChild(arrow, null, true);

        panel = new ScenePanel(context);
        placeChild(panel, null, true);
    }

    @Override
    public final void layout() {
        super.layout();

        float dx, dy;
        float width, height;

        arrow.setPosition(0.f, 0.f);
        arrow.setSize(getWidth() / 4.f, getHeight() / 10.f);

        dx = 0.f;
        // For a height of 400 and padding of 10, dy = (200 - 10) - 100 = 90, and the panel is 200
        // high.
        dy = (getHeight() / 2.f - getPadding()) - (getHeight() / 2.f) / 2.f;
        width = getWidth();
        height = getHeight() / 2.f;

        panel.setPosition(dx, dy);
        panel.setSize(width, height);
    }
}
