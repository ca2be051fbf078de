/*
 * Replaces any upstream error in a DNS lookup stream with a NetCheckException carrying code -1, so
 * the original throwable's type and message are dropped.
 */
package com.belrorel.dwarflab.ui.activity.atlas

import com.belrorel.dwarflab.net.NetCheckException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.net.InetAddress

internal object DnsFailureMapper : Function<Throwable, ObservableSource<InetAddress>> {
    override fun apply(throwable: Throwable): ObservableSource<InetAddress> {
        return Observable.error<InetAddress>(NetCheckException("DNS resolution failed or timeout", -1))
    }
}
