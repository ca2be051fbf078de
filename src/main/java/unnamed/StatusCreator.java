/*
 * A Parcelable.Creator that rebuilds a Status from a Parcel. It reads fields until the data
 * position reaches the end found in the header, keeps field numbers 1 to 4 in local variables and
 * hands any other number to SafeParcelReader.I. Fields missing from the parcel keep their defaults
 * of 0 or null, and a repeated field number overwrites the earlier value.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * 状态创建器实现
 */
public final class StatusCreator implements Parcelable.Creator {
    @Override
    /**
     * 从 Parcel 创建 Status 对象
     */
    public final Object createFromParcel(Parcel parcel) {
        // 读取对象头并得到数据结束位置
        int parcelSize = SafeParcelReader.J(parcel);
        // 用于接收状态码
        int status = 0;
        // 用于接收状态消息
        String message = null;
        // 用于接收 PendingIntent
        PendingIntent pendingIntent = null;
        // 用于接收连接结果
        ConnectionResult result = null;
        // 遍历 Parcel 中的数据
        while (parcel.dataPosition() < parcelSize) {
            int fieldType = SafeParcelReader.B(parcel);
            int fieldPosition = SafeParcelReader.u(fieldType);
            // The number from u decides which local variable the value goes into.
            if (fieldPosition == 1) {
                status = SafeParcelReader.D(parcel, fieldType);
                continue;
            }
            if (fieldPosition == 2) {
                message = SafeParcelReader.o(parcel, fieldType);
                continue;
            }
            if (fieldPosition == 3) {
                pendingIntent = (PendingIntent)SafeParcelReader.n(parcel, fieldType, PendingIntent.CREATOR);
                continue;
            }
            if (fieldPosition == 4) {
                result = (ConnectionResult)SafeParcelReader.n(parcel, fieldType, ConnectionResult.CREATOR);
                continue;
            }
            SafeParcelReader.I(parcel, fieldType);
        }
        // The end position is checked before the Status is built from the four values collected.
        SafeParcelReader.t(parcel, parcelSize);
        return new Status(status, message, pendingIntent, result);
    }

    @Override
    /**
     * 创建一个新数组
     */
    public final Object[] newArray(int size) {
        // The array starts with every element null.
        return new Status[size];
    }
}
