/*
 * Static helper whose one method takes a renderers factory, a renderer, a handler and the media
 * output listeners, and uses none of them.
 */
package unnamed;

import android.os.Handler;

import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RenderersFactory;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.text.TextOutput;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public abstract class RendererFactoryHelper {
	// No renderer is supplied; callers always get null.
	public static Renderer createRenderer(final RenderersFactory rendererFactory, final Renderer tracker, final Handler handler, final VideoRendererEventListener videoRendererEventListener, final AudioRendererEventListener audioRendererEventListener, final TextOutput textOutput, final MetadataOutput metadataOutput) {
		// Any caller that dereferences the result must check for null first, or it gets a
		// NullPointerException.
		return null;
	}
}
