/*
 * Stand-in for the Qiyu SDK's ConsultSource (com.qiyukf.unicorn.api), not the SDK: where a
 * consultation was started from.
 */
package com.qiyukf.unicorn.api;

public class ConsultSource {
}
