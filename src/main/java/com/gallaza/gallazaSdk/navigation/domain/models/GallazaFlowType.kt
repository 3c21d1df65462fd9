package com.gallaza.gallazaSdk.navigation.domain.models

enum class GallazaFlowType { REGULAR, RETAKE }
