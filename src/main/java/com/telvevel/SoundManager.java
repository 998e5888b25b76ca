/*
 * Wraps a one-stream SoundPool on the music stream. initSounds must run first; addSound loads a
 * resource and maps a caller index to the pool's sample ID, and the play methods look that index
 * up and use the current music volume.
 */
package com.telvevel;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager{
	   private SoundPool mSoundPool;
	   private AudioManager  mAudioManager;
	   private Context mContext;
	   private HashMap<Integer, Integer> mSoundPoolMap;
	   /**
	    * Stream ID from the latest looped play; stopSound stops this stream.
	    */
	   int soundID;

	   public void initSounds(Context theContext) { 
	    mContext = theContext;
		// Only one stream is allowed, so at most one sound plays at once.
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0); 
		mSoundPoolMap = new HashMap<Integer,Integer> (); 
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE); 
		} 
	   public void addSound(int Index,int SoundID) {
		mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1)); 
		} 
	   public void playSound(int index) { 
		   int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
		   // An index never passed to addSound gives null here, and unboxing it throws
		   // NullPointerException.
		   mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, 0, 1f); 
		} 
	   public void playLoopedSound(int index) { 
		   int streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
		   // A loop count of -1 repeats until stopped; each call overwrites soundID, so only the
		   // newest loop can be stopped.
		   soundID = mSoundPool.play(mSoundPoolMap.get(index), streamVolume, streamVolume, 1, -1, 1f);
		   
	   }
	   public void stopSound(int index) {
		   mSoundPool.stop(soundID);
		   
	   }

		// Cleanup 
		public void cleanup() { 
			mSoundPool.release(); 
			// After cleanup the pool is gone, so initSounds must run again before any play call.
			mSoundPool = null; 
			mSoundPoolMap.clear(); 
			mAudioManager.unloadSoundEffects(); 
		}	
	
	
}
