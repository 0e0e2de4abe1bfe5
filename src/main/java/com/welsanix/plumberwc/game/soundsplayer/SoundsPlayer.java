/*
 * Queues up to three one-shot sound effects as flags, so game code can ask for sounds during an
 * update and have them played together in one play() call. Asking for the same sound several times
 * before play() still plays it only once.
 */
package com.welsanix.plumberwc.game.soundsplayer;

import com.badlogic.gdx.audio.Sound;
import com.welsanix.plumberwc.assets.AssetManager;

public class SoundsPlayer {
	
	private final Sound slideSound;
	private final Sound levelupSound;
	private final Sound selectSound;
	
	private boolean playLevelup = false;
	private boolean playSlide = false;
	private boolean playSelect = false;
	
	public SoundsPlayer() {
		slideSound = AssetManager.getInstance().getSlideSound();
		levelupSound = AssetManager.getInstance().getLevelupSound();
		selectSound = AssetManager.getInstance().getSelectSound();
	}
	
	public void addLevelup() {
		playLevelup = true;
	}
	
	public void addSlide() {
		playSlide = true;
	}
	
	public void addSelect() {
		playSelect = true;
	}
	
	/**
	 * Plays each flagged sound once, then clears every flag. A second call with no new requests
	 * plays nothing.
	 */
	public void play() {
		if (playLevelup) {
			levelupSound.play();
		}
		if (playSlide) {
			slideSound.play();
		}
		if (playSelect) {
			selectSound.play();
		}
		
		playLevelup = false;
		playSlide = false;
		playSelect = false;
	}
	
	/**
	 * Plays all three sounds at volume 0. It ignores the flags and leaves them unchanged.
	 */
	public void playSilent() {
		selectSound.play(0);
		slideSound.play(0);
		levelupSound.play(0);
	}

}
