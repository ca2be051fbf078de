/*
 * The ComWebAct model implements the empty contract and holds no state.
 */
package com.belrorel.dwarflab.mvp.act.comWebAct;

public class ComWebActModel implements ComWebActContract.Model {

    public ComWebActModel() {
    }

}
