package scene;

/** What a drag starts from. */
public interface DragSource {
}
