package com.gallaza.gallazaSdk.nfcreading.domain.models

enum class NFCReadingStatus {
    LoadingForKey, KeyHasBeenReceived, KeyCouldNotBeReceived, NFCReadingStarted, NFCReadingFinished, NFCReadingError
}
