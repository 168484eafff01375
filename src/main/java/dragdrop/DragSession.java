/*
 * Holds the data of one drag from a DragSource on a board: a distance threshold, start and last
 * timestamps, a dropped flag and a list of targets. The constructor sets only the host, source and
 * threshold and starts with an empty target list.
 */
package dragdrop;

import scene.DragSource;

import java.util.ArrayList;

public final class DragSession {
   public final DragSource source;
   public long lastTime;
   public final float threshold;
   public long startTime;
   public final GameBoard host;
   public boolean dropped;
   public final ArrayList targets;

   public DragSession(GameBoard host, DragSource source, float threshold) {
      this.host = host;
      this.source = source;
      this.threshold = threshold;
      targets = new ArrayList<>();
   }
}
