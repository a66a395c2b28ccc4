package com.garvetra.games.bol.netwalk;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.ToneGenerator;

/**
 * Holds a SoundPool that nothing here plays through; sounds come from a ToneGenerator instead.
 */
public class clsSoundManager {
	private Context ctx;
	private SoundPool soundPool;
	private ToneGenerator toneG;
	
	
	public clsSoundManager(Context ctx){
		this.ctx=ctx;
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 100);
		toneG = new ToneGenerator(AudioManager.STREAM_ALARM, 70);
	}
	
	/**
	 * Plays the call-guard tone for 190 ms on the one ToneGenerator (volume 70) that this manager holds.
	 */
	public void play(){
		toneG.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD,190);
	}
	
	/**
	 * Frees the ToneGenerator; the activity that owns this manager calls it when destroyed.
	 */
	public void release(){
		toneG.release();
	}
	
}
