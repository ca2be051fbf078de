/*
 * Base type for drawable objects: subclasses supply draw() and share no state.
 */
package com.belrorel.dwarflab.panoviewer;

public abstract class I3DObject {
    public abstract void draw();
}
