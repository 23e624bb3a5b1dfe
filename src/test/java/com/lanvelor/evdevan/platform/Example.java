/*
 * Runs every adapter and the speech manager through one scripted session and prints each step, so
 * the output reads top to bottom. Each Baidu call is answered by invoking the callback BDGameSDK
 * kept from the call before it. A callback may only be fired after the call that stores it; before
 * that, the field is unset or still holds an earlier call's callback. The static helpers prepare
 * Robolectric's codec list, its media player and WeChat intents, and the other tests reuse them.
 */
package com.lanvelor.evdevan.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Looper;

import com.baidu.gamesdk.BDGameSDK;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.unity.IflytekManager;
import com.lanvelor.evdevan.core.SsjjFNListener;
import com.lanvelor.evdevan.core.SsjjFNParams;
import com.lanvelor.evdevan.core.entity.SsjjFNProduct;
import com.lanvelor.evdevan.core.entity.SsjjFNUser;
import com.lanvelor.evdevan.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.evdevan.core.listener.SsjjFNExitListener;
import com.lanvelor.evdevan.core.listener.SsjjFNInitListener;
import com.lanvelor.evdevan.core.listener.SsjjFNPayListener;
import com.lanvelor.evdevan.core.listener.SsjjFNUserListener;
import com.lorderen.union.baidu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: plays the game, the FN core, Baidu, WeChat and the microphone once through every job,
 * and prints what the listeners and Unity get. Run: mvn -B test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

	// The phone's AMR encoder, which AmrInputStream looks up (here it copies each frame).
	public static void registerAmrEncoder() {
		MediaFormat format = new MediaFormat();
		format.setString(MediaFormat.KEY_MIME, "audio/3gpp");
		// Registers an encoder by name for "audio/3gpp", the AMR-NB type. Call this before
		// recording, as setUp and run do.
		ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("amr.encoder").setIsEncoder(true)
				.setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build());
	}

	// What the phone's player knows of a recording.
	public static void registerRecording(String path, int durationMs) {
		// The second argument is a preparation delay of zero, so the shadow player finishes
		// durationMs after starting, once the main looper is idled that long.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
	}

	// One second of a 440 Hz tone at 8 kHz, 16-bit little-endian.
	public static byte[] tone() {
		// 8000 samples of two bytes each. The peak of 8000 stays well inside the 16-bit range, and
		// 440 whole cycles fit in the second.
		byte[] pcm = new byte[16000];
		for (int i = 0; i < 8000; i++) {
			short s = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000));
			// Low byte first: the cast keeps the low eight bits, and the shift by 8 gives the high
			// byte with its sign.
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		return pcm;
	}

	// The intent WeChat starts the app's WXEntryActivity with, answering a share with errCode.
	public static Intent weChatAnswer(Context context, int errCode) {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
		resp.errCode = errCode;
		Bundle bundle = new Bundle();
		resp.toBundle(bundle);
		bundle.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
		MMessageActV2.Args args = new MMessageActV2.Args();
		args.targetPkgName = context.getPackageName();
		args.targetClassName = WXEntryActivity.class.getName();
		args.content = "weixin://sendresp?appid=wx0";
		args.bundle = bundle;
		MMessageActV2.send(context, args);
		// send only starts an activity. Robolectric records the intent instead of launching it,
		// and getNextStartedActivity removes it from that queue, so each intent can be read only
		// once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void print(String line) {
		System.out.println("example: " + line);
	}

	@Test
	public void run() throws Exception {
		// Robolectric's log lines, including those the Unity messages leave, print beside the
		// steps.
		ShadowLog.stream = System.out;
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		print("---- channel: init, login, statistics, pay");
		FNAdapterBDGame adapter = new FNAdapterBDGame();
		adapter.setUserListener(new SsjjFNUserListener() {
			public void onLoginSucceed(SsjjFNUser user) {
				print("onLoginSucceed uid=" + user.uid + " ext=" + user.ext);
			}
			public void onLoginFailed(String msg) {
				print("onLoginFailed " + msg);
			}
			public void onLoginCancel() {
				print("onLoginCancel");
			}
			public void onLogout() {
				print("onLogout");
			}
			public void onSwitchUser(SsjjFNUser user) {
				print("onSwitchUser uid=" + user.uid + " ext=" + user.ext);
			}
		});
		adapter.init(activity, new SsjjFNInitListener() {
			public void onSucceed() {
				print("init onSucceed");
			}
			public void onFailed(String msg) {
				print("init onFailed " + msg);
			}
		});
		// sInit holds the callback that adapter.init just handed to Baidu; code 0 means success.
		BDGameSDK.sInit.onResponse(0, "ok", null);
		adapter.login(activity);
		// The uid and token are set before the login answer, because the user that login reports
		// carries them in its ext JSON.
		BDGameSDK.sUid = "bd_10086";
		BDGameSDK.sToken = "token-abc";
		BDGameSDK.sLogin.onResponse(0, "ok", null);
		print("float view shown: " + BDGameSDK.sFloatViewShown);
		adapter.logLoginFinish("bd_10086");
		adapter.logSelectServer("1", "hero", "s1");
		adapter.logCreateRole("r1", "hero", "s1", "server one");
		adapter.logRoleLevel("2", "s1");
		SsjjFNProduct product = new SsjjFNProduct();
		product.uid = "bd_10086";
		product.serverId = "s1";
		product.productName = "60 gems";
		// Price "6" becomes 600 cents, and rate 10 becomes the ratio. pay is answered at once with
		// the default code -31, so the pay listener hears no success.
		product.price = "6";
		product.rate = 10;
		product.callbackInfo = "cb";
		adapter.pay(activity, product, new SsjjFNPayListener() {
			public void onSucceed() {
				print("pay onSucceed");
			}
			public void onCancel() {
				print("pay onCancel");
			}
			public void onFailed(String msg) {
				print("pay onFailed " + msg);
			}
		});
		print("order: serial=" + BDGameSDK.sPaidOrder.cooperatorOrderSerial + " name=" + BDGameSDK.sPaidOrder.productName
				+ " cents=" + BDGameSDK.sPaidOrder.totalPriceCent + " ratio=" + BDGameSDK.sPaidOrder.ratio
				+ " ext=" + BDGameSDK.sPaidOrder.extInfo + " cpUid=" + BDGameSDK.sPaidOrder.cpUid);

		print("---- channel: Baidu's events, functions, real-name state, lifecycle, logout, exit");
		BDGameSDK.sUid = "bd_20000";
		// sUid changes before this answer, so the switch reports bd_20000; the session-invalid
		// answer after it reports a logout.
		BDGameSDK.sChangeAccount.onResponse(0, "switched", null);
		BDGameSDK.sSessionInvalid.onResponse(0, "expired", null);
		print("isSurportFunc logout=" + adapter.isSurportFunc("logout") + " pay=" + adapter.isSurportFunc("pay"));
		FNSpecialAdapterBDGame special = new FNSpecialAdapterBDGame();
		print("isSurportApi " + special.isSurportApi(FNSpecialApiBDGame.API_QUERY_LOGIN_USER_AUTHENTICATE_STATE));
		SsjjFNListener realName = new SsjjFNListener() {
			public void onCallback(int code, String msg, SsjjFNParams params) {
				print("real-name " + code + " " + msg);
			}
		};
		special.invoke(activity, "queryLoginUserAuthenticateState", null, realName);
		// Each invoke stores a new callback in sAuthenticateState, so each answer must follow its
		// own invoke.
		BDGameSDK.sAuthenticateState.onResponse(0, "ok", 2);
		special.invoke(activity, "queryLoginUserAuthenticateState", null, realName);
		BDGameSDK.sAuthenticateState.onResponse(-1, "network", null);
		adapter.onResume();
		adapter.onPause();
		adapter.onStop();
		adapter.logout(activity);
		print("float view shown: " + BDGameSDK.sFloatViewShown);
		adapter.showPlatformExitDialog(new SsjjFNExitDialogListener() {
			public void onExit() {
				print("exit dialog onExit");
			}
		});
		// The dialog's answer comes through the listener that gameExit stored, and reaches onExit.
		BDGameSDK.sGameExit.onGameExit();
		adapter.exit(new SsjjFNExitListener() {
			public void onCompleted() {
				print("exit onCompleted");
			}
		});

		print("---- speech: both recognisers, an error, playback");
		registerAmrEncoder();
		IflytekManager speech = IflytekManager.getInstance();
		speech.init(activity);
		File amr = new File(activity.getCacheDir(), "hello.amr");
		speech.start(false, amr.getPath());
		SpeechRecognizer.hear(tone(), "你好", "世界");
		speech.stop();
		byte[] saved = Files.readAllBytes(amr.toPath());
		// trim drops the header's newline, so this prints "#!AMR".
		print("AMR file " + saved.length + " bytes, header " + new String(saved, 0, 6).trim());
		// The dialog path shows a toast and a dialog. The hear that follows ends it and rewrites
		// the same AMR file.
		speech.start(true, amr.getPath());
		print("toast: " + ShadowToast.getTextOfLatestToast() + ", dialog shown: " + ShadowDialog.getLatestDialog().isShowing());
		SpeechRecognizer.hear(tone(), "再见");
		// Starting and stopping with nothing heard reports the no-speech error to Unity.
		speech.start(false, amr.getPath());
		speech.stop();
		registerRecording(amr.getPath(), 1000);
		speech.playSpeech(amr.getPath());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		// A path with no registered recording only logs an error.
		speech.playSpeech("/missing.amr");
		// onDestroy lets a later init of the shared manager take effect.
		speech.onDestroy();

		print("---- WeChat's answer");
		// errCode -2 is what WeChat answers when the user cancels a share.
		Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(activity, -2)).setup();
	}
}
