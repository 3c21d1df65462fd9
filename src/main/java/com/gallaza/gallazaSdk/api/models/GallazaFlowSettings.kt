/*
 * Wraps a List of Step values; nothing rejects an empty list.
 */
package com.gallaza.gallazaSdk.api.models

import com.gallaza.gallazaSdk.idenfycore.models.documentTypeData.Step

data class GallazaFlowSettings(
    val steps: List<Step>
)
