/*
 * Marks Int parameters or fields so lint accepts only the three constants below; SOURCE retention
 * drops the annotation after compilation.
 */
package com.belrorel.dwarflab.mode

import androidx.annotation.IntDef

/**
 * 拍摄进度类型
 */
@IntDef( value = [
   // 0: 国标，  1: 自定义进度，  -1 隐藏
    ShootingProgressType.GuoBiao ,
    ShootingProgressType.Custom ,
    ShootingProgressType.NONE
]  )
@Retention(AnnotationRetention.SOURCE)
annotation class ShootingProgressType {
    companion object  {
         const val GuoBiao = 0
         const val Custom = 1
         const val NONE = -1
    }
}
