// Stand-in for iFlytek MSC's SpeechRecognizer (no cloud service or microphone here). The run plays
// the microphone with hear(pcm, pieces): the listening recognizer writes the PCM to its
// asr_audio_path, reports the volume, the end of speech, then one IAT JSON result per piece.
package com.iflytek.cloud;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class SpeechRecognizer {
	private static SpeechRecognizer sListening; // the recognizer the microphone feeds

	private final HashMap<String, String> mParams = new HashMap<String, String>();
	private RecognizerListener mListener;

	public static SpeechRecognizer createRecognizer(Context context, Object initListener) {
		return new SpeechRecognizer();
	}

	/**
	 * Parameters are only stored here, and hear reads asr_audio_path alone, while the real
	 * recognizer applies them to how it records and recognizes.
	 */
	public void setParameter(String key, String value) {
		mParams.put(key, value);
	}

	public boolean isListening() {
		return sListening == this;
	}

	public void startListening(RecognizerListener listener) {
		mListener = listener;
		sListening = this;
		listener.onBeginOfSpeech();
	}

	// Stopping with nothing said reports an error.
	public void stopListening() {
		if (isListening()) {
			sListening = null;
			mListener.onError(new SpeechError(10118, "您好像没有说话哦"));
		}
	}

	public void cancel() {
		if (isListening()) {
			sListening = null;
		}
	}

	public void destroy() {
		cancel();
	}

	// The microphone: pcm is 16-bit little-endian mono, pieces are the words heard, in order.
	public static void hear(byte[] pcm, String... pieces) throws IOException {
		SpeechRecognizer reco = sListening;
		File audio = new File(reco.mParams.get("asr_audio_path"));
		audio.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(audio);
		out.write(pcm);
		out.close();
		// Mean amplitude on iFlytek's volume scale of 0 to 30.
		long sum = 0;
		for (int i = 0; i + 1 < pcm.length; i += 2) {
			sum += Math.abs((short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)));
		}
		reco.mListener.onVolumeChanged((int) (sum * 30 / 32768 / Math.max(1, pcm.length / 2)));
		reco.mListener.onEndOfSpeech();
		sListening = null;
		for (int i = 0; i < pieces.length; i++) {
			boolean last = i == pieces.length - 1;
			String json = "{\"sn\":" + (i + 1) + ",\"ls\":" + last + ",\"ws\":[{\"cw\":[{\"w\":" + JSONObject.quote(pieces[i]) + "}]}]}";
			reco.mListener.onResult(new RecognizerResult(json), last);
		}
	}
}
