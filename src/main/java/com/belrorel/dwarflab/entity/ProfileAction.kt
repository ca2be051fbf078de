/*
 * Profile actions, each with two string resources, e.g. set photo or exit login.
 */
package com.belrorel.dwarflab.entity

import androidx.annotation.StringRes

import unnamed.StringResourceIds

enum class ProfileAction(@param:StringRes val firstResId: Int, @param:StringRes val secondResId: Int) {
    SET_PHOTO(StringResourceIds.profile_32, StringResourceIds.profile_33),
    EXIT_LOGIN(StringResourceIds.profile_45, StringResourceIds.action_2);
}
