/*
 * Drives the shared speech manager under Robolectric. SpeechRecognizer.hear plays the microphone,
 * and the messages that reached Unity are read back from log lines tagged "Unity". Each test inits
 * in setUp and calls onDestroy in tearDown, because the init test shows that a second init is
 * ignored until onDestroy. Some tests read the private listener by reflection, to feed results in
 * orders that hear never produces.
 */
package com.iflytek.unity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.lanvelor.evdevan.platform.Example;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IflytekManagerTest {
	private Activity activity;
	private IflytekManager speech;
	private String amr;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Example.registerAmrEncoder();
		speech = IflytekManager.getInstance();
		speech.init(activity);
		amr = new File(activity.getCacheDir(), "s.amr").getPath();
	}

	@After
	public void tearDown() {
		speech.onDestroy();
	}

	/**
	 * Keeps the text after the first '.' of each Unity line, so entries read like
	 * "AndroidSdkOnSpeechBegin()". A line without '.' is kept whole, since indexOf gives -1 and
	 * the substring starts at 0.
	 */
	private static List<String> unity() {
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			sent.add(item.msg.substring(item.msg.indexOf('.') + 1));
		}
		return sent;
	}

	@Test
	public void floatingRecogniserReportsToUnityAndSavesAmr() throws Exception {
		byte[] pcm = Example.tone();
		speech.start(false, amr);
		SpeechRecognizer.hear(pcm, "你好", "世界");
		speech.stop();
		// Volume 4 comes from hear's mean amplitude. A sine of peak 8000 averages about 5093, and
		// 5093 * 30 / 32768 is about 4.66, truncated to 4. stop adds no error here, because hear
		// has already cleared the listening recognizer.
		assertEquals(Arrays.asList("AndroidSdkOnSpeechBegin()", "AndroidSdkOnSpeechVolumeChanged(4)",
				"AndroidSdkOnSpeechEnd()", "AndroidSdkOnSpeechSuccess(你好世界|1)"), unity());
		byte[] saved = Files.readAllBytes(new File(amr).toPath());
		// The expected bytes are the six-byte "#!AMR\n" header followed by the PCM unchanged,
		// since the registered encoder only copies frames. copyOf pads with zeros, which arraycopy
		// then overwrites.
		byte[] expected = Arrays.copyOf("#!AMR\n".getBytes(), 6 + pcm.length);
		System.arraycopy(pcm, 0, expected, 6, pcm.length);
		assertArrayEquals(expected, saved);
	}

	@Test
	public void dialogShowsAfterToastAndReportsTheSameResult() throws Exception {
		speech.start(true, amr);
		assertEquals("请开始说话", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		SpeechRecognizer.hear(Example.tone(), "再见");
		// The dialog path reports only the final result, with no begin, volume or end events.
		assertEquals(Arrays.asList("AndroidSdkOnSpeechSuccess(再见|1)"), unity());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(new File(amr).length() > 6);
	}

	@Test
	public void recogniserAndDialogErrorsReachUnity() {
		speech.start(false, amr);
		speech.stop();
		speech.start(true, amr);
		speech.stop();
		// Stopping before any hear makes the recognizer report error 10118. Both paths forward its
		// description, but only the floating path reports a begin.
		assertEquals(Arrays.asList("AndroidSdkOnSpeechBegin()", "AndroidSdkOnSpeechError(您好像没有说话哦)",
				"AndroidSdkOnSpeechError(您好像没有说话哦)"), unity());
	}

	@Test
	public void initRecordsToDefaultPathOnceUntilDestroyed() throws Exception {
		speech.init(activity, new File(activity.getCacheDir(), "other.pcm").getPath());
		speech.start(false, amr);
		SpeechRecognizer.hear(Example.tone(), "一");
		File pcm = new File(Environment.getExternalStorageDirectory(), activity.getPackageName() + "/speech_audio.pcm");
		// The second init is ignored, so the audio goes to the default speech_audio.pcm; 16000 is
		// the byte length of one tone.
		assertEquals(16000, pcm.length());
		speech.onDestroy();
		String given = new File(activity.getCacheDir(), "given.pcm").getPath();
		speech.init(activity, given);
		speech.start(false, amr);
		SpeechRecognizer.hear(Example.tone(), "二");
		assertEquals(16000, new File(given).length());
		assertEquals("AndroidSdkOnSpeechSuccess(二|1)", unity().get(unity().size() - 1));
	}

	private RecognizerListener listener() throws Exception {
		// The field is looked up by name, so renaming _reco_listener in IflytekManager breaks
		// these tests.
		Field field = IflytekManager.class.getDeclaredField("_reco_listener");
		field.setAccessible(true);
		return (RecognizerListener) field.get(speech);
	}

	@Test
	public void resultPiecesJoinByFirstArrivalOfSn() throws Exception {
		RecognizerListener listener = listener();
		speech.start(false, amr);
		// Pieces are kept by sn in first-arrival order, and a repeated sn replaces its text. sn 2
		// ("天") comes first, then sn 1 adds "今" ("金", a second candidate, is dropped), and the
		// last sn 2 replaces "天" with "日好", giving "日好今".
		listener.onResult(new RecognizerResult("{\"sn\":2,\"ws\":[{\"cw\":[{\"w\":\"天\"}]}]}"), false);
		listener.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"今\"},{\"w\":\"金\"}]}]}"), false);
		listener.onResult(new RecognizerResult("{\"sn\":2,\"ws\":[{\"cw\":[{\"w\":\"日\"}]},{\"cw\":[{\"w\":\"好\"}]}]}"), true);
		assertTrue(unity().get(unity().size() - 1).startsWith("AndroidSdkOnSpeechSuccess(日好今|"));
	}

	@Test
	public void stopBeforeEndOfSpeechKeepsTheDuration() throws Exception {
		speech.start(false, amr);
		speech.stop();
		// stop has already triggered the no-speech error. The end of speech and the last result
		// are then fed by hand, and the success must still carry 1.
		listener().onEndOfSpeech();
		listener().onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"好\"}]}]}"), true);
		assertEquals("AndroidSdkOnSpeechSuccess(好|1)", unity().get(unity().size() - 1));
	}

	@Test
	public void playbackCompletesToUnityAndStops() {
		Example.registerRecording(amr, 1000);
		speech.playSpeech(amr);
		// The recording is registered as 1000 ms, so two idle seconds let the shadow player
		// complete.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(Arrays.asList("AndroidSdkOnSpeechPlayComplete()"), unity());
		speech.playSpeech(amr);
		// Stopping before the looper runs leaves no second completion.
		speech.stopSpeech();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1, unity().size());
	}

	@Test
	public void badPlaybackPathIsOnlyLogged() {
		speech.playSpeech("/missing.amr");
		assertTrue(unity().isEmpty());
		// A missing file reaches Unity with nothing and logs exactly one error under the manager's
		// tag.
		assertEquals(1, ShadowLog.getLogsForTag("IflytekManager").stream().filter(l -> l.type == android.util.Log.ERROR).count());
	}
}
