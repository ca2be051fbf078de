/*
 * Holds one render backend, chosen at initRenderView from GSYVideoType's render type: surface
 * view, GL view or texture view. Every other method forwards layout, rotation, screenshot, GL
 * settings and release calls to that renderer. Before initRenderView runs, the renderer is null,
 * so these methods do nothing or return null or 0. Calling initRenderView again overwrites the
 * stored renderer.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotSaveListener;
import com.shuyu.gsyvideoplayer.render.view.GSYSurfaceView;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.IGSYRenderView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import java.io.File;

/**
 * Render管理
 */
public class VideoRenderManager {

    /**
     * Null until initRenderView, which is why every forwarding method checks it first.
     */
    public IGSYRenderView renderer;

    /**
     * 初始化渲染控件
     */
    public void initRenderView(Context context, ViewGroup textureViewContainer, int rotate, IGSYSurfaceListener textureListener, MeasureHelper.MeasureFormVideoParamsListener videoParamsListener
            , GSYVideoGLView.ShaderInterface effectFilter, float[] mvpMatrix, GlRenderer gsyGlRenderer, int renderMode) {
        // 1: SurfaceView，2: GL渲染，其他: TextureView
        if (GSYVideoType.getRenderType() == 1) {
            renderer = GSYSurfaceView.addSurfaceView(context, textureViewContainer, rotate, textureListener, videoParamsListener);
        } else if(GSYVideoType.getRenderType() == 2) {
            // Only the GL branch receives effectFilter, mvpMatrix, gsyGlRenderer and renderMode;
            // the other two backends are built without them.
            renderer = GSYVideoGLView.addGLView(context, textureViewContainer, rotate, textureListener, videoParamsListener, effectFilter, mvpMatrix, gsyGlRenderer, renderMode);
        } else {
            // Any render type other than 1 or 2, including 0, falls back to a texture view.
            renderer = GSYTextureView.addTextureView(context, textureViewContainer, rotate, textureListener, videoParamsListener);
        }
    }

    /**
     * 获取渲染的控件
     */
    public View getRenderView() {
        if(renderer != null) {
            return renderer.getRenderView();
        }
        return null;
    }

    /**
     * 渲染控件高度
     */
    public int getRenderHeight() {
        // Returns 0 both before initialization and before the view has been laid out.
        return renderer != null ? renderer.getRenderView().getHeight() : 0;
    }

    /**
     * 渲染控件宽度
     */
    public int getRenderWidth() {
        return renderer != null ? renderer.getRenderView().getWidth() : 0;
    }

    /**
     * 默认显示比例时填满父布局，否则包裹内容
     */
    public static int getLayoutSize() {
        // The same value is used for both width and height by addCenteredView.
        return GSYVideoType.getShowType() != 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * 将view居中添加到容器中
     */
    public static void addCenteredView(ViewGroup parentContainer, View childView) {
        int size = getLayoutSize();
        // A parent that is neither a RelativeLayout nor a FrameLayout gets nothing added at all.
        if (parentContainer instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            parentContainer.addView(childView, params);
        } else if (parentContainer instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.CENTER;
            parentContainer.addView(childView, params);
        }
    }

    /**
     * 获取渲染控件的Bitmap
     */
    public Bitmap getBitmap() {
       // Returns null when no renderer has been created.
       return renderer!=null?renderer.a():null;
    }

    /**
     * 设置渲染控件的布局参数
     */
    public void setRenderLayoutParams(ViewGroup.LayoutParams lp) {
        if (renderer != null) {
            View renderView = renderer.getRenderView();
            renderView.setLayoutParams(lp);
        }
    }

    /**
     * 获取渲染控件的布局参数
     */
    public ViewGroup.LayoutParams getRenderLayoutParams() {
        if (renderer == null) {
            return null;
        }
        View renderView = renderer.getRenderView();
        return renderView.getLayoutParams();
    }

    /**
     * 重新布局渲染控件
     */
    public void requestRenderLayout() {
        if (renderer != null) {
            renderer.getRenderView().requestLayout();
        }
    }

    /**
     * 设置渲染控件的旋转角度
     */
    public void setRenderRotation(float rotation) {
        if (renderer != null) {
            // Sets the view's rotation, which is separate from the rotate value passed at
            // initialization.
            renderer.getRenderView().setRotation(rotation);
        }
    }

    public void saveScreenshot(File file, boolean isHighQuality, GSYVideoShotSaveListener listener) {
        if (renderer != null) {
            // With no renderer the listener is never called back.
            renderer.saveFrame(file, isHighQuality, listener);
        }
    }

    public void takeScreenshot(GSYVideoShotListener listener, boolean isHighQuality) {
        if (renderer != null) {
            // With no renderer the listener is never called back.
            renderer.taskShotPic(listener, isHighQuality);
        }
    }

    /**
     * 设置渲染模式
     */
    public void setRenderMode(int mode) {
        if (renderer != null) {
            renderer.setRenderMode(mode);
        }
    }

    /**
     * 设置滤镜
     */
    public void setEffectFilter(GSYVideoGLView.ShaderInterface effectFilter) {
        if (renderer != null) {
            renderer.setGLEffectFilter(effectFilter);
        }
    }

    /**
     * 设置GL渲染器
     */
    public void setGLRenderer(GlRenderer renderer) {
        if (this.renderer != null) {
            this.renderer.setGLRenderer(renderer);
        }
    }

    /**
     * 设置矩阵
     */
    public void setMvpMatrix(float[] mvpMatrix) {
        if (renderer != null) {
            renderer.setGLMVPMatrix(mvpMatrix);
        }
    }

    public void release() {
        if (renderer != null) {
            // Forwards to the renderer's c() but leaves the field set, so later calls on this
            // manager still reach the same renderer.
            renderer.c();
        }
    }

}
