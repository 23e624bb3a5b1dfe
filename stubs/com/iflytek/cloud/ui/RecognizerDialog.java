// Stand-in for iFlytek MSC's RecognizerDialog: while it shows, its own SpeechRecognizer listens;
// it hands the results or the error to its listener and closes.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

public class RecognizerDialog extends Dialog {
	private final SpeechRecognizer mRecognizer;
	private RecognizerDialogListener mListener;

	public RecognizerDialog(Context context, Object initListener) {
		super(context);
		mRecognizer = SpeechRecognizer.createRecognizer(context, initListener);
	}

	public void setParameter(String key, String value) {
		mRecognizer.setParameter(key, value);
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	@Override
	public void show() {
		super.show();
		mRecognizer.startListening(new RecognizerListener() {
			public void onBeginOfSpeech() {
			}
			public void onEndOfSpeech() {
			}
			public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
			}
			public void onVolumeChanged(int volume) {
			}
			public void onResult(RecognizerResult results, boolean isLast) {
				mListener.onResult(results, isLast);
				if (isLast) {
					dismiss();
				}
			}
			public void onError(SpeechError error) {
				dismiss();
				mListener.onError(error);
			}
		});
	}

	// Closing the dialog with nothing said reports the recognizer's error.
	@Override
	public void cancel() {
		mRecognizer.stopListening();
		super.cancel();
	}

	public void destroy() {
		mRecognizer.destroy();
	}
}
