/*
 * Creates a new android.graphics.RenderNode with the given name; RenderNode exists only from API
 * level 29.
 */
package unnamed;

import android.graphics.RenderNode;

public abstract class RenderNodeFactory {
    public static RenderNode create(String name) {
        return new RenderNode(name);
    }
}
