package unnamed;

import androidx.media3.common.C;
import androidx.media3.exoplayer.RendererCapabilities;

/**
 * Provides utility methods for manipulating renderer capabilities.
 */
public abstract class RendererCapabilityUtil {

    /** No-op. */
    public static void addListener(
            RendererCapabilities capabilities, RendererCapabilities.Listener listener) {}

    /** No-op. */
    public static void releaseCapabilities(RendererCapabilities capabilities) {}

    /** Creates a renderer support flags value. */
    public static int createFlags(int formatSupport) {
        // Decoder support ends up as 128, not 0, because createFlagsWithDecoder fixes it. So
        // createFlags(4) returns 4 | 128 = 132.
        return createFlagsWithDecoder(formatSupport, 0, 0, 0);
    }

    /** Creates a renderer support flags value. */
    public static int createFlagsWithAdaptive(
            int formatSupport,
            int adaptiveSupport,
            int tunnelingSupport) {
        // Decoder support is always 128 (0x80) here, which getDecoderSupport reads back through
        // its 0x180 mask. The audio offload support field stays 0.
        return combineFlags(
                formatSupport,
                adaptiveSupport,
                tunnelingSupport,
                0,
                RendererCapabilities.DECODER_SUPPORT_PRIMARY,
                0);
    }

    /** Creates a renderer support flags value. */
    public static int createFlagsWithDecoder(
            int formatSupport,
            int adaptiveSupport,
            int tunnelingSupport,
            int audioOffloadSupport) {
        return combineFlags(
                formatSupport,
                adaptiveSupport,
                tunnelingSupport,
                0,
                RendererCapabilities.DECODER_SUPPORT_PRIMARY,
                audioOffloadSupport);
    }

    /** Creates a renderer support flags value. */
    public static int createFlagsWithTunneling(
            int formatSupport,
            int adaptiveSupport,
            int tunnelingSupport,
            int hardwareAccelerated,
            int decoderSupport) {
        // The audio offload support field (mask 0xe00) is always 0 on this path.
        return combineFlags(
                formatSupport, adaptiveSupport, tunnelingSupport, hardwareAccelerated, decoderSupport, 0);
    }

    /**
     * A plain OR works only while each argument stays inside its own field (7, 0x18, 0x20, 0x40,
     * 0x180, 0xe00). A stray bit would show up in another field's getter.
     */
    public static int combineFlags(
            int formatSupport,
            int adaptiveSupport,
            int tunnelingSupport,
            int hardwareAccelerated,
            int decoderSupport,
            int audioOffloadSupport) {
        return formatSupport
                | adaptiveSupport
                | tunnelingSupport
                | hardwareAccelerated
                | decoderSupport
                | audioOffloadSupport;
    }

    /** Returns the adaptive support bits of the given flags. */
    public static int getAdaptiveSupport(int supportFlags) {
        // Bits 3 and 4. For example, flags 0x9C give 0x18.
        return supportFlags & RendererCapabilities.ADAPTIVE_SUPPORT_MASK;
    }

    /** Returns the audio offload support bits of the given flags. */
    public static int getAudioOffloadSupport(
            int supportFlags) {
        return supportFlags & RendererCapabilities.AUDIO_OFFLOAD_SUPPORT_MASK;
    }

    /** Returns the decoder support bits of the given flags. */
    public static int getDecoderSupport(int supportFlags) {
        return supportFlags & RendererCapabilities.DECODER_SUPPORT_MASK;
    }

    /** Returns the format support bits of the given flags. */
    public static int getFormatSupport(int supportFlags) {
        return supportFlags & RendererCapabilities.FORMAT_SUPPORT_MASK;
    }

    /** Returns the hardware-accelerated bit of the given flags. */
    public static int getHardwareAccelerated(int supportFlags) {
        return supportFlags & RendererCapabilities.HARDWARE_ACCELERATION_SUPPORT_MASK;
    }

    /** Returns the tunneling support bit of the given flags. */
    public static int getTunnelingSupport(int supportFlags) {
        return supportFlags & RendererCapabilities.TUNNELING_SUPPORT_MASK;
    }

    /** Returns whether the result is supported. */
    public static boolean isFormatSupported(
        int formatSupport, boolean allowExceedsCapabilities) {
        // Callers may pass full support flags. Only the low three bits are compared, so the
        // adaptive, tunneling and decoder bits never affect the result.
        int maskedSupport = getFormatSupport(formatSupport);
        return maskedSupport == C.FORMAT_HANDLED
            || (allowExceedsCapabilities && maskedSupport == C.FORMAT_EXCEEDS_CAPABILITIES);
    }
}
