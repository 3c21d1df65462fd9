/*
 * Turns the skip-analysis enum into a nullable flag: Skip gives true, NotSkip false, and NotUsing
 * or Success give null. Because the when is exhaustive, a new enum constant must be mapped here
 * before this compiles.
 */
package gallaza.mapper

import com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model.SkipAnalysisEnum

object SkipAnalysisMapper {

    fun toBoolean(skipAnalysisEnum: SkipAnalysisEnum): Boolean? =
        when (skipAnalysisEnum) {
            SkipAnalysisEnum.NotSkip -> false
            SkipAnalysisEnum.Skip -> true
            SkipAnalysisEnum.NotUsing, SkipAnalysisEnum.Success -> null
        }

}
