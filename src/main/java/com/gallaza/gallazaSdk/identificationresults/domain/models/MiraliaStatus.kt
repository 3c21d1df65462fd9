package com.gallaza.gallazaSdk.identificationresults.domain.models

enum class MiraliaStatus { SUCCESS, USER_ERROR }
