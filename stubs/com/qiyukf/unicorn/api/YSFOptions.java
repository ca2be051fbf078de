/*
 * Stand-in for the Qiyu SDK's YSFOptions (com.qiyukf.unicorn.api), not the SDK.
 */
package com.qiyukf.unicorn.api;

public class YSFOptions {
    public UICustomization uiCustomization = new UICustomization();
}
