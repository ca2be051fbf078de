/*
 * Fluent accessor layer over a measurement message of type x, read from the inherited field b.
 * Every mutator first calls the inherited m(), then hands the cast b plus its argument to one
 * static method of x, and most return this for chaining. Getters skip m() and call one accessor on
 * b. Values that arrive as nested builders (pbc, l9c, xac) are turned into messages with k() and
 * cast before being passed on. Whole-list getters hand out unmodifiable views.
 */
package unnamed;

import com.google.android.gms.internal.measurement.x;
import com.google.android.gms.internal.measurement.y;
import com.google.android.gms.internal.measurement.zzmj;



import java.util.List;
import java.util.Collections;

public final class MeasurementEventBuilder extends com.google.android.gms.internal.measurement.p0 implements zzmj {
    /**
     * super receives the starting message built by x.T1(); every later method casts b back to x.
     */
    public MeasurementEventBuilder(r8c marker) {
        super(x.T1());
    }

    /**
     * Getters like this one only cast b to x and call one accessor. They never call m(), unlike
     * the mutators.
     */
    public final int getIntValue1() {
        return ((x) this.b).B1();
    }

    public final long getLongValue1() {
        return ((x) this.b).J1();
    }

    public final long getLongValue2() {
        return ((x) this.b).N1();
    }

    public final String getStringValue1() {
        return ((x) this.b).W1();
    }

    public final String getStringValue2() {
        return ((x) this.b).G();
    }

    public final String getStringValue3() {
        return ((x) this.b).I();
    }

    /**
     * m() runs before b is read and cast in each mutator. If m() swaps the instance held in b, the
     * static setter therefore receives the new one; reading b first would hand over the old one.
     */
    public final MeasurementEventBuilder setIntValue1(int i) {
        m();
        x.z0((x) this.b, i);
        return this;
    }

    public final MeasurementEventBuilder setIntValue2(int i) {
        m();
        x.T((x) this.b, i);
        return this;
    }

    public final MeasurementEventBuilder setIntValue3(int i) {
        m();
        x.d1((x) this.b, i);
        return this;
    }

    /**
     * Boolean setters follow the same m()-then-static-call pattern, passing the flag unchanged to
     * x.l0 or x.u0.
     */
    public final MeasurementEventBuilder setBooleanValue1(boolean z) {
        m();
        x.l0((x) this.b, z);
        return this;
    }

    public final MeasurementEventBuilder setBooleanValue2(boolean z) {
        m();
        x.u0((x) this.b, z);
        return this;
    }

    /**
     * j goes unchanged to x.p0. No two long setters call the same static method of x, so each one
     * writes through its own path.
     */
    public final MeasurementEventBuilder setLongValue1(long j) {
        m();
        x.p0((x) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setLongValue2(long j) {
        m();
        x.a0((x) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setLongValue3(long j) {
        m();
        x.S0((x) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setLongValue4(long j) {
        m();
        x.h0((x) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setLongValue5(long j) {
        m();
        x.V0((x) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setLongValue6(long j) {
        m();
        x.T0((x) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setLongValue7(long j) {
        m();
        x.R0((x) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setLongValue8(long j) {
        m();
        x.K0((x) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setLongValue9(long j) {
        m();
        x.Q0((x) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setLongValue10(long j) {
        m();
        x.i0((x) this.b, 79000L);
        return this;
    }

    public final MeasurementEventBuilder setLongValue11(long j) {
        m();
        x.b0((x) this.b, j);
        return this;
    }

    public final MeasurementEventBuilder setLongValue12(long j) {
        m();
        x.B0((x) this.b, j);
        return this;
    }

    /**
     * Strings are forwarded as given, with no null or empty check here; whether null is accepted
     * is left to x's static setter.
     */
    public final MeasurementEventBuilder setStringValue1(String str) {
        m();
        x.a1((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue2(String str) {
        m();
        x message = (x) this.b;
        int ignored = x.zza;
        throw null;
    }

    public final MeasurementEventBuilder setStringValue3(String str) {
        m();
        x.J0((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue4(String str) {
        m();
        x.x0((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue5(String str) {
        m();
        x.t0((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue6(String str) {
        m();
        x.r0((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue7(String str) {
        m();
        x.Y0((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue8(String str) {
        m();
        x.X0((x) this.b, "android");
        return this;
    }

    public final MeasurementEventBuilder setStringValue9(String str) {
        m();
        x.j0((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue10(String str) {
        m();
        x.F0((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue11(String str) {
        m();
        x.c1((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue12(String str) {
        m();
        x.W((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue13(String str) {
        m();
        x.f0((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue14(String str) {
        m();
        x.n0((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue15(String str) {
        m();
        x.e0((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue16(String str) {
        m();
        x.g0((x) this.b, str);
        return this;
    }

    public final MeasurementEventBuilder setStringValue17(String str) {
        m();
        x.c0((x) this.b, str);
        return this;
    }

    /**
     * The Iterable is forwarded as-is. This builder neither iterates nor copies it, leaving both
     * to x.v0.
     */
    public final MeasurementEventBuilder setListValue1(Iterable iterable) {
        m();
        x.v0((x) this.b, iterable);
        return this;
    }

    public final MeasurementEventBuilder setListValue2(Iterable iterable) {
        m();
        x.E0((x) this.b, iterable);
        return this;
    }

    /**
     * The int-list setters pass their Iterable the same way, to x.Y and x.H0 respectively.
     */
    public final MeasurementEventBuilder setIntListValue1(Iterable iterable) {
        m();
        x.Y((x) this.b, iterable);
        return this;
    }

    public final MeasurementEventBuilder setIntListValue2(Iterable iterable) {
        m();
        x.H0((x) this.b, iterable);
        return this;
    }

    public final MeasurementEventBuilder setListValue3(Iterable iterable) {
        m();
        x.O0((x) this.b, iterable);
        return this;
    }

    /**
     * addListValue1 and addListValue1FromBuilder both end in x.N0, so the two entry points share
     * one write path.
     */
    public final MeasurementEventBuilder addListValue1(com.google.android.gms.internal.measurement.b0 element) {
        m();
        x.N0((x) this.b, element);
        return this;
    }

    public final MeasurementEventBuilder addListValue1FromBuilder(pbc builder) {
        m();
        // pbc.k() supplies the message, which must be a b0. A result of any other type throws
        // ClassCastException after m() has run but before x.N0 is reached.
        x.N0((x) this.b, (com.google.android.gms.internal.measurement.b0) builder.k());
        return this;
    }

    public final int getIntValue2() {
        return ((x) this.b).F1();
    }

    /**
     * This indexed overload passes i to x.M0 without any range check here; any bounds handling
     * happens inside x. getListValue1(int) reads by index through U1.
     */
    public final MeasurementEventBuilder setListValue1(int i, com.google.android.gms.internal.measurement.b0 element) {
        m();
        x.M0((x) this.b, i, element);
        return this;
    }

    public final com.google.android.gms.internal.measurement.b0 getListValue1(int i) {
        return ((x) this.b).U1(i);
    }

    /**
     * Collections.unmodifiableList returns a read-only view over the list from Q(). Writes through
     * it throw UnsupportedOperationException, yet it still shows later changes made to that same
     * list object.
     */
    public final List getListValue1() {
        return Collections.unmodifiableList(((x) this.b).Q());
    }

    public final List getListValue2() {
        return Collections.unmodifiableList(((x) this.b).R());
    }

    /**
     * Submessage builders are resolved with l9c.k() and cast to s. The add form goes to x.Z and
     * the indexed form to x.U with i unchanged. getSubmessageListValue reads by index through R1.
     */
    public final MeasurementEventBuilder addSubmessageListValue(l9c builder) {
        m();
        x.Z((x) this.b, (com.google.android.gms.internal.measurement.s) builder.k());
        return this;
    }

    public final MeasurementEventBuilder setSubmessageListValue(int i, l9c builder) {
        m();
        x.U((x) this.b, i, (com.google.android.gms.internal.measurement.s) builder.k());
        return this;
    }

    public final com.google.android.gms.internal.measurement.s getSubmessageListValue(int i) {
        return ((x) this.b).R1(i);
    }

    /**
     * The remaining int setters hand i unchanged to x.L0, x.P0, x.y0 and x.q0 respectively.
     */
    public final MeasurementEventBuilder setIntValue4(int i) {
        m();
        x.L0((x) this.b, i);
        return this;
    }

    public final MeasurementEventBuilder setIntValue5(int i) {
        m();
        x.P0((x) this.b, i);
        return this;
    }

    public final MeasurementEventBuilder setIntValue6(int i) {
        m();
        x.y0((x) this.b, i);
        return this;
    }

    public final MeasurementEventBuilder setIntValue7(int i) {
        m();
        x.q0((x) this.b, i);
        return this;
    }

    /**
     * Clear methods take no value: after m() they pass only b to a single static method of x and
     * return this.
     */
    public final MeasurementEventBuilder clearValue1() {
        m();
        x.o0((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue2() {
        m();
        x.w0((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue3() {
        m();
        x.b1((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue4() {
        m();
        x.S((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue5() {
        m();
        x.I0((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue6() {
        m();
        x.s0((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue7() {
        m();
        x.m0((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue8() {
        m();
        x.Z0((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue9() {
        m();
        x.W0((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue10() {
        m();
        x.U0((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue11() {
        m();
        x.k0((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue12() {
        m();
        x.G0((x) this.b);
        return this;
    }

    public final MeasurementEventBuilder clearValue13() {
        m();
        x.A0((x) this.b);
        return this;
    }

    /**
     * The xac builder is turned into a message with k() at call time, and the result is cast to y
     * before x.X receives it.
     */
    public final MeasurementEventBuilder setMessageValue(xac builder) {
        m();
        x.X((x) this.b, (y) builder.k());
        return this;
    }
}
