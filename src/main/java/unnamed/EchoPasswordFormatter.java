package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

public final class EchoPasswordFormatter {

    public static final EchoPasswordFormatter INSTANCE = new EchoPasswordFormatter();

    public final String format(String plainPassword, String macAddressRaw) {
        NullChecks.checkParameter(plainPassword, "password");
        String normalizedMac = null;
        if (macAddressRaw != null) {
            String macAddressNoColons = StringUtils.replace(macAddressRaw, ":", "", false, 4, null);
            if (macAddressNoColons != null) {
                macAddressNoColons = StringUtils.replace(macAddressNoColons, "-", "", false, 4, null);
                Locale ROOT = Locale.ROOT;
                NullChecks.checkValue(ROOT, "ROOT");
                if (macAddressNoColons != null) {
                    macAddressNoColons = macAddressNoColons.toLowerCase(ROOT);
                    NullChecks.checkValue(macAddressNoColons, "toLowerCase(...)");
                }
            }
            normalizedMac = macAddressNoColons;
        }
        if (normalizedMac == null || !new RegexPattern("[0-9a-f]{12}").matchesWhole(normalizedMac)) {
            return "<redacted:missing-mac>";
        }
        try {
            Iterable byteHex = PrefixUtil.chunk(normalizedMac, 2);
            Collection macBytesIntArray = new ArrayList(CollectionSizes.sizeOrDefault(byteHex, 10));
            Iterator itCopy = byteHex.iterator();
            while (itCopy.hasNext()) {
                macBytesIntArray.add((byte) Integer.parseInt((String) itCopy.next(), CharClassifier.checkRadix(16)));
            }
            byte[] byteValue = ListUtils.toByteArray(macBytesIntArray);
            byte[] augmentedKey = new byte[32];
            for (int i = 0; i < 32; i++) {
                augmentedKey[i] = byteValue[i % byteValue.length];
            }
            byte[] passkeyBytes = AesCrypto.INSTANCE.encryptWithRandomIv(augmentedKey, plainPassword);
            BinaryFrame.BinaryFrameFactory binaryFrameFactory = BinaryFrame.FACTORY;
            return "echo-psw:v1:" + normalizedMac + ":$4$" + (BinaryFrame.BinaryFrameFactory.fromBytes(binaryFrameFactory, ByteArrays.copyRange(passkeyBytes, 0, 16), 0, 0, 3, null).base64() + '$' + BinaryFrame.BinaryFrameFactory.fromBytes(binaryFrameFactory, ByteArrays.copyRange(passkeyBytes, 16, passkeyBytes.length), 0, 0, 3, null).hex());
        } catch (Exception e) {
            return "<redacted:encoding-error:" + e.getClass().getSimpleName() + '>';
        }
    }
}
