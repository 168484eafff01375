package scene;

import java.util.HashMap;

/** Joins cards and piles to the nodes that show them. */
public final class SceneBinder {
    public final HashMap<Object, SceneNode> views = new HashMap<>();

    public final void bind(SceneNode view) {
        views.put(view.model, view);
    }

    public final Object modelOf(SceneNode view) {
        return view.model;
    }

    public final SceneNode viewOf(Object model) {
        return views.get(model);
    }
}
