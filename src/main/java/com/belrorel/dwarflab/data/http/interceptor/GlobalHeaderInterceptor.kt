/*
 * Holds an interceptor method that takes an la request and returns nothing.
 */
package com.belrorel.dwarflab.data.http.interceptor

import unnamed.la

class GlobalHeaderInterceptor {

    fun interceptor(request: la) {
    }
}
