package com.gallaza.gallazaSdk.nfcreading.domain.models

enum class NFCReadingFailedStatus(val rawValue: String) { Failed("FAILED"), Timeout("TIMEOUT") }
