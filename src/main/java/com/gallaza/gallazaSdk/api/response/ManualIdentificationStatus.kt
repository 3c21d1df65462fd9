package com.gallaza.gallazaSdk.api.response

enum class ManualIdentificationStatus { APPROVED, FAILED, WAITING, INACTIVE }
