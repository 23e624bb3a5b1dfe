/*
 * Wraps a speech recognizer for the game: init builds a headless recognizer, a dialog recognizer
 * and a media player once, and start runs one of the two recognizers. Partial results are
 * collected in order; on the last one the text is joined, the raw recording is converted to AMR at
 * the path given to start, and "text|seconds" goes back through AndroidCallbackUnity.
 * _speech_start and _speech_time are shared by start, stop and both listeners to measure duration.
 * init must run before start, stop, playSpeech or stopSpeech, because these use the objects it
 * creates.
 */
package com.iflytek.unity;

import android.content.Context;
import android.media.AmrInputStream;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.evdevan.unity.AndroidCallbackUnity;
import com.evdevan.unity.EvdeVanUnityFunction;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.speech.util.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class IflytekManager {
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static IflytekManager _instance = null;
	
	private Context _context;
	/**
	 * Keyed by each partial result's "sn" value; the LinkedHashMap keeps arrival order for the
	 * join, and a repeated sn replaces the earlier text.
	 */
	private HashMap<String, String> _speech_result_map = null; // 语音结果
	private SpeechRecognizer _speech_reco = null; // 语音识别器
	private RecognizerDialog _reco_dialog = null; // 带UI识别器
	private MediaPlayer _media_player = null; // 语音播放器
	/**
	 * The recognizer saves its raw audio here, and encodePCM2AMR reads it from here; it is set
	 * once in init.
	 */
	private String _speech_data_url = ""; // 语音语料
	/**
	 * Target path for the AMR file, replaced on each start.
	 */
	private String _unity_speech_data_url = ""; // 语音语料
	/**
	 * Nanoseconds, as a difference of System.nanoTime values.
	 */
	private long _speech_time; // 语音时长
	private long _speech_start; // start timestamp of the current recording
	
	public static IflytekManager getInstance() {
		if (_instance == null) {
			_instance = new IflytekManager();
		}
		
		return _instance;
	}
	
	/**
	 * A second instance made through this public constructor does not share state with the one
	 * from getInstance.
	 */
	public IflytekManager() {
		_speech_result_map = new LinkedHashMap<String, String>();
	}
	
	public void init(Context context) {
		init(context, null);
	}
	
	/**
	 * Only a call made while _context is null takes effect; later calls are ignored until
	 * onDestroy clears _context. The default path is the external storage root, then the package
	 * name, then "speech_audio.pcm".
	 */
	public void init(Context context, String speech_data_url) {
		if (_context == null) {
			_context = context;
			if (speech_data_url == null || speech_data_url.isEmpty()) {
				_speech_data_url = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + _context.getApplicationContext().getPackageName() + "/speech_audio.pcm";
			}
			else { // UNITY提供路径(pcm格式)
				_speech_data_url = speech_data_url;
			}
			SpeechUtility.createUtility(_context, "appid=YOUR_APP_ID,engine_mode=msc");
			
			// Both recognizers get the same settings: an 8000 Hz sample rate, a 15000 ms speech
			// timeout, 3000 ms of silence allowed before and after speech, punctuation on, and
			// audio saved to _speech_data_url.
			_speech_reco = SpeechRecognizer.createRecognizer(_context, null);
			_speech_reco.setParameter("language", "zh_cn");
			_speech_reco.setParameter("accent", "mandarin");
			_speech_reco.setParameter("sample_rate", "8000");
			_speech_reco.setParameter("speech_timeout", "15000");
			_speech_reco.setParameter("vad_bos", "3000");
			_speech_reco.setParameter("vad_eos", "3000");
			_speech_reco.setParameter("asr_ptt", "1");
			_speech_reco.setParameter("asr_audio_path", _speech_data_url);
			
			_reco_dialog = new RecognizerDialog(_context, null);
			_reco_dialog.setParameter("language", "zh_cn");
			_reco_dialog.setParameter("accent", "mandarin");
			_reco_dialog.setParameter("sample_rate", "8000");
			_reco_dialog.setParameter("speech_timeout", "15000");
			_reco_dialog.setParameter("vad_bos", "3000");
			_reco_dialog.setParameter("vad_eos", "3000");
			_reco_dialog.setParameter("asr_ptt", "1");
			_reco_dialog.setParameter("asr_audio_path", _speech_data_url);
			
			// Fires the PlayComplete event when a clip from playSpeech finishes.
			_media_player = new MediaPlayer();
			_media_player.setOnCompletionListener(
				new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidSdkOnSpeechPlayComplete, "");
					}
				}
			);
		}
	}
	
	/**
	 * Releases the recognizers, the player and the speech utility; clearing _context lets a later
	 * init rebuild everything.
	 */
	public void onDestroy() {
		Log.i("IflytekManager", "onDestroy()");
		_context = null;
		_speech_result_map.clear();
		
		if (_speech_reco != null) {
			_speech_reco.cancel();
			_speech_reco.destroy();
			_speech_reco = null;
		}
		if (_reco_dialog != null) {
			_reco_dialog.cancel();
			_reco_dialog.destroy();
			_reco_dialog = null;
		}
		if (_media_player != null) {
			_media_player.stop();
			_media_player.release();
			_media_player = null;
		}
		
		if (SpeechUtility.getUtility() != null) {
			SpeechUtility.getUtility().destroy();
		}
	}
	
	// start builtin_ui:true-带UI，false-悬浮
	// url:abs_amr_path
	public void start(boolean builtin_ui, String unity_speech_url) {
		Log.i("IflytekManager", "start: builtin_ui-" + builtin_ui + ",url-" + unity_speech_url);
		// Playback is stopped so that a playing clip ends before recording begins.
		stopSpeech();
		// Drops partial results left by an earlier session so they do not join this one.
		_speech_result_map.clear();
		_unity_speech_data_url = unity_speech_url;
		// stop(), onEndOfSpeech and the dialog's last result each measure the elapsed time from
		// here, so a later one only replaces the duration.
		_speech_start = System.nanoTime();
		if (builtin_ui == true) {
			// Only one recognizer should be active: the headless one is stopped before the dialog
			// opens, and the dialog is closed before the headless one starts.
			if (_speech_reco.isListening()) {
				_speech_reco.stopListening();
			}
			
			Toast.makeText(_context, "请开始说话", Toast.LENGTH_SHORT).show();
			_reco_dialog.setListener(_reco_dialog_listener);
			_reco_dialog.show();
		}
		else {
			if (_reco_dialog.isShowing()) {
				_reco_dialog.cancel();
			}
			
			_speech_reco.startListening(_reco_listener);
		}
	}
	
	public void stop() {
		Log.i("IflytekManager", "stop()");
		// Records the duration before stopping; a later last result reads this value.
		_speech_time = System.nanoTime() - _speech_start;
		if (_speech_reco.isListening()) {
			Log.i("IflytekManager", "_speech_reco.stopListening()");
			_speech_reco.stopListening();
		}
		if (_reco_dialog.isShowing()) {
			Log.i("IflytekManager", "_reco_dialog.cancel()");
			_reco_dialog.cancel();
		}
	}
	
	/**
	 * reset returns the player to idle from any state, so it can be reused for each clip. On
	 * failure the exception is only logged and no event is sent.
	 */
	public void playSpeech(String wav_url) {
		try {
			Log.i("IflytekManager", "playSpeech: url-" + wav_url);
			_media_player.reset();
			_media_player.setDataSource(wav_url);
			_media_player.prepare();
			_media_player.start();
			_media_player.setLooping(false);
		}
		catch (Exception e) {
			Log.e("IflytekManager", e.getMessage());
		}
	}
	
	/**
	 * Playback is stopped only while a clip is playing.
	 */
	public void stopSpeech() {
		if (_media_player.isPlaying()) {
			Log.i("IflytekManager", "stopSpeech()");
			_media_player.stop();
		}
	}
	
	/**
	 * A chunk that fails to parse is skipped, but a chunk flagged last still sends the joined
	 * text.
	 */
	private void onRecoResultHandler(RecognizerResult results, boolean isLast) {
		try {
			String result_json = results.getResultString();
			JSONObject json_result = new JSONObject(result_json);
			_speech_result_map.put(json_result.optString("sn"), JsonParser.parseIatResult(result_json));
		} catch (JSONException e) {
			Log.e("IflytekManager", "onRecoResultHandler: " + e.getMessage());
		}
		if (isLast) {
			// Joins the chunks in arrival order and empties the map for the next session.
			StringBuffer buffer = new StringBuffer();
			for (String key : _speech_result_map.keySet()) {
				buffer.append(_speech_result_map.get(key));
			}
			_speech_result_map.clear();
			
			try {
				// A failed conversion is only logged; the text is still sent even if no AMR file
				// was written.
				encodePCM2AMR(_speech_data_url, _unity_speech_data_url);
			} catch (Exception e) {
				Log.e("IflytekManager", "onRecoResultHandler: " + e.getMessage());
			}
			
			// _speech_time must already be a duration in nanoseconds, set by stop(), onEndOfSpeech
			// or the dialog's last result. It is rounded up to whole seconds and capped at 15, matching
			// speech_timeout of 15000 ms. Example: 2300000000 ns gives 3.
			int time_second = Math.min((int)Math.ceil((double)_speech_time / 1000000000), 15);
			// Example: chunks "hel" and "lo" with 3 seconds give "hello|3".
			String result_data = buffer + "|" + time_second;
			Log.i("IflytekManager", "onRecoResultHandler: " + result_data);
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidSdkOnSpeechSuccess, result_data);
		}
	}
	
	/**
	 * AmrInputStream encodes the PCM it reads into AMR-NB frames; the recognizer's 8000 Hz rate
	 * matches the narrowband input it takes. If the target already exists, createNewFile returns
	 * false and FileOutputStream then truncates the file. An IOException reaches the caller after
	 * both streams are closed.
	 */
	private void encodePCM2AMR(String from_pcm_url, String target_amr_url) throws IOException {
		InputStream input = new AmrInputStream(new FileInputStream(from_pcm_url));
		try {
			Log.i("IflytekManager", "open source:" + from_pcm_url);
			File target_amr = new File(target_amr_url);
			Log.i("IflytekManager", "create target:" + target_amr_url);
			target_amr.createNewFile();
			Log.i("IflytekManager", "open target:" + target_amr_url);
			OutputStream output = new FileOutputStream(target_amr);
			try {
				byte[] chunk = new byte[1024];
				// Writes "#!AMR\n", the header that marks a single-channel AMR-NB file, ahead of
				// the frames.
				output.write('#');
				output.write('!');
				output.write('A');
				output.write('M');
				output.write('R');
				output.write('\n');
				while (true) {
					int len = input.read(chunk);
					// read returns -1 at end of stream; 0 only means the encoder has no frame ready yet.
					if (len < 0) {
						break;
					}
					output.write(chunk, 0, len);
				}
			} finally {
				output.close();
			}
		} finally {
			input.close();
		}
	}
	
	/**
	 * Forwards each event from the headless recognizer to the game.
	 */
	private RecognizerListener _reco_listener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
			Log.i("IflytekManager._reco_listener", "onBeginOfSpeech()");
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidSdkOnSpeechBegin, "");
		}
		@Override
		public void onEndOfSpeech() {
			Log.i("IflytekManager._reco_listener", "onEndOfSpeech()");
			// Sets the duration; a later stop() replaces it.
			_speech_time = System.nanoTime() - _speech_start;
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidSdkOnSpeechEnd, "");
		}
		@Override
		public void onError(SpeechError e) {
			// Partial results stay in the map until the next start clears them.
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidSdkOnSpeechError, e.getPlainDescription(false));
		}
		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			onRecoResultHandler(results, isLast);
		}
		@Override
		public void onVolumeChanged(int volume) {
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidSdkOnSpeechVolumeChanged, String.valueOf(volume));
		}
	};
	
	/**
	 * The dialog path forwards only results and errors; it sends no begin, end or volume events.
	 */
	private RecognizerDialogListener _reco_dialog_listener = new RecognizerDialogListener() {
		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			if (isLast) { // The dialog has no onEndOfSpeech: its speech ends with its last result.
				_speech_time = System.nanoTime() - _speech_start;
			}
			onRecoResultHandler(results, isLast);
		}
		@Override
		public void onError(SpeechError error) {
			AndroidCallbackUnity.getInstance().Callback(EvdeVanUnityFunction.AndroidSdkOnSpeechError, error.getPlainDescription(false));
		}
	};
}
