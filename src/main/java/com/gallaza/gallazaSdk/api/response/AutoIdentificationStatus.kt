package com.gallaza.gallazaSdk.api.response

enum class AutoIdentificationStatus { APPROVED, FAILED, UNVERIFIED }
