/*
 * Builds three 256-entry lookup tables that send an 8-bit channel value through a shared curve, a
 * per-channel curve and a blend mode mixed by opacity. It then rewrites packed 32-bit pixels by
 * table lookup while keeping the top byte. The constructor validates its inputs and fills the
 * tables once, calling the static applyCurve, blend and overlay helpers for each input value.
 * applyToPixels walks strided rows and stops on thread interruption, while applyToArray walks a
 * flat run. Both only read the prebuilt tables.
 */
package unnamed;

import java.nio.ByteOrder;
import java.util.concurrent.CancellationException;

public final class CurveLookupTable {
    public final int[] redTable = new int[256];
    public final int[] greenTable = new int[256];
    public final int[] blueTable = new int[256];

    /**
     * Read once when the class loads; when it is false, applyToPixels reverses each int's bytes
     * before and after the lookup.
     */
    public static final boolean isLittleEndian = ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN;

    public CurveLookupTable(Spline[] curves, int opacity, BlendMode mode) {
        // Exactly four curves are needed because the constructor reads indexes 0 to 3: one shared
        // curve and one for each output table.
        if (curves == null || curves.length != 4 || mode == null) {
            throw new IllegalArgumentException("Four curves and a blending mode are required");
        } else if (opacity < 0 || opacity > 100) {
            throw new IllegalArgumentException("Opacity must be in 0..100");
        }

        Spline[] curveArray = curves;
        int curveCount = curves.length;

        for (int index = 0; index < curveCount; ++index) {
            Spline curve = curveArray[index];
            if (curve == null) {
                throw new IllegalArgumentException("Curve must not be null");
            }
        }

        // The first curve applies to every channel before the per-channel curves.
        for (int inputR = 0; inputR < 256; ++inputR) {
            int baseR = applyCurve(curves[0], inputR);
            int outR = applyCurve(curves[1], baseR);
            // Each table blends against the raw input index rather than baseR, so lowering the
            // opacity fades back to the unmodified value.
            this.redTable[inputR] = blend(inputR, outR, opacity, mode);
            int curveOut = applyCurve(curves[2], baseR);
            this.greenTable[inputR] = blend(inputR, curveOut, opacity, mode);
            curveOut = applyCurve(curves[3], baseR);
            this.blueTable[inputR] = blend(inputR, curveOut, opacity, mode);
        }
    }

    /**
     * Runs the mode formula on two values in 0..255, then weights the result against baseR by
     * opacity. Example: base 200, blend 100, MULTIPLY, opacity 50: outR = 20000 / 255 = 78, factor
     * 127, inverse 128, result (25600 + 9906) >> 8 = 138.
     */
    public static int blend(int baseR, int blendR, int opacity, BlendMode mode) {
        // Only NORMAL at full opacity skips the mix; every other mode at opacity 100 still goes
        // through the weighting below.
        if (opacity == 100 && mode == BlendMode.NORMAL) {
            return blendR;
        }

        int outR;
        switch (mode) {
            case NORMAL:
                outR = blendR;
                break;
            case LIGHTEN:
                outR = Math.max(baseR, blendR);
                break;
            case DARKEN:
                outR = Math.min(baseR, blendR);
                break;
            case MULTIPLY:
                outR = blendR * baseR / 255;
                break;
            case SUBTRACT:
                outR = Math.max(baseR - blendR, 0);
                break;
            case DIFFERENCE:
                outR = Math.abs(baseR - blendR);
                break;
            case SCREEN: {
                int a = 255 - baseR;
                int b = 255 - blendR;
                // Inverts both values, multiplies them and inverts back. Example: base 100, blend
                // 200 gives 155 * 55 = 8525, >> 8 = 33, so outR = 222.
                outR = 255 - (a * b >> 8);
            }
            break;
            case EXCLUSION:
                outR = blendR + baseR - baseR * 2 * blendR / 255;
                break;
            case OVERLAY:
                outR = overlay(baseR, blendR);
                break;
            case HARDLIGHT:
                outR = overlay(blendR, baseR);
                break;
            case SOFTLIGHT:
                if (baseR < 128) {
                    outR = ((blendR >> 1) * 2 + 128) * baseR >> 8;
                } else {
                    int a = (255 - baseR) * 2;
                    int b = 191 - (blendR >> 1);
                    outR = 255 - (a * b >> 8);
                }
                break;
            case COLORDODGE:
                // A blend of 255 would make the divisor zero, so it maps straight to 255.
                if (blendR == 255) {
                    outR = 255;
                } else {
                    int denom = 255 - blendR;
                    outR = Math.min(255, (baseR << 8) / denom);
                }
                break;
            case COLORBURN:
                if (blendR == 0) {
                    outR = 0;
                } else {
                    int temp = (255 - baseR << 8) / blendR;
                    outR = Math.max(0, 255 - temp);
                }
                break;
            case LINEARDODGE:
                outR = Math.min(255, blendR + baseR);
                break;
            case LINEARBURN:
                outR = Math.max(0, blendR + baseR - 255);
                break;
            case LINEARLIGHT:
                if (blendR < 128) {
                    outR = Math.max(0, blendR * 2 + baseR - 255);
                } else {
                    outR = Math.min(255, blendR * 2 + baseR - 256);
                }
                break;
            case VIVIDLIGHT:
                if (blendR < 128) {
                    if (blendR == 0) outR = 0;
                    else {
                        int denom = blendR * 2;
                        int temp = (255 - baseR << 8) / denom;
                        outR = Math.max(0, 255 - temp);
                    }
                } else {
                    // For blend 128..255 the divisor 511 - 2 * blend runs from 255 down to 1, so
                    // it never reaches zero.
                    int denom = 511 - blendR * 2;
                    outR = Math.min(255, (baseR << 8) / denom);
                }
                break;
            case PINLIGHT:
                if (blendR < 128) {
                    outR = Math.min(baseR, blendR * 2);
                } else {
                    outR = Math.max(baseR, blendR * 2 - 256);
                }
                break;
            case HARDMIX:
                if (blendR < 128) {
                    outR = Math.min(baseR, blendR * 2) != 0 ? 0 : 255;
                } else {
                    outR = Math.max(baseR, blendR * 2 - 256) < 128 ? 0 : 255;
                }
                break;
            case DIVIDE:
                if (baseR == 0) {
                    outR = 0;
                } else {
                    outR = Math.min(255, blendR * 255 / baseR);
                }
                break;
            case PHOENIX:
                outR = Math.min(baseR, blendR) + 255 - Math.max(baseR, blendR);
                break;
            default:
                throw new IllegalArgumentException("Unknown blending mode: " + mode);
        }

        // Mix the blended value into the base value by opacity.
        int factor = (int) ((float) opacity * 255.0F / 100.0F);
        int inverse = 255 - factor;
        // The weights sum to 255 and the shift divides by 256; outR & 255 keeps only the low byte
        // of the mode result.
        return (baseR * inverse + (outR & 255) * factor) >> 8;
    }

    public static int overlay(int base, int blend) {
        // Below base 128 it doubles the product, and from 128 up the inverted product; HARDLIGHT
        // calls it with the arguments swapped. Example: overlay(64, 200) = 64 * 2 * 200 >> 8 =
        // 100.
        return base < 128 ? base * 2 * blend >> 8 : 255 - ((255 - base) * 2 * (255 - blend) >> 8);
    }

    public static int applyCurve(Spline curve, int input) {
        // The cast drops the fraction and the mask keeps the low 8 bits, so the result is always a
        // table index in 0..255.
        return (int) curve.evaluate(input) & 255;
    }

    public void applyToPixels(int[] pixels, int width, int height, int stride) {
        int y = 0;

        // Rows start stride entries apart; the first width entries of each row are mapped.
        for (int rowCount = height; y < rowCount; ++y) {
            // Checked once per row, so a cancellation stops between rows and leaves the rows
            // already done converted in place.
            if (Thread.currentThread().isInterrupted()) {
                throw new CancellationException("Curve task cancelled");
            }

            int idx = y * stride;
            int end = idx + width;

            while (idx < end) {
                int pixel = isLittleEndian ? pixels[idx] : Integer.reverseBytes(pixels[idx]);
                // The top byte is copied through; the three lower bytes are replaced from
                // redTable, greenTable and blueTable, starting at the lowest byte.
                int newPixel = pixel & 0xFF000000;
                newPixel |= this.redTable[pixel & 0xFF];
                newPixel |= this.greenTable[pixel >>> 8 & 0xFF] << 8;
                newPixel |= this.blueTable[pixel >>> 16 & 0xFF] << 16;

                if (!isLittleEndian) {
                    newPixel = Integer.reverseBytes(newPixel);
                }

                pixels[idx] = newPixel;
                ++idx;
            }
        }
    }

    public void applyToArray(int[] pixels, int count) {
        int i = 0;

        for (int total = count; i < total; ++i) {
            // Unlike applyToPixels, bits 16..23 feed redTable and bits 0..7 feed blueTable, with
            // no byte reversal and no interruption check.
            int pixel = pixels[i];
            int newPixel = pixel & 0xFF000000;
            newPixel |= this.redTable[pixel >>> 16 & 0xFF] << 16;
            newPixel |= this.greenTable[pixel >>> 8 & 0xFF] << 8;
            newPixel |= this.blueTable[pixel & 0xFF];
            pixels[i] = newPixel;
        }
    }
}
