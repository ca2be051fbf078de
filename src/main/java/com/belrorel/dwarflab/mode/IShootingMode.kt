/*
 * Declares a memberless marker interface for shooting-mode types.
 */
package com.belrorel.dwarflab.mode

interface IShootingMode
