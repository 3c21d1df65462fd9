package com.gallaza.gallazaSdk.identificationresults.data.models

enum class InternalManualIdentificationStatus { APPROVED, FAILED, WAITING, INACTIVE, SUSPECTED }
