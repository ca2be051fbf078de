/*
 * Declares an empty marker interface that only tags classes as request types.
 */
package com.belrorel.dwarflab.data.http.request

interface BaseRequest {

}
