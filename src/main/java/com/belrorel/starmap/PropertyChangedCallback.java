/*
 * Defines a callback that receives a property name and a key and returns nothing.
 */
package com.belrorel.starmap;

public interface PropertyChangedCallback {
    public void onPropertyChanged(String propertyName, String key);
}
