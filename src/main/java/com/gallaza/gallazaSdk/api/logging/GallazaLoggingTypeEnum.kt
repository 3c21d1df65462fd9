/*
 * Defines 24 logging categories as enum constants, each given a fixed string tag through its
 * constructor. The enum has no methods, so finding a constant from its text would mean comparing
 * the tag property.
 */
package com.gallaza.gallazaSdk.api.logging

/**
 * Each tag is CamelCase text, not the upper-case constant name.
 */
enum class GallazaLoggingTypeEnum(val tag: String)
{
	CAMERALOG("CameraLog"),
	FACEDETECTION("FaceDetection"),
	SPLASHSCREEN("SplashScreen"),
	COUNTRYSELECTION("CountrySelection"),
	DOCUMENTSELECTION("DocumentSelection"),
	LANGUAGESELECTION("LanguageSelection"),
	CONFIRMATION("Confirmation"),
	ONBOARDING("OnBoarding"),
	CAMERASESSION("CameraSession"),
	UPLOADSESSION("UploadSession"),
	IDENTIFICATIONRESULTS("IdentificationResults"),
	NFCSCREEN("NFCScreen"),
	NFCTIMEOUT("NFCTimeOut"),
	NFCREQUIRED("NFCRequired"),
	ADDITIONALSUPPORT("AdditionalSupport"),
	LEAVINGSDK("LeavingSDK"),
	PROVIDERSELECTION("ProviderSelection"),
	PROVIDERLOGIN("ProviderLogin"),
	MFACAPTCHAMETHOD("MFACaptchaMethod"),
	MFAGENERALMETHOD("MFAGeneralMethod"),
	MFAMETHODSELECTION("MFAMethodSelection"),
	ERROREVENT("ErrorEvent"),
	NETWORKREQEUST("NetworkRequest"),
	FACEREAUTHENTICATION("FaceReauthentication"),
}
