/*
 * Names of the events that the Android side reports to the game through
 * AndroidCallbackUnity.Callback, passed as its first argument. Each constant's value is the same
 * text as its field name, so the receiver can match the event by that string. In the code shown,
 * IflytekManager sends the speech events and the playback-complete event.
 */
package com.evdevan.unity;

public class EvdeVanUnityFunction {
	public static final String AndroidCheckUpdate = "AndroidCheckUpdate";
	public static final String AndroidLoginError = "AndroidLoginError";
	public static final String AndroidLoginComplete = "AndroidLoginComplete";
	public static final String AndroidLoginOutSuccess = "AndroidLoginOutSuccess";
	public static final String AndroidSwitchUserSuccess = "AndroidSwitchUserSuccess";
	public static final String AndroidVerifySuccess = "AndroidVerifySuccess";
	public static final String AndroidSdkSelectPicSuccess = "AndroidSdkSelectPicSuccess";
	public static final String AndroidSdkSelectPicFail = "AndroidSdkSelectPicFail";
	public static final String AndroidSdkCropPicSuccess = "AndroidSdkCropPicSuccess";
	public static final String AndroidSdkUploadPicSuccess = "AndroidSdkUploadPicSuccess";
	public static final String AndroidSdkUploadPicFail = "AndroidSdkUploadPicFail";
	public static final String AndroidSdkInitSupprotFunction = "AndroidSdkInitSupprotFunction";
	public static final String AndroidSdkIsSupportChuShouTV = "AndroidSdkIsSupportChuShouTV";
	public static final String AndroidSdkGetShareDataResult = "AndroidSdkGetShareDataResult";
	public static final String AndroidSdkSaveFileToPhotoLibResult = "AndroidSdkSaveFileToPhotoLibResult";
	public static final String AndroidSdkPaySuccess = "AndroidSdkPaySuccess";
	public static final String AndroidSdkSelfiePicSuccess = "AndroidSdkSelfiePicSuccess";
	public static final String AndroidSdkOnGetGetuiClientId = "AndroidSdkOnGetGetuiClientId";
	public static final String AndroidSdkShareLog = "AndroidSdkShareLog";
	/**
	 * Begin and End carry an empty payload, sent from the recognizer's onBeginOfSpeech and
	 * onEndOfSpeech.
	 */
	public static final String AndroidSdkOnSpeechBegin = "AndroidSdkOnSpeechBegin";
	public static final String AndroidSdkOnSpeechEnd = "AndroidSdkOnSpeechEnd";
	/**
	 * Success carries "text|seconds", for example "hello|3"; Error carries the SDK's plain error
	 * description.
	 */
	public static final String AndroidSdkOnSpeechSuccess = "AndroidSdkOnSpeechSuccess";
	public static final String AndroidSdkOnSpeechError = "AndroidSdkOnSpeechError";
	/**
	 * VolumeChanged carries the volume as a decimal string; PlayComplete carries an empty payload
	 * once playSpeech's clip ends.
	 */
	public static final String AndroidSdkOnSpeechVolumeChanged = "AndroidSdkOnSpeechVolumeChanged";
	public static final String AndroidSdkOnSpeechPlayComplete = "AndroidSdkOnSpeechPlayComplete";
	public static final String AndroidSdkInitSuccess = "AndroidSdkInitSuccess";
	public static final String AndroidSdkInitFailed = "AndroidSdkInitFailed";
}
