package com.gallaza.gallazaSdk.liveness.idcheck.domain.models

enum class LivenessIdCheckStatus { NOT_STARTED, STARTED, FINISHED }
