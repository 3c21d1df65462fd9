package com.gallaza.gallazaSdk.providerselection.ui.models

enum class MiraliaFlowTypeEnum { REGULAR, RETAKE_ONLY_LOGIN }
