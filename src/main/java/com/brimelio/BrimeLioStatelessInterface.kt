package com.brimelio

/**
 * Declares no members of its own beyond those of BrimeLioCoreInterface.
 */
public interface BrimeLioStatelessInterface : BrimeLioCoreInterface
