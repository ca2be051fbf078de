/*
 * Pairs an app language value with its Locale.
 */
package com.belrorel.dwarflab.entity

import java.util.Locale

import unnamed.AppLanguage

data class LanguageEntity(val type: AppLanguage, val locale: Locale)
