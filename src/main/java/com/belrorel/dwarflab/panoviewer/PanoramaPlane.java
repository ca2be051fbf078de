/*
 * Draws one textured quad. The constructor builds a unit square of interleaved positions and
 * texture coordinates plus a two-triangle index list. draw() copies the vertices into whichever
 * buffer is bound, binds the texture to unit 0 and issues the indexed draw, and does nothing until
 * a texture has been set.
 */
package com.belrorel.dwarflab.panoviewer;

import android.opengl.GLES30;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

public class PanoramaPlane extends I3DObject {
    private static final String TAG = "PanoramaPlane";
    public Texture texture;
    public float[] verteies;
    public short[] indexArray;
    public Transform transform;
    public int row;
    public int column;
    ShortBuffer indexBuffer;
    public PanoramaPlane(int row,int column)
    {
        super();

        this.row=row;
        this.column=column;
        // Five floats per vertex (x, y, z, then u, v), centred on the origin with side 1; uv (0,0)
        // is the lower-left corner, matching Texture's vertically flipped upload.
        verteies = new float[]{
                +0.5f,+0.5f,0f, 1f,1f,
                +0.5f,-0.5f,0f, 1f,0f,
                -0.5f,-0.5f,0f, 0f,0f,
                -0.5f,+0.5f,0f, 0f,1f,
        };
        indexArray = new short[]{
                0,1,3, 1,2,3
        };
        transform = new Transform();
        // Two bytes per short index; put leaves the position at the end, so drawIndex resets it
        // before every draw.
        indexBuffer = ByteBuffer.allocateDirect(indexArray.length * 2)
                .order(ByteOrder.nativeOrder())
                .asShortBuffer();
        indexBuffer.put(indexArray);
    }
    public Transform getTransform() {
        return transform;
    }

    public void setTransform(Transform transform) {
        this.transform = transform;
    }
    public Texture getTexture() {
        return texture;
    }
    public void setTexture(Texture texture) {
        this.texture = texture;
    }

    @Override
    public void draw() {
        if(texture == null) return;

        // 4 vertices × 5 floats × 4 bytes = 80 bytes; a buffer of at least that size must already
        // be bound to the target in the first argument, because the vertices are written straight
        // into its mapped storage.
        int capacity = verteies.length * Float.BYTES;
        ByteBuffer bb = ((ByteBuffer) ((ByteBuffer) (GLES30.glMapBufferRange(34962, 0, capacity, 2))).order(ByteOrder.nativeOrder()));

        FloatBuffer vb = bb.asFloatBuffer();
        vb.put(verteies);
        vb.position(0);

        GLES30.glUnmapBuffer(34962);
        GLES30.glEnable(GLES30.GL_POLYGON_OFFSET_FILL);
        // A negative offset pulls the quad's depth toward the viewer, so it wins depth ties
        // against coplanar geometry.
        GLES30.glPolygonOffset(-1, -1);
        // With six indices this loop runs once and draws both triangles from offset 0.
        for(int i = 0; i < indexArray.length / 6; i++) {
            setRenderTexture(texture);

            drawIndex(i * 6, 6);
        }

    }
    private void setRenderTexture(Texture texture) {
        texture.use(GLES30.GL_TEXTURE0);
    }
    protected void drawIndex(int offset, int indexCount) {
        indexBuffer.position(offset);
        GLES30.glDrawElements(GLES30.GL_TRIANGLES, indexCount, GLES30.GL_UNSIGNED_SHORT, indexBuffer);
    }



}
