package com.gallaza.gallazaSdk.identificationresults.presentation.state

enum class IdentificationResultsStepStateEnum { LOADING, SUCCESS, ERROR }
