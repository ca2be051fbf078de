/*
 * Sends calls over Binder to the remote interface
 * "com.google.android.gms.measurement.internal.IMeasurementService". Each method fills a request
 * Parcel with its arguments in a fixed order and sends it under a fixed transaction code. Calls
 * that return data use transact and read the reply, while the rest use transactOneway and get no
 * reply back. Every method's code and write order must stay in step with the service side, or the
 * remote end will read the wrong fields.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzau;
import com.google.android.gms.measurement.internal.zzej;
import com.google.android.gms.measurement.internal.zzlk;
import com.google.android.gms.measurement.internal.zzq;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BinderProxyBase implements zzej {
  public MeasurementServiceProxy(IBinder remote) {
    super(remote, "com.google.android.gms.measurement.internal.IMeasurementService");
  }

  @Override
  public final List F0(String packageName, String tag, zzq metadata) {
    Parcel p = obtainParcel();
    p.writeString(packageName);
    p.writeString(tag);
    ParcelUtils.writeParcelable(p, metadata);
    // Code 16. The reply is read fully into the list before recycle, since a recycled Parcel goes
    // back to the pool and may be reused.
    Parcel r = transact(16, p);
    ArrayList<zzac> result = r.createTypedArrayList(zzac.CREATOR);
    r.recycle();
    return result;
  }

  @Override
  public final void O(zzq metadata) {
    Parcel p = obtainParcel();
    ParcelUtils.writeParcelable(p, metadata);
    // One-way call with code 4, so there is no reply Parcel to read or recycle.
    transactOneway(4, p);
  }

  @Override
  public final void R(long timestampMillis, String name, String origin, String metadata) {
    Parcel p = obtainParcel();
    p.writeLong(timestampMillis);
    p.writeString(name);
    p.writeString(origin);
    p.writeString(metadata);
    // The long is written before the three strings, and the receiver must read them in this same
    // order.
    transactOneway(10, p);
  }

  @Override
  public final void T0(zzac property, zzq timestamp) {
    Parcel p = obtainParcel();
    ParcelUtils.writeParcelable(p, property);
    ParcelUtils.writeParcelable(p, timestamp);
    transactOneway(12, p);
  }

  @Override
  public final void U(zzq metadata) {
    Parcel p = obtainParcel();
    ParcelUtils.writeParcelable(p, metadata);
    transactOneway(20, p);
  }

  @Override
  public final List W(String packageName, String tag, boolean extra, zzq metadata) {
    Parcel p = obtainParcel();
    p.writeString(packageName);
    p.writeString(tag);
    ClassLoader classLoader = ParcelUtils.classLoader;
    // The boolean travels as an int: 1 for true, 0 for false.
    p.writeInt(extra ? 1 : 0);
    ParcelUtils.writeParcelable(p, metadata);
    Parcel r = transact(14, p);
    // Each list element is rebuilt from the reply through zzlk.CREATOR.
    ArrayList<zzlk> result = r.createTypedArrayList(zzlk.CREATOR);
    r.recycle();
    return result;
  }

  @Override
  public final void Z(zzq metadata) {
    Parcel p = obtainParcel();
    ParcelUtils.writeParcelable(p, metadata);
    transactOneway(18, p);
  }

  @Override
  public final byte[] Z0(zzau message, String city) {
    Parcel p = obtainParcel();
    ParcelUtils.writeParcelable(p, message);
    p.writeString(city);
    Parcel r = transact(9, p);
    // Code 9 returns a byte array, read from the reply with createByteArray before recycling.
    byte[] result = r.createByteArray();
    r.recycle();
    return result;
  }

  @Override
  public final void b1(zzlk success, zzq data) {
    Parcel p = obtainParcel();
    ParcelUtils.writeParcelable(p, success);
    ParcelUtils.writeParcelable(p, data);
    transactOneway(2, p);
  }

  @Override
  public final void f0(zzq metadata) {
    Parcel p = obtainParcel();
    ParcelUtils.writeParcelable(p, metadata);
    transactOneway(6, p);
  }

  @Override
  public final void h0(Bundle extras, zzq metadata) {
    Parcel p = obtainParcel();
    ParcelUtils.writeParcelable(p, extras);
    ParcelUtils.writeParcelable(p, metadata);
    transactOneway(19, p);
  }

  @Override
  public final List i0(String packageName, String tag, String origin, boolean name) {
    Parcel p = obtainParcel();
    p.writeString(null);
    p.writeString(tag);
    p.writeString(origin);
    ClassLoader classLoader = ParcelUtils.classLoader;
    p.writeInt(name ? 1 : 0);
    Parcel r = transact(15, p);
    ArrayList<zzlk> result = r.createTypedArrayList(zzlk.CREATOR);
    r.recycle();
    return result;
  }

  @Override
  public final String p0(zzq metadata) {
    Parcel p = obtainParcel();
    ParcelUtils.writeParcelable(p, metadata);
    Parcel r = transact(11, p);
    // Code 11 replies with a single string, which is null if the service wrote a null string.
    String result = r.readString();
    r.recycle();
    return result;
  }

  @Override
  public final void r0(zzau event, zzq metadata) {
    Parcel p = obtainParcel();
    ParcelUtils.writeParcelable(p, event);
    ParcelUtils.writeParcelable(p, metadata);
    transactOneway(1, p);
  }

  @Override
  public final List s0(String packageName, String tag, String body) {
    Parcel p = obtainParcel();
    p.writeString(null);
    p.writeString(tag);
    p.writeString(body);
    Parcel r = transact(17, p);
    ArrayList<zzac> result = r.createTypedArrayList(zzac.CREATOR);
    r.recycle();
    return result;
  }
}
