/*
 * Four plain constants with mixed-case names, so valueOf needs exact case, e.g. "Skip".
 */
package com.gallaza.gallazaSdk.camerasession.commoncamerasession.domain.model

enum class SkipAnalysisEnum { NotSkip, Skip, NotUsing, Success }
