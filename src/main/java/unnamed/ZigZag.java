package unnamed;

public abstract class ZigZag {
   public static final int ZERO = 0;

   public ZigZag(DecoderInput input) {
   }

   // Maps a ZigZag-encoded value back to its signed form.
   public static int decodeZigZag32(int value) {
      // Example: 3 decodes to -2, and 4 decodes to 2.
      return value >>> 1 ^ -(value & 1);
   }

   public static long decodeZigZag64(long value) {
      return value >>> 1 ^ -(value & 1L);
   }
}
