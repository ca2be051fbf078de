/*
 * A view model with no state or behavior, used by TypographyFragment.
 */
package com.belrorel.dwarflab.ui.fragment.typography

import androidx.lifecycle.ViewModel

class TypographyViewModel : ViewModel()
