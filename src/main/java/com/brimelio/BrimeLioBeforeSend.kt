/*
 * Declares one member that takes an event and returns a nullable event.
 */
package com.brimelio

public interface BrimeLioBeforeSend {
    public fun a(event: BrimeLioEvent): BrimeLioEvent?
}
