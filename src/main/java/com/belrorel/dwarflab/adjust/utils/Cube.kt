package com.belrorel.dwarflab.adjust.utils

/** A 3D colour lookup table: [size]³ RGB entries, red fastest, in 0..1, as a filter setting carries it. */
class Cube(val size: Int, val data: FloatArray)
