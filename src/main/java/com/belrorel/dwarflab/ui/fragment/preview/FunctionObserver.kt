package com.belrorel.dwarflab.ui.fragment.preview
