/*
 * Stand-in for the Qiyu SDK's UICustomization (com.qiyukf.unicorn.api), not the SDK: how the chat
 * screen looks (the user's own avatar).
 */
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String rightAvatar;
}
