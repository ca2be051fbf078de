package com.belrorel.dwarflab.mvp.base;

/**
 * V - P - M 模式中的M层接口
 */

public interface BaseModel {
}
