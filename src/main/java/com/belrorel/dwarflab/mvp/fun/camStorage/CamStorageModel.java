/*
 * Empty model for the storage screen; it holds no state and makes no calls.
 */
package com.belrorel.dwarflab.mvp.fun.camStorage;

public class CamStorageModel implements CamStorageContract.Model {
    public CamStorageModel(){
    }
}
