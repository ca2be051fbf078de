/*
 * Describes one white-balance choice for display: an image resource id, a name resource id, a
 * scene flag and a scene id. The three-argument constructor leaves nameResId at 0, so only entries
 * built with the four-argument form carry a name. Setters can change every field afterwards.
 */
package com.belrorel.dwarflab.models.camera;

public class WhiteBalanceMode {
    private boolean isScene;
    private int imgResId;
    private int nameResId;
    private int sceneId;

    /**
     * nameResId keeps its default of 0 here.
     */
    public WhiteBalanceMode(int imgResId, boolean isScene, int sceneId) {
        this.imgResId = imgResId;
        this.isScene = isScene;
        this.sceneId = sceneId;
    }

    /**
     * Same as the three-argument form but also stores a name resource id.
     */
    public WhiteBalanceMode(int imgResId,int nameResId, boolean isScene, int sceneId) {
        this.imgResId = imgResId;
        this.isScene = isScene;
        this.nameResId = nameResId;
        this.sceneId = sceneId;
    }

    public boolean isScene() {
        return isScene;
    }

    public void setScene(boolean scene) {
        isScene = scene;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }
}
