/*
 * Full-screen spray-can screen that shows a splash, then lets the user spray by touching and
 * change can colour by shaking. onCreate reads the display size, sets up the ad view and schedules
 * two one-shot timers: StartRoutine after 50 ms starts two frame animations, and StopRoutine after
 * 4750 ms releases them, creates the sound manager, places the paint button and builds the Shaker.
 * Once StopRoutine has run, touches play a looped spray sound with the spray animation for the
 * current colour, and a touch in the paint-button region opens SPPaint. Shake callbacks animate
 * the can and, when shaking stops, step the colour index from 1 to 5 and wrap back to 1. sprayFlag
 * and shackflag keep spraying and shaking from running at the same time.
 */
package com.telvevel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Shaker.Callback so that the Shaker built in StopRoutine, with this activity passed as
 * callback, delivers shakingStarted and shakingStopped here.
 */
public class SprycanActivity extends Activity implements Shaker.Callback
{
	
        private AdView example_adview;
		public Handler hRefresh;
	/**
	 * t runs StartRoutine and t1 runs StopRoutine; StopRoutine and onDestroy both cancel the two
	 * timers.
	 */
	public Timer t, t1;
	/**
	 * img shows the can animation (simple_anim), img1 the top overlay on narrow screens, img2 the
	 * spray animation, img3 the paint button, and loadImg and loadImg1 the two splash animations.
	 */
	public ImageView img,img1,img2,img3, loadImg,loadImg1, imgSplash;
	public Thread mainThread;
	public MediaPlayer player,shkPlayer;
	public SoundManager mSoundManager;
	/**
	 * Stays null until StopRoutine runs; onDestroy calls close on it.
	 */
	private Shaker shaker = null;
	/**
	 * flage is the current colour (1 to 5). startflg stays 1 until the first wrap from colour 5
	 * back to 1 and decides whether colour 1 restores animationInit or animationIcanb. swidth and
	 * sheight hold the display size, and imgw and imgh hold the paint-button insets.
	 */
	public int flage=1,startflg=1,swidth, sheight,topwidth,topheight,imgw,imgh;
	 /**
	  * Set to 1 when the paint screen is launched, which blocks any further spraying.
	  */
	 public int paintFlag =0;
	 /**
	  * 1 while a spray press is active; the shake handlers do nothing while it is set.
	  */
	 public int sprayFlag =0;
	 /**
	  * 1 while a shake is in progress; spraying cannot start while it is set.
	  */
	 public  int shackflag = 0;
	 /**
	  * Set on the first shake; onDestroy releases the can animation and the sound manager only
	  * when it is nonzero.
	  */
	 public int framFlage=0;
	 /**
	  * Set by each ACTION_DOWN at y of 50 or more; ACTION_UP acts only when it is 1.
	  */
	 public int addFlag =0;
	 /**
	  * Stays 0 until StopRoutine sets it, so every touch during the splash is ignored.
	  */
	 public int touch =0;
	 /**
	  * Set when a spray first starts and never cleared; onDestroy uses it to decide whether the
	  * spray view has an animation to release.
	  */
	 public int sprayFlag1 =0;
	 public int animCanFLag=1;
 	Bitmap b;
	/**
	 * buttonx and buttony are the bottom-right corner of the paint-button hit region, and startx
	 * and starty are its top-left corner.
	 */
	int right, top, buttonx, buttony, startx, starty,temp;
	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because the framework rejects
        // window features once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN ,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
 
    	  final Runtime runtime = Runtime.getRuntime();
          System.gc();
      	  runtime.gc();
      	  System.runFinalization();
       
       try
       {
           // Converts native heap bytes to whole megabytes by dividing by 2^20 and truncating,
           // e.g. 3,500,000 bytes gives 3.
           int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
	  	   String usedMegsString = String.format("About- Memory Allocated: %d MB", usedMegs);
	   	System.out.println("CanMEMMORY ALLOCATION==>1"+usedMegsString);
	   	   
          /*
           * Get screen dimensions
           * */
    	  Display display = getWindowManager().getDefaultDisplay(); 
          swidth = display.getWidth();
          sheight = display.getHeight();
          // The subtractions cancel out, so right is always 5, top always 10 and topheight always
          // 0; on a 480-wide screen topwidth is 240 - 21 = 219 and temp is 240.
          right=swidth-(swidth-5);
          top=sheight-(sheight-10);
          topheight=sheight-(sheight);
          topwidth=(swidth/2)-21;
          temp=(swidth/2);
          
         //ads start
          example_adview = (AdView)findViewById(R.id.ad1);
		  // The drawable serves as a placeholder background until an ad arrives.
		  example_adview.setBackgroundResource(R.drawable.elitegudz_ad);
		  example_adview.requestFreshAd();
		   	example_adview.setAdListener(new SimpleAdListener() {
		    // When no ad can be fetched, the ad view becomes a plain link that opens the sponsor
		    // page in a browser.
		    public void onFailedToReceiveAd(AdView adView) {
		    	adView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.adsponsor.example"));
						startActivity(browserIntent);
					}
				});
		        Log.d("AdListener", "onFailedToReceiveAd: "
		        + adView.toString());
		        super.onFailedToReceiveAd(adView);
		    }
		    
		    @Override
		    public void onFailedToReceiveRefreshedAd(AdView adView) {
		        Log.d("AdListener", "onFailedToReceiveRefreshedAd: "
		        + adView.toString());
		        super.onFailedToReceiveRefreshedAd(adView);
		    }
		    
		    @Override
		    public void onReceiveAd(AdView adView) {
		        Log.d("AdListener", "onReceiveAd: " + adView.toString());
		        super.onReceiveAd(adView);
		    }
		    
		    @Override
		    public void onReceiveRefreshedAd(AdView adView) {
		        Log.d("AdListener", "onReceiveRefreshedAd: "
		        + adView.toString());
		        super.onReceiveRefreshedAd(adView);
		    }
		});
		   	//ads end
           
  	    	StartRoutine mar = new StartRoutine();
             // Timer(false) uses a non-daemon thread; StartRoutine runs once, 50 ms from now.
             t = new Timer(false);
             t.schedule(mar, 50);    
           
             imgSplash =(ImageView) findViewById(R.id.flamesplash1); 
             imgSplash.setBackgroundResource(R.drawable.flame15);
           
           
   			   	StopRoutine mar2 =new StopRoutine();
			   	t1 = new Timer(false);
		    	// 475 * 10 = 4750 ms, so the splash animations run for roughly 4.7 seconds before
		    	// StopRoutine releases them.
		    	t1.schedule(mar2, 475 * 10); 

           int usedMegs1 = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
	  	   String usedMegsString1 = String.format("About- Memory Allocated: %d MB", usedMegs1);
	   	System.out.println("CanMEMMORY ALLOCATION==>Last1"+usedMegsString1);
		    	}
      catch(Exception e)
      {
          // Any exception here skips the rest of the setup, including the scheduling of timers not
          // yet reached.
          System.out.println(e);
      }

    }
    
    
    /**
     * TimerTask bodies run on the timer thread, so every view operation is posted to the UI thread
     * through runOnUiThread.
     */
    class StartRoutine extends TimerTask
    {
    	
    	public void run() 
    	{ 
    		runOnUiThread(new Runnable() { 
    			public void run() 
    			{ 
    				try
    				{
    					int usedMegs2 = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
    				   	String usedMegsString2 = String.format("%d MB",usedMegs2);
    					System.out.println("CanMEMMORY==>"+usedMegsString2);
    						
    				
    					      loadImg =(ImageView) findViewById(R.id.loadsplash);           
    						  // Setting an animation-list resource as background produces an
    						  // AnimationDrawable, which the cast below relies on; each view is
    						  // made invisible before its animation is started.
    						  loadImg.setBackgroundResource(R.anim.load);
    						  loadImg.setVisibility(ImageView.INVISIBLE);
    						  AnimationDrawable loadframeAnimation = (AnimationDrawable) loadImg.getBackground(); 
    					      loadframeAnimation.start();
    					      loadImg1=(ImageView) findViewById(R.id.loadspry);       
    					      loadImg1.setBackgroundResource(R.anim.loadspray);
    					      loadImg1.setVisibility(ImageView.INVISIBLE);
    					      AnimationDrawable loadframeAnimation2 = (AnimationDrawable) loadImg1.getBackground(); 
    					      loadframeAnimation2.start();
    					      int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
                    	  	  String usedMegsString = String.format("%d MB", usedMegs);
                    	  	System.out.println("CanMEMMORY==>"+usedMegsString);

    				}
    				catch(Exception e)
    				{
    					System.out.println(e);
    				}
    				
    			} 
    		}); 
    	} 
    	}
    
    class StopRoutine extends TimerTask
    {
    	
    	public void run() 
    	{ 
    		
    		runOnUiThread(new Runnable() { 
    			public void run() 
    			{ 
    					// Each timer holds a single task, so both can be cancelled here to end
    					// their threads.
    					t.cancel();
    					t1.cancel();
    					
    					try
    						{
    						     loadImg =(ImageView) findViewById(R.id.loadsplash);           

    							loadImg.setVisibility(ImageView.INVISIBLE);
    							AnimationDrawable loadframeAnimation = (AnimationDrawable) loadImg.getBackground(); 
    					loadframeAnimation.stop();

    						// Clearing each frame's callback detaches the frame from the view
    						// before the background is replaced; a garbage collection is requested
    						// after each frame.
    						int count2=loadframeAnimation.getNumberOfFrames();
    				
    						for(int i=0;i<count2;i++)
    						{
    							 Runtime runtime = Runtime.getRuntime(); 
    							loadframeAnimation.getFrame(i).setCallback(null);
    						

    								  System.gc();
    							      runtime.gc(); 
    						}
    				
						    	// Swapping in a plain shape means the view no longer references
						    	// the animation.
						    	loadImg.setBackgroundResource(R.drawable.blank_white_shape);
						    	loadImg.destroyDrawingCache();
				

    							loadImg1 =(ImageView) findViewById(R.id.loadspry);           
    							
    						    loadImg1.setVisibility(ImageView.INVISIBLE);
						    
						    AnimationDrawable loadframeAnimation2 = (AnimationDrawable) loadImg1.getBackground(); 
					      
						    loadframeAnimation2.stop();
					
						    int count3=loadframeAnimation2.getNumberOfFrames();
				
			
						    	for(int i=0;i<count3;i++)
						    	{
						    		 Runtime runtime = Runtime.getRuntime(); 
						    		loadframeAnimation2.getFrame(i).setCallback(null);
						
			
							  System.gc();
						      runtime.gc();
						    	}
						    
							    loadImg1.setBackgroundResource(R.drawable.blank_white_shape);
							    loadImg1.destroyDrawingCache();
    					
    							  }
    						catch(Exception e)
    						{
    							System.out.println(e);
    						}
    					 try{
    						 // From here on onTouchEvent reacts to touches.
    						 touch=1;
		    						 animationInit();
		    						 mSoundManager = new SoundManager();
		    						 // Sound id 1 holds the shake sound that shakingStarted loops
		    						 // and shakingStopped stops.
		    						 mSoundManager.initSounds(getBaseContext());
		    						 mSoundManager.addSound(1,R.raw.aerosolsprayshakebit);
		    						 // This local b shadows the field and is decoded only to read
		    						 // the button image's size.
		    						 Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.btn_paint);

		    						 // Two button layouts chosen by screen height. For example, a
		    						 // 300x60 decoded bitmap on a 480x800 screen gives imgw 50,
		    						 // imgh 75, buttonx 430, buttony 725, startx 330, starty 625.
		    						 if(sheight > 450){

		    						 imgw = b.getWidth()/6;
		    						 imgh=b.getHeight()+15;
		    						 buttonx = swidth - imgw;
		    						 buttony = sheight - imgh;
		    						 startx=buttonx-100;
		    						 starty=buttony-100;
		    						    img3 =(ImageView) findViewById(R.id.paintbt);           
		    							  img3.setVisibility(ImageView.VISIBLE);
		    							  img3.setImageResource(R.drawable.btn_paint);
		    							  img3.setPadding(0, 0, imgw, imgh);           
		    							  img3.setAdjustViewBounds(true);
		    							     // Shake callbacks can only start once this Shaker
		    							     // exists, which is after the splash.
		    							     shaker = new Shaker(SprycanActivity.this, 1.9d, 415, SprycanActivity.this);
		    							     
		    						 }
		    						 else
		    						 {
		    							 // Short-screen layout, e.g. a 180x60 bitmap on a 240x320
		    							 // screen gives imgw 20, imgh 30, buttonx 220, buttony
		    							 // 290, startx 180, starty 250, so the hit region is 40
		    							 // pixels square.
		    							 imgw = b.getWidth()/9;
		    							 imgh=(b.getHeight()/2);
		    							 System.out.println(imgw);
		    							 System.out.println(imgh);
		    							 buttonx = swidth - imgw;
		    							 buttony = (sheight) - imgh;
		    							 
		    							 startx=buttonx-40;
		    							 starty=buttony-40;
		    							 System.out.println(startx);
		    							 System.out.println(starty);
		    							 
		    							    img3 =(ImageView) findViewById(R.id.paintbt);           
		    								  img3.setVisibility(ImageView.VISIBLE);
		    								  img3.setImageResource(R.drawable.btn_paint);
		    								  img3.setPadding(0, 0, imgw, imgh);           
		    								  img3.setAdjustViewBounds(true);
		    							     shaker = new Shaker(SprycanActivity.this, 1.9d, 415, SprycanActivity.this);
		    					    
		    							     int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
		    							  	   String usedMegsString = String.format("About- Memory Allocated: %d MB", usedMegs);
		    							   	System.out.println("CanMEMMORY ALLOCATION==>"+usedMegsString);
		    						 }
								
		    			       
		    			 }
		    			 catch(Exception e){
		    				 
		    				 System.out.println(e);
		    				 
		    			 }
		    			 
    			} 
    		}); 
    	} 
    	}
    
    /**
     * Each animationSpry variant shows the spry view and installs one colour's spray animation
     * without starting it; onTouchEvent starts it through img2's background right after.
     */
    public void animationSpry()
    {
    	img2 =(ImageView) findViewById(R.id.spry);        
    	img2.setVisibility(ImageView.VISIBLE);
   
	     img2.setBackgroundResource(R.anim.spray);
    }
    public void animationSpryg()
    {
    	img2 =(ImageView) findViewById(R.id.spry);        
    	img2.setVisibility(ImageView.VISIBLE);
    	
		img2.setBackgroundResource(R.anim.sprayg);
    }
    public void animationSpryk()
    {
    	img2 =(ImageView) findViewById(R.id.spry);        
    	img2.setVisibility(ImageView.VISIBLE);
   
		img2.setBackgroundResource(R.anim.sprayk);
    }
    public void animationSpryp()
    {
    	img2 =(ImageView) findViewById(R.id.spry);        
    	img2.setVisibility(ImageView.VISIBLE);
   
		img2.setBackgroundResource(R.anim.sprayp);
    }
    public void animationSpryr()
    {
    	img2 =(ImageView) findViewById(R.id.spry);        
    	img2.setVisibility(ImageView.VISIBLE);
   
		img2.setBackgroundResource(R.anim.sprayr);
    }
    /*
     * Touch event handling: paint button, start and stop spraying
     */

      	 public boolean onTouchEvent(MotionEvent event) {
                  // Before StopRoutine sets touch, nothing happens; every event returns true
                  // either way, so the activity consumes all touches.
                  if(touch ==1){
       		float x = event.getX();
       		float y = event.getY();
       		// Uses the same formula as StopRoutine, so it gives the same corner for both layouts.
       		buttonx = swidth - imgw;
       		buttony = sheight - imgh;
       		switch (event.getAction()) {
       		case MotionEvent.ACTION_DOWN:
       
       			// Presses with y below 50 pixels are ignored entirely, and addFlag is not set for
       			// them.
       			if(y >=50 ){
       				
       		            try
       		    		  {  
       		            	addFlag =1;
       				// The bounds are strict, so a press exactly on an edge of the region counts as
       				// a spray press instead.
       				if(x>startx && x<buttonx&& y>starty&& y< buttony)
       				{
       					paintFlag=1;
       				Runtime runtime = Runtime.getRuntime(); 
       		
       				runtime.gc();
       		        
       				System.gc();
       				runtime.gc();
       					// The activity finishes itself after starting the paint screen, so its
       					// onDestroy cleanup runs.
       					final Intent intent = new Intent(this, SPPaint.class);
       					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
       					this.startActivity(intent);
       				
       					System.gc();
       					this.finish();
       						   		
       				}
       				else{		
               			// Spraying starts only when the paint screen isn't open, no spray is
               			// running and no shake is in progress.
               			if((paintFlag !=1)&& (sprayFlag !=1)&& (shackflag !=1) ){     
               				try
               				{
               			// Only screens at most 500 pixels wide get the spraytop overlay; ACTION_UP
               			// and onDestroy hide and release img1 under the same width test, since
               			// img1 is assigned only here.
               			if(swidth <= 500){
               				img1 = (ImageView)findViewById(R.id.Img1);
            					img1.setVisibility(ImageView.VISIBLE);
            					img1.setImageResource(R.drawable.spraytop);
               			};
               		
            					// flage picks the colour; the same 1 to 5 mapping is used for the
            					// can animations in ACTION_UP and shakingStopped.
            					if(flage==1)
                    			animationSpry();
                    		else if(flage==2)
                    			animationSpryg();
                    		else if(flage==3)
                    			animationSpryk();
                    		else if(flage==4)
                    			animationSpryp();
                    		else if(flage==5)
                    			animationSpryr();
            					
               			// A new looping player is created on each press and released again on
               			// ACTION_UP.
               			player = MediaPlayer.create(this, R.raw.aerosolspray);
               			player.setLooping(true);
    						if(player!=null){
    		    	        player.start();
    						}
   			
               			AnimationDrawable frameAnimation1 = (AnimationDrawable) img2.getBackground();  
                        
                           frameAnimation1.start();
                          
                          // sprayFlag is cleared on release, while sprayFlag1 stays set so that
                          // onDestroy knows the spray view holds an animation.
                          sprayFlag=1;
                          sprayFlag1 =1;
               				}
               				catch(Exception e){
               					System.out.println("sound"+e);
               				}
                           	};
            					
       				 }
       			
       		    		  }

       		    	         catch(Exception e)
       		    	         {
       		    	         	System.out.println("spray press"+e);

       		    	         }
       		            
       			}
       			
       			break;
       		case MotionEvent.ACTION_MOVE:
       			break;
       			
       		case MotionEvent.ACTION_UP:
       			if(addFlag==1){
       				try
       				{
       					// Acts only if this press actually started a spray.
       					if((paintFlag !=1)&& (sprayFlag ==1)&& (shackflag != 1)){
       						
       						if(swidth <= 500){
                				img1.setVisibility(ImageView.INVISIBLE);
           					}
       				     
    		   					// After release the player can't be reused, which is why each
    		   					// ACTION_DOWN creates a new one.
    		   					player.stop();
    		   					player.release();
       					    	
   					  AnimationDrawable frameAnimation1 = (AnimationDrawable) img2.getBackground(); 
   					  
   				       img2.setVisibility(ImageView.INVISIBLE);
       				
   				       frameAnimation1.stop();
                     
                        sprayFlag=0;
                        addFlag=0;
                        // Every frame is detached and img2 is cleared; the next spray looks the
                        // view up again.
                        int count=frameAnimation1.getNumberOfFrames();
					
					for(int i=0;i<count;i++)
					{
						frameAnimation1.getFrame(i).setCallback(null);
					}				
						 img2.getBackground().setCallback(null);
					
						img2.destroyDrawingCache();
				       img2=null;
					
       					// Restores the can animation for the current colour; colour 1 uses the
       					// initial animation until the first wrap sets startflg to 0.
       					if(flage==1)
       					{
       						if(startflg==1)
       							{	
       							 	animationInit();
       							}
       							else
       							{
       							 	animationIcanb();
       							}
       					}
       					else if(flage==2)
       					{
       					animationIcang();
       					}
       					else if(flage==3)
       					{
       					animationIcank();
       					}
       					else if(flage==4)
       					{
       					animationIcanp();
       					}
       					else if(flage==5)
       					{
       					animationIcanr();
       					}
				
       				}
       		}
       		catch(Exception e)
       		{
       			
       		}
       			}
       			break;
       		}
       		

       	}

         return true;

      }    

    /*
     * Animate First Can
     * */
    
    public void animationInit()
    {
    	// Each animationIcan variant installs one colour's can animation in simple_anim without
    	// starting it; shakingStarted starts whatever is installed there.
    	img =(ImageView) findViewById(R.id.simple_anim);
    	
         img.setBackgroundResource(R.anim.simple_animation);
    }
    
    public void animationIcanb()
    {
    	img =(ImageView) findViewById(R.id.simple_anim);
    	
        img.setBackgroundResource(R.anim.icanb);
    }
    
    
    public void animationIcang()
    {
    	img =(ImageView) findViewById(R.id.simple_anim);
    	
        img.setBackgroundResource(R.anim.icang);
    }
    public void animationIcank()
    {
    	img =(ImageView) findViewById(R.id.simple_anim);
    	
        img.setBackgroundResource(R.anim.icank);
    }
    
    public void animationIcanp()
    {
    	img =(ImageView) findViewById(R.id.simple_anim);
    	
        img.setBackgroundResource(R.anim.iconp);
    }
    
    public void animationIcanr()
    {
    	img =(ImageView) findViewById(R.id.simple_anim);
    	
        img.setBackgroundResource(R.anim.icanr);
       
       img.setAdjustViewBounds(true);
    }
    
       @Override
       protected void onResume()
       {
               super.onResume();
               
           	int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
	  	   String usedMegsString = String.format("onResume - Memory Allocated: %d MB", usedMegs);
	   	System.out.println("MEMMORY ALLOCATION"+usedMegsString);
       }
       
	@Override
	public  void onDestroy()
	{
		super.onDestroy();
		AnimationDrawable frameAnimation;
		try
		{
		 
		 		 	 // All cleanup sits in one try block, so an exception at any step skips every
		 		 	 // step after it.
		 		 	 Runtime runtime = Runtime.getRuntime(); 
		 		 	 // Cancelling the splash timers keeps a pending StopRoutine from making a
		 		 	 // Shaker for this destroyed screen.
		 		 	 t.cancel();
		 		 	 t1.cancel();
		   
		 		 	   shaker.close();
		 		 	// The spray view is released only if a spray ever started.
		 		 	if(sprayFlag1 ==1)
		 		 {
		         img2=(ImageView) findViewById(R.id.spry);
		
		         frameAnimation = (AnimationDrawable) img2.getBackground();  
		        
		         int spcount=frameAnimation.getNumberOfFrames();
		  		
	         	for(int i=0;i<spcount;i++)
	  		{
	         		System.gc();
					runtime.gc();
	  			frameAnimation.getFrame(i).setCallback(null);
	  		}
	         	// Uses the same width test as ACTION_DOWN, the only place img1 is assigned.
	         	if(swidth <= 500){
	         		 img1.setBackgroundResource(R.drawable.blank_white_shape);
	     		    img1.destroyDrawingCache();
	     		    img1=null;
	     	}
			
	         	img2.setBackgroundResource(R.drawable.blank_white_shape);
			    img2.destroyDrawingCache();
			img2=null;
		 		 	}
		 		 	
		 		 // The can animation and the sound manager are released only after at least one
		 		 // shake has happened.
		 		 if(framFlage!=0){
		 
		 img=(ImageView) findViewById(R.id.simple_anim);
		
		         frameAnimation = (AnimationDrawable) img.getBackground();  
		        
		         int count=frameAnimation.getNumberOfFrames();
		  		
	         	for(int i=0;i<count;i++)
	  		{
	         		 frameAnimation.getFrame(i).setCallback(null);
			System.gc();
			runtime.gc();
	  		}
	         	 img.setBackgroundResource(R.drawable.blank_white_shape);
			    img.destroyDrawingCache();
			    img=null;
			    mSoundManager.cleanup();
			
		 		 }
		 
   		loadImg =(ImageView) findViewById(R.id.loadsplash);

		 loadImg.setVisibility(ImageView.INVISIBLE);

			 AnimationDrawable loadframeAnimation = (AnimationDrawable) loadImg.getBackground(); 
	      
	 		       int count2=loadframeAnimation.getNumberOfFrames();
	 		
	 		for(int i=0;i<count2;i++){
	 	  System.gc();
		                      runtime.gc();
	 							
	 			loadframeAnimation.getFrame(i).setCallback(null);
	 		}
			
		    loadImg.setBackgroundResource(R.drawable.blank_white_shape);
		 loadImg.destroyDrawingCache();
		 loadImg=null;
			
	      loadImg1 =(ImageView) findViewById(R.id.loadspry);           
				
				    loadImg1.setVisibility(ImageView.INVISIBLE);
	    	
				 AnimationDrawable loadframeAnimation2 = (AnimationDrawable) loadImg1.getBackground(); 
			      
				      int count3=loadframeAnimation2.getNumberOfFrames();
			
		        	for(int i=0;i<count3;i++)
		        	{
		        		  System.gc();
		                  runtime.gc();
		                  
		        		loadframeAnimation2.getFrame(i).setCallback(null);
			
		        	}
			    
				    loadImg1.setBackgroundResource(R.drawable.blank_white_shape);
				    loadImg1.destroyDrawingCache();
				    loadImg1=null;
				    
		 int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
  	   String usedMegsString = String.format("onResume - Memory Allocated: %d MB", usedMegs);
   	System.out.println("DestroyMEMMORY ALLOCATION"+"stop"+usedMegsString);
				 
		}

		catch(Exception e)
		{Log.d("Destry", e.toString());}
	}
	@Override
	public void shakingStarted() {
         /*start animation when shaking starts*/
         try
       {
     
       	 // Ignored while spraying or while a shake is already running, so repeated start callbacks
       	 // don't restart the sound.
       	 if(sprayFlag !=1){
      	 if(shackflag !=1){
      		// For colour 1, icanb replaces the initial can animation while startflg is nonzero;
      		// after a wrap, shakingStopped has already installed icanb.
      		if(flage==1)
            {
               if(startflg !=0){
       		        
            	    animationIcanb();
            	 }
               else
               {
        	        startflg=0;
               }
            }
      	
      	 // Marks that onDestroy must release the can animation and the sound manager.
      	 framFlage=1;
      	 shackflag=1;
      	 mSoundManager.playLoopedSound(1);
	      img =(ImageView) findViewById(R.id.simple_anim);
	           
	           AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground(); 
	             
	               frameAnimation.start();
     
      	 }
      }
       }
       catch(Exception e){
       	Log.d("shakingStarted", e.toString());
       }
    }

	@Override
	public void shakingStopped() {
         //stop animation when shaking stops
         try
      {
         	int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
    	  		   String usedMegsString = String.format("onResume - Memory Allocated: %d MB", usedMegs);
    	  	   System.out.println("MEMMORY ALLOCATION"+"stop"+usedMegsString);
         	
      // Acts only when a shake is in progress and no spray is running.
      if(sprayFlag !=1){
      if(shackflag ==1){
      	
      	 if(shackflag ==1){	
      		mSoundManager.stopSound(1);
      		
      		 img =(ImageView) findViewById(R.id.simple_anim);
		        
		            AnimationDrawable frameAnimation = (AnimationDrawable) img.getBackground(); 
		          frameAnimation.stop();
		          
		        	   // Cleared before the frames are released so that the next shakingStarted
		        	   // can proceed.
		        	   shackflag=0;
		      	
		      		  int count=frameAnimation.getNumberOfFrames();
		      		
		      	for(int i=0;i<count;i++)
		      	{
		      		frameAnimation.getFrame(i).setCallback(null);
		      	}
		      	
		      	img.getBackground().setCallback(null);
			img.destroyDrawingCache();
			img=null;
		      	  // Advances the colour: 1 to 2 through 4 to 5; from 5 it becomes 6, which falls
		      	  // into the else branch, installs icanb, resets flage to 1 and clears startflg.
		      	  // The new animation is installed but starts only on the next shake.
		      	  flage++;
		      	
		            // switch to the next can colour
		            if(flage==2)
		            {
		            	animationIcang();
		            }
		            else if(flage==3)
		            	{
		            	 animationIcank();
		                }
		            else if(flage==4)
		            {
		            	animationIcanp();
		            }		   
		            else if(flage==5)
		            {
		            	animationIcanr();
		            }	
		            
		            else
		            {
		            	   animationIcanb(); 
		            	   flage=1;
		            	   startflg=0;	
		            }    
      	 }
      }
}
      }
       catch(Exception e)
       {
       	Log.d("shakingStopped", e.toString());
       }
    }

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Back ends the whole process through System.exit; every other key gets the default handling.
	if (keyCode == KeyEvent.KEYCODE_BACK) {
		System.exit(0);
		finish();
	    return true;
	}

	return super.onKeyDown(keyCode, event);
	}
	
}
