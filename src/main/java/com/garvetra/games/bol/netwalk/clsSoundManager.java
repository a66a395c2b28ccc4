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
	
	
	public clsSoundManager(Context ctx){
		this.ctx=ctx;
		soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 100);
	}
	
	/**
	 * Builds a new ToneGenerator on every call at volume 70 and plays tone 93 for 190 ms.
	 */
	public void play(){
		ToneGenerator toneG = new ToneGenerator(AudioManager.STREAM_ALARM, 70);
		toneG.startTone(93,190);
	}
	
}
