package unnamed

import kotlin.reflect.jvm.internal.impl.load.java.a

class JavaTypeEnhancementState(
        val jsr305: Jsr305Settings,
        val getReportLevelForAnnotation: (FqName) -> ReportLevel
) {
    /**
     * Evaluated once at construction; later changes in what getReportLevelForAnnotation returns do
     * not update it.
     */
    val isDisabled: Boolean = this@JavaTypeEnhancementState.jsr305.allIgnore ||
            this@JavaTypeEnhancementState.getReportLevelForAnnotation(a.d()) == ReportLevel.IGNORE

    override fun toString()
            = "JavaTypeEnhancementState(jsr305=${this@JavaTypeEnhancementState.jsr305}, getReportLevelForAnnotation=${this@JavaTypeEnhancementState.getReportLevelForAnnotation})"

    companion object {
        fun createWithDefaultReportLevel(kotlinVersion: Version): JavaTypeEnhancementState {
            // The same kotlinVersion drives both the jsr305 settings and every per-annotation
            // lookup.
            return JavaTypeEnhancementState(a.a(kotlinVersion)) { a.c(it, kotlinVersion) }
        }
    }
}
