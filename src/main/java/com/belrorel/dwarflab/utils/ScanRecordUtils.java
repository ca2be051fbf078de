package com.belrorel.dwarflab.utils;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads the advertised service UUIDs out of a Bluetooth LE scan record (the length-type-value
 * advertising structures; 16, 32 and 128 bit UUID lists, little endian).
 */
public class ScanRecordUtils {
    private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    private final List<ParcelUuid> serviceUuids;

    private ScanRecordUtils(List<ParcelUuid> serviceUuids) {
        this.serviceUuids = serviceUuids;
    }

    /** The service UUIDs, or null when the record lists none. */
    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public static ScanRecordUtils parseFromBytes(byte[] record) {
        List<ParcelUuid> uuids = new ArrayList<>();
        int i = 0;
        while (record != null && i < record.length) {
            int length = record[i++] & 0xFF;
            if (length == 0 || i + length > record.length) break;
            int type = record[i] & 0xFF;
            int size = type == 0x02 || type == 0x03 ? 2 : type == 0x04 || type == 0x05 ? 4 : type == 0x06 || type == 0x07 ? 16 : 0;
            for (int p = i + 1; size > 0 && p + size <= i + length; p += size) {
                uuids.add(new ParcelUuid(uuidOf(record, p, size)));
            }
            i += length;
        }
        return new ScanRecordUtils(uuids.isEmpty() ? null : uuids);
    }

    private static UUID uuidOf(byte[] b, int offset, int size) {
        if (size == 16) {
            long lsb = 0, msb = 0;
            for (int k = 7; k >= 0; k--) lsb = (lsb << 8) | (b[offset + k] & 0xFF);
            for (int k = 15; k >= 8; k--) msb = (msb << 8) | (b[offset + k] & 0xFF);
            return new UUID(msb, lsb);
        }
        long value = 0;
        for (int k = size - 1; k >= 0; k--) value = (value << 8) | (b[offset + k] & 0xFF);
        return new UUID(BASE_UUID.getMostSignificantBits() + (value << 32), BASE_UUID.getLeastSignificantBits());
    }
}
