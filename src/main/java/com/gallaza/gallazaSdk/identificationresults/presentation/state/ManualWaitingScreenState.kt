package com.gallaza.gallazaSdk.identificationresults.presentation.state

enum class ManualWaitingScreenState { WAITING, FINISHED }
