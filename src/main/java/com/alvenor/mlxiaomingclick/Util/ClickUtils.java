/*
 * Gives tap feedback: a 50 ms vibration, either alone or followed by the system key-click sound.
 */
package com.alvenor.mlxiaomingclick.Util;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

public class ClickUtils {
    //震动加点击音效
    public static void Click(Context context) {
        onlyVibrate(context);
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing system service is skipped, so the feedback is dropped instead of crashing.
        if (audioManager != null) {
            audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
        }
    }

    public static void justVibrate(Context context) {
        onlyVibrate(context);
    }

    public static void onlyVibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        // VibrationEffect exists only from API 26; older devices use the duration-only overload
        // with the same 50 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(50);
        }
    }
}
