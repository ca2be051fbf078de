package com.belrorel.dwarflab.mvp.base;

/**
 * V - P - M 模式中的P层接口
 */

public interface BasePresenter {
}
