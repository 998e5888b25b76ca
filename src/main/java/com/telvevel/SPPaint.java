/*
 * A finger-painting screen: strokes drawn on a custom view are committed into an off-screen bitmap
 * the size of the display, and menus change the brush's color, width, mask filter or eraser mode.
 * The same menus swap the view's background for an image from a picker activity, the camera or the
 * gallery, and save the view's drawing cache to the media store. The shared state is one Paint,
 * mPaint, plus the bitmap mBitmap and its Canvas mCanvas; the inner view reads them on every draw,
 * and dialog callbacks on the activity change them in place. onCreate must fill width and height
 * before building MyView, because its constructor sizes the bitmap from them. A shake callback
 * offers to erase the drawing, and onActivityResult scales and rotates returned images to fit the
 * screen minus a 50-pixel strip.
 */
package com.telvevel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

public class SPPaint extends GraphicsActivity implements
		ColorPickerDialog.OnColorChangedListener,ColorPickerDialog.OnBrushSizeChangeListener,Shaker.Callback,brushDialog.OnBrushListener,InfoScreen.OnLogoListener {

	/**
	 * The single brush used both for the live path in onDraw and for strokes committed into
	 * mBitmap, so any callback that changes it also changes how the stroke in progress looks.
	 */
	private Paint mPaint;
	/**
	 * Kept as fields so brushChanged can compare the paint's current filter by identity and toggle
	 * it.
	 */
	private MaskFilter mEmboss;
	private MaskFilter mBlur;
	
	/**
	 * Display size read in onCreate; it sizes the drawing bitmap, sets the targets for scaling
	 * background images, and is passed to the color dialog.
	 */
	public int width;
	public int height;
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int CAMERA_ACTIVITY = 0;
	private static final int Gallery_ACTIVITY = 1;
	private static final int Artist_ACTIVITY = 2;
	
	MyView mView;
	/**
	 * Holds every committed stroke; clearAll replaces it and its canvas with a fresh pair of the
	 * same size.
	 */
	public Bitmap  mBitmap;
	public Canvas mCanvas;
	public Uri mImageCaptureUri;
	public int color1;
	/**
	 * Stroke width in pixels. onBrushSizeChange stores inputs above 20 with 15 added, and the
	 * Paint menu subtracts it again before showing the dialog.
	 */
	public float mBrushSize = 17;
	public ColorPickerDialog colordialog;
	public brushDialog brushDialog;
	private Context context;
	public SoundManager mSoundManager;
	/**
	 * Request code matched in onActivityResult's switch; that branch deletes the file named by
	 * capturImage.
	 */
	private static final int CROP_FROM_CAMERA=3;
	String capturImage;
	public float width1;
	public float height1;
	 /**
	  * Set to 1 by onTouchEvent once a touch lands at y >= 48 with a nonzero x; every touch action
	  * branch checks it.
	  */
	 public int flage=0; 
	 /**
	  * Stays 1 while the erase prompt is open, so further shakes show no second dialog; either
	  * button resets it to 0.
	  */
	 public int shackFlag=0; 
	 private ProgressDialog pdialog;
	 private ProgressDialog pdialog1;
	 /**
	  * Filesystem path of the last saved drawing, read from the media store's DATA column by
	  * saveDrawingImage.
	  */
	 public String FilePath="";
     /**
      * Created in onCreate with this activity as its callback and closed in onDestroy.
      */
     private Shaker shaker = null; 
     String text="Comming soon!";
     public  MediaPlayer paintPlayer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Display display = getWindowManager().getDefaultDisplay();
		System.gc();
        try
        {
                // Native heap in whole megabytes by integer division: 25,165,824 bytes gives 24.
                int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
                 String usedMegsString = String.format("About- Memory Allocated: %d MB", usedMegs);
                 System.out.println("PaintSMEMMORY ALLOCATIONstop"+usedMegsString);
        // These must be set before the MyView constructor on the next lines, because it allocates
        // the bitmap from them.
        width = display.getWidth();
        height = display.getHeight();
        context=getApplicationContext();
 		mView = new MyView(this);
 		
 	        // Nesting: an outer vertical layout holds an inner vertical layout, which stacks the
 	        // relative ad strip above the drawing view.
 	        LinearLayout myLayout = new LinearLayout(this); 
 	        myLayout.setOrientation(LinearLayout.VERTICAL); 
 	        myLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
 	        LinearLayout.LayoutParams.FILL_PARENT)); 
 	       
            //Create a New LinearLayout 
            LinearLayout myLayout1 = new LinearLayout(this); 
            myLayout1.setOrientation(LinearLayout.VERTICAL); 
            myLayout1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
            		LinearLayout.LayoutParams.FILL_PARENT));
            
            RelativeLayout myLayout2 = new RelativeLayout(this); 
            myLayout2.setGravity(Gravity.TOP); 
            myLayout2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
            RelativeLayout.LayoutParams.WRAP_CONTENT));
            
            // Registers this activity as the shake callback, so shakingStarted and shakingStopped
            // run on device shakes.
            shaker = new Shaker(this, 2.5d, 415, this);
   		 AdView adView = new AdView(this);
  	//	 Ad-size
  	     adView.setMinimumHeight(50);
          // When no ad arrives, a click on the ad view opens a web page in the browser instead;
          // the other callbacks only log and defer to the base listener.
          adView.setAdListener(new SimpleAdListener(){ 
              public void onFailedToReceiveAd(AdView adView){
              //Failed to Receive Ad
              //Change onClickListener
           	      adView.setOnClickListener(new View.OnClickListener(){
                      public void onClick(View v){
                        Intent browserIntent = 
                         new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-a.example"));
                        startActivity(browserIntent);
                      }
                  });
          Log.d("AdListener", "onFailedToReceiveAd: " + adView.toString());
          super.onFailedToReceiveAd(adView);
          }
            public void onFailedToReceiveRefreshedAd(AdView adView){
        Log.d("AdListener", "onFailedToReceiveRefreshedAd: " + adView.toString());
        super.onFailedToReceiveRefreshedAd(adView);
                }        

          public void onReceiveAd(AdView adView) {
        Log.d("AdListener", "onReceiveAd: " + adView.toString());
       super.onReceiveAd(adView);
        }

        public void onReceiveRefreshedAd(AdView adView){
        Log.d("AdListener", "onReceiveRefreshedAd: " + adView.toString());
       super.onReceiveRefreshedAd(adView);
        }
        });
         //Set Background Color of Ads
          adView.setBackgroundColor(0xFF000000);

         //Set Primary text color of Ad
          adView.setPrimaryTextColor(0xFFFFFFFF);
     
          adView.setSecondaryTextColor(0xFFCCCCCC); 
         //Set Request Interval
          adView.setRequestInterval(5);
	     	// Both calls set the same view background, so this drawable replaces the solid color
	     	// set above.
	     	adView.setBackgroundResource(R.drawable.elitegudz_ad);

        //Make the Ad Visible
        adView.setVisibility(View.VISIBLE);
        //Initiate a generic request to    
        //load it with an ad
        adView.requestFreshAd();
        myLayout2.addView(adView);
 	       
 	     
            //Add the ad layout to myLayout1 
            myLayout1.addView(myLayout2);
           
 		 
            
            myLayout1.addView(mView);
 		   myLayout.addView(myLayout1); 
 		   // Set myLayout as the ContentView of the Activity 
              setContentView(myLayout); 
		// STROKE style draws only the path's outline, and round joins and caps hide the seams
		// between the many short curve segments of one stroke.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
	 color1 = Color.RED;
		mPaint.setColor(color1);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(mBrushSize);

		// Light direction (1,1,1), ambient 0.4, specular 8 and blur radius 4.5, the argument order
		// of EmbossMaskFilter.
		mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 8,
				4.5f);

		// Soft edges with a 12-pixel blur radius.
		mBlur = new BlurMaskFilter(12, BlurMaskFilter.Blur.NORMAL);
        }
        catch(Exception err)
        {}

	}
	
	/**
	 * Draws the committed bitmap and then the path being drawn, and turns touch events into
	 * quadratic path segments that are committed on lift.
	 */
	public class MyView extends View {

		Bitmap _bkIcon;
		Bitmap _brushIcon;
		Bitmap _menuIcon;
		private Paint mBitmapPaint;
		/**
		 * Stroke in progress; reset at each touch start and again after it is committed.
		 */
		private Path mPath;

		/**
		 * Reads the outer width and height, so the activity must have set them first; ARGB_8888
		 * uses 4 bytes a pixel, so a 480x800 display needs 1,536,000 bytes.
		 */
		public MyView(Context c) {
			super(c);
			try
            {
			Runtime rt = Runtime.getRuntime();
			rt.gc();
			System.gc();
	         int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
	         String usedMegsString = String.format("About- Memory Allocated: %d MB", usedMegs);
	         System.out.println("MviewMEMMORY ALLOCATIONstop"+usedMegsString);
			 // This background shows through the bitmap wherever no stroke has been committed.
			 setBackgroundResource(R.drawable.bg_paint);
		
			 mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBitmap);
			mPath = new Path();
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);
			}
			catch (Exception e) {
				System.out.println(e); 
				} 

		}

		@Override
		protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);

		}

		@Override
		protected void onDraw(Canvas canvas) {
			// The committed bitmap is drawn first and the live path over it, so the stroke being
			// drawn appears on top.
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
			canvas.drawPath(mPath, mPaint);
			 int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
	         String usedMegsString = String.format("About- Memory Allocated: %d MB", usedMegs);
	         System.out.println("onDrawMEMMORY ALLOCATIONstop"+usedMegsString);
		}

		private float mX, mY;
		/**
		 * With a tolerance of 0 the >= test in touch_move always passes, so every move event adds
		 * a segment.
		 */
		private static final float TOUCH_TOLERANCE =0;

		private void touch_start(float x, float y) {
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
		}

		private void touch_move(float x, float y) {
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				// Uses the previous point as control and the midpoint as end: from (10,10) to a
				// touch at (20,30) this is quadTo(10,10,15,20), which smooths the stroke.
				mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
				mX = x;
				mY = y;
			}
		}

		private void touch_up() {
			// Adds a straight piece from the last midpoint to the last touched point, so the
			// stroke reaches where the finger lifted.
			mPath.lineTo(mX, mY);
			// commit the path to our offscreen
			mCanvas.drawPath(mPath, mPaint);
			// kill this so we don't double draw
			mPath.reset();

		}
		/**
		 * Erases the drawing by replacing the bitmap, canvas, path and bitmap paint, then redraws;
		 * the shake prompt's Yes button calls it.
		 */
		public void clearAll(){
			try{
		if (mCanvas != null) { 
			 System.runFinalization();
		       System.gc();
		       
		       Runtime rt = Runtime.getRuntime();
				rt.gc();
				System.gc();
				   rt.gc();
				   System.gc();
				    rt.gc();
				    // The old bitmap is recycled before the new one is allocated, and mBitmap is
				    // reassigned before invalidate, so onDraw never draws the recycled one.
				    mBitmap.recycle();
				    mBitmap = Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
			 mCanvas = new Canvas(mBitmap);
		 mPath = new Path();
				mBitmapPaint = new Paint(Paint.DITHER_FLAG);
			    this.invalidate(); 
			    }}catch (Exception e) {
			    	System.out.println(e); }
			    }
		/**
		 * Changes only the shared paint's color and leaves the bitmap as it is; 0xFFFFFF has a
		 * zero alpha byte, which makes the color fully transparent white.
		 */
		public void clear() {
			if (mCanvas != null) {
				mPaint.setColor(0xFFFFFF);
			  }
			}
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Coordinates are relative to this view, so the 48-pixel test below is measured from
			// the view's own top edge.
			float x = event.getX();
			float y = event.getY();
			try{
				// Touches start drawing only below y=48 from the top of the view, with x not equal
				// to 0. Once flage is set to 1, nothing sets it back to 0.
				if(y>=48 && x!=0)
				{
					flage=1;
				}
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(flage==1){
				mView.touch_start(x, y);
				mView.invalidate();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if(flage==1)
				{
				
				mView.touch_move(x, y);
				mView.invalidate(); 
				}
				break;
			case MotionEvent.ACTION_UP:
				if(flage==1)
				{
				mView.touch_up();
				mView.invalidate();
				break;
				}
				else
				{
					flage=0;
					break;
				}
			
				
			} 
			}catch(Exception err)
            {
				System.out.println(err);
            }
			// Returning true consumes the down event, so the move and up events of the same
			// gesture keep coming to this view.
			return true;
		}

	}

	/**
	 * Called by ColorPickerDialog; it takes effect at once, even on a stroke in progress, because
	 * onDraw uses the same paint.
	 */
	public void colorChanged(int color) {
		mPaint.setColor(color);
	}
	
	
	/**
	 * Inputs above 20 are stored with 15 added: 25 becomes 40, while 20 stays 20. So a stored
	 * value above 20 always came from an input above 20, and the Paint menu can undo the offset.
	 */
	public void onBrushSizeChange(float brushSize){
		if(brushSize>20)
		{
		mBrushSize= brushSize+15;
		}
		else
		{
			mBrushSize=brushSize;
		}
		mPaint.setStrokeWidth(mBrushSize);
		
		
	}
	/**
	 * Position 0 toggles emboss and 1 toggles blur, tested by identity: choosing emboss twice
	 * leaves no filter, and choosing blur while emboss is on switches to blur. Any other position
	 * clears the filter.
	 */
	public void brushChanged(int position) {
		 if (position==0)
		 {
			 if (mPaint.getMaskFilter() != mEmboss) {
					mPaint.setMaskFilter(mEmboss);
				} else {
					mPaint.setMaskFilter(null);
				}
			 
		 }
		 else if (position==1)
		 {
			 if (mPaint.getMaskFilter() != mBlur) {
					mPaint.setMaskFilter(mBlur);
				} else {
					mPaint.setMaskFilter(null);
				}
		 }
		 else
		 {
			 mPaint.setMaskFilter(null);
		 }
	}
	/**
	 * Called by InfoScreen; indices 0 to 3 each open a different web page in the browser, and any
	 * other value does nothing.
	 */
	public void logoChanged(int logo) {
		 if (logo==0)
		 {
			 Intent browserIntent = 
                 new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-a.example"));
			 startActivity(browserIntent);
			 
		 }
		 else if(logo==1)
		 {
			 Intent browserIntent = 
                 new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partner-b.example"));
			 startActivity(browserIntent);
		 }
		 
		 else if (logo==2)
		 {
			 Intent browserIntent = 
                 new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partner-c.example"));
			 startActivity(browserIntent);
			 
		 }
		 else if (logo==3)
		 {
			 Intent browserIntent = 
                 new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.partner-d.example"));
			 startActivity(browserIntent);
			 
		 }
	}

	
	/**
	 * The drawing cache holds the view as drawn, background and strokes together, and it exists
	 * only while caching is enabled. Any exception returns false, and the Save menu then reports
	 * that saving failed.
	 */
	private boolean screenshot(View view){
	
        try {
    		view.setDrawingCacheEnabled(true);
          Bitmap screenshot =view.getDrawingCache();
    		saveDrawingImage(screenshot);
          view.setDrawingCacheEnabled(false);
          return true;
        }
        catch (Exception e) {
          return false;
       	}
}
	
	/**
	 * Item ids follow one another from Menu.FIRST, and onOptionsItemSelected switches on them.
	 */
	private static final int PAINT_MENU_ID = Menu.FIRST;
	private static final int SHARE_MENU_ID = Menu.FIRST + 1;
	private static final int BG_MENU_ID = Menu.FIRST + 2;
	private static final int STORE_MENU_ID = Menu.FIRST + 3;
	private static final int ABOUT_MENU_ID = Menu.FIRST + 4;
	private static final int OTHERAPPS_MENU_ID = Menu.FIRST + 5;
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// The arguments are group, item id, display order and title; Paint, Save and Background
		// form group 1 and the rest group 2.
		menu.add(1, PAINT_MENU_ID, 1,"Paint").setIcon(R.drawable.paint_icon);
		menu.add(1, SHARE_MENU_ID, 2, "Save").setIcon(R.drawable.share_icon);
		menu.add(1, BG_MENU_ID, 3, "Background").setIcon(R.drawable.background_icon);
		menu.add(2, STORE_MENU_ID, 4, "Store").setIcon(R.drawable.stor_icon);
		menu.add(2, ABOUT_MENU_ID, 5, "About").setIcon(R.drawable.abt_icon);
		menu.add(2, OTHERAPPS_MENU_ID, 6, "Other Apps").setIcon(R.drawable.other_app_icon);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu selection first clears the transfer mode, so opening any item ends eraser
		// mode until Eraser is chosen again.
		mPaint.setXfermode(null);
		mPaint.setAlpha(0xFFFFF);
		switch (item.getItemId()) {

		case PAINT_MENU_ID:
            
			// The click handler matches these exact strings, so a label changed here must change
			// in the equals checks too.
			final CharSequence[] items = {"Color and Brush Size", "Brush Pattern", "Eraser"};

			AlertDialog.Builder builder = new AlertDialog.Builder(this); 
			builder.setTitle("");
			builder.setItems(items, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int item) {
					if(items[item].equals("Color and Brush Size"))
					{
						// Undoes onBrushSizeChange's offset so the dialog shows the value the user
						// picked: a stored 40 is shown as 25.
						float shownSize;
						if(mBrushSize>20)
						{
						shownSize=mBrushSize-15;
						}
						else
						{
							shownSize=mBrushSize;
						}
						colordialog = new ColorPickerDialog(SPPaint.this, SPPaint.this,
								mPaint.getColor(), SPPaint.this, shownSize,width);
						colordialog.show();
						
					}
					else if(items[item].equals("Brush Pattern"))
					{
						brushDialog = new brushDialog(SPPaint.this, SPPaint.this);
						brushDialog.show();
					}
					else
					{
						try{
					mPaint.setMaskFilter(null);
					// The eraser raises the stroke width to at least 17 without touching
					// mBrushSize. CLEAR mode makes committed strokes wipe pixels in mBitmap back
					// to transparent, which uncovers the background.
					if(mBrushSize<17)
					{
						mPaint.setStrokeWidth(17);					
					}			
					mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
					mPaint.setAlpha(0xFFFFF);
					}
					catch (Exception e) {}	
					}
				}})
			.setPositiveButton("Close",new DialogInterface.OnClickListener() {			
				public void onClick(DialogInterface dialog, int whichButton) {}})
			.create();
			AlertDialog alert = builder.create();  
			alert.show();

			return true;

		case BG_MENU_ID:
			try{
			final CharSequence[] bgItems = {"Artist", "Camera","Albums"};

			AlertDialog.Builder bgBuilder = new AlertDialog.Builder(this); 
			bgBuilder.setItems(bgItems, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int item) {
					if(bgItems[item].equals("Artist"))
					{
						// The worker thread only posts to the UI thread, so starting the picker
						// activity and dismissing the progress dialog through the handler both run
						// on the UI thread, in that order.
						pdialog1 = ProgressDialog.show(SPPaint.this, "Please wait", "Loading Data...", true);
						final Handler hRefresh1 = new Handler() {
						    public void handleMessage(Message msg) {
						    	 pdialog1.dismiss();
						    }
						 };
						   
						final Thread fireCopier = new Thread(new Runnable() {
							 public void run() {
								SPPaint.this.runOnUiThread(new Runnable() {	
									public void run() {
									System.gc();
										Intent myIntent = new Intent(context, ImageArtist.class);
										startActivityForResult(myIntent, Artist_ACTIVITY);
										hRefresh1.sendEmptyMessage(1);}
								});
									}
							 });  

						 fireCopier.start();
					}
					else if(bgItems[item].equals("Camera"))
					{
					
						 try {				
							   // EXTRA_OUTPUT asks the camera app to write the full-size photo to
							   // the temp file, which onActivityResult reads back; the exception
							   // is thrown when no app can handle the capture intent.
							   Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							   intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(getTempFile(SPPaint.this)));
							   startActivityForResult(intent,CAMERA_ACTIVITY);

							  } catch (ActivityNotFoundException e) {
								  alertbox("Camera", "No camera app found");
							}
					}
					else 
					{
						
						pdialog = ProgressDialog.show(SPPaint.this, "Please wait", "Loading Data...", true);
						final Handler hRefresh = new Handler() {
						    public void handleMessage(Message msg) {
						    	pdialog.dismiss();
						    }
						 };
						   
						final Thread fireCopier = new Thread(new Runnable() {
							 public void run() {
								 SPPaint.this.runOnUiThread(new Runnable() {
									public void run() {
										System.gc();
										try {
											// Lets the user pick any image type; onActivityResult
											// reads the chosen image's content URI from the result
											// intent.
											Intent i = new Intent(Intent.ACTION_PICK);
											i.setType("image/*");
											startActivityForResult(i, Gallery_ACTIVITY);
										} catch (Exception ex) {
											System.out.println(ex);
										}
										hRefresh.sendEmptyMessage(1);
										}
								 });
									}
							 });  

						 fireCopier.start();
					}

				}})
			.setPositiveButton("Close",new DialogInterface.OnClickListener() {			
				public void onClick(DialogInterface dialog, int whichButton) {}})
			.create();
			AlertDialog bgAlert = bgBuilder.create();  
			bgAlert.show();

			}catch(Exception err)
            {}
			return true;
		case SHARE_MENU_ID:
		
		                 // Saves the view, background included, to the media store and tells the
		                 // user whether it worked.
		                 if (this.screenshot(mView))
		                     alertbox("Save", "Picture save to photo album");
		                 else
		                     alertbox("Save", "Picture could not be saved");
		                     return true;
		
		case STORE_MENU_ID:
			Intent myIntent = new Intent(context, ShopActivity.class);
			startActivity(myIntent);
			return true;
		case ABOUT_MENU_ID:
			// Passes this activity as the logo listener, so the dialog's choices come back to
			// logoChanged.
			InfoScreen infoScreenDialog = new InfoScreen(SPPaint.this, SPPaint.this);
			infoScreenDialog.show();
		return true;
		case OTHERAPPS_MENU_ID:
			
			Intent otherappsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor-a.example/gamesandmobile.php"));
			startActivity(otherappsIntent);

		return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Shaking starts nothing; the erase prompt waits until the shake stops.
	 */
	public void shakingStarted() {}
	/**
	 * Uses a folder named after the package on external storage, created if missing, and the fixed
	 * name image.tmp, so each capture overwrites the last and onActivityResult knows where to
	 * look.
	 */
	private File getTempFile(Context context) {
		  File path = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
		  if (!path.exists()) {
		   path.mkdir();
		  }
		  return new File(path, "image.tmp");
		 }
	/**
	 * Shows a yes/no dialog that the back key cannot dismiss; Yes erases the drawing through
	 * clearAll, and both buttons clear shackFlag so a later shake can prompt again.
	 */
	public void shakingStopped() {
	        try {
	        	if (shackFlag != 1){
	        		shackFlag = 1;
	        	 AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
	             alt_bld.setMessage("Do you want to erase this screen?")
	                    .setCancelable(false)
	                    .setPositiveButton("Yes",
	                               new DialogInterface.OnClickListener() {
	                                       public void onClick(DialogInterface dialog, int id) {	
	                                    	   mView.clearAll();
	                               shackFlag = 0;
	                               }
	                    })
	             .setNegativeButton("No",new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface dialog, int id) {
	                 dialog.cancel();
	                 shackFlag = 0;
	         }
	  });
	           AlertDialog alert = alt_bld.create();
	               alert.setIcon(R.drawable.icon);
	                alert.show();
	        	}
	    } catch (Exception e) {
	            Log.d("shakingStopped", e.toString());
	    }
	}
	@Override	
	protected void onActivityResult(int requestCode,int resultCode, Intent intent) { 

	    super.onActivityResult(requestCode, resultCode, intent); 
	    try{
	    System.out.println(intent);
	    if (requestCode==Gallery_ACTIVITY){ 
	     Uri targetUri = intent.getData();
	     InputStream in = getContentResolver().openInputStream(targetUri);
	     Bitmap bitmapOrg = BitmapFactory.decodeStream(in);
	     in.close();

		int twidth = bitmapOrg.getWidth();
		int theight = bitmapOrg.getHeight();
		int newWidth = width;
		int newHeight = height-50;
		// Landscape sources are turned 90 degrees below, so their width is scaled to the height.
		if(twidth>theight)
		{
			// A landscape source of 1000x500 on a 480x800 display gets targets 750 and 480, scales
			// by 0.75 and 0.96 to 750x480, and after the turn fills 480x750.
			newWidth = height-50;
			newHeight = width;
		}
		System.out.println(twidth+"--"+theight+"--"+width);
		    
		// Independent x and y scales stretch the image to fill the space exactly, without keeping
		// its aspect ratio. For example, 500x1000 into 480x750 scales by 0.96 and 0.75.
		float scaleWidth = ((float) newWidth) / twidth;
		float scaleHeight = ((float) newHeight) / theight;
			System.out.println(scaleWidth+"--"+scaleHeight);
		    Matrix matrix = new Matrix();
		     // resize the Bitmap  
		    matrix.postScale(scaleWidth, scaleHeight);
		    // Landscape sources are rotated 90 degrees after scaling, which gives the target size.
		    if(twidth>theight)
		    {
		    	matrix.postRotate(90);
		    }
		     // Builds the scaled and turned copy in one step; the original is then recycled, since
		     // only the copy is used.
		     Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0,  
		       0, twidth, theight, matrix, false); 
		     bitmapOrg.recycle();
		     int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
		     String usedMegsString = String.format("About- Memory Allocated: %d MB", usedMegs);
		     System.out.println("GalleryMEMMORY ALLOCATIONstop"+usedMegsString);
		    // Only the view's background changes; strokes already committed in mBitmap stay on top
		    // of the new image.
		    mView.setBackgroundDrawable(new BitmapDrawable(getBaseContext().getResources(), resizedBitmap)) ;
	    }   else if (requestCode==Artist_ACTIVITY)
	    { 
	    	// The extra holds a drawable resource id as a decimal string.
	    	int i=Integer.parseInt(intent.getExtras().getString("ArtestId"));
	    	mView.setBackgroundResource(i);
	    }  
		    // The switch runs after the if-chain above, and only the camera and crop request codes
		    // match a case here.
		    switch (requestCode) {		    
		    case CAMERA_ACTIVITY:		  
		    	try {
		    		File file = getTempFile(SPPaint.this);
		            Bitmap bitmapOrg = null;
		            // Tries the full-size file the camera wrote first and deletes it after
		            // reading; without that file it falls back to the small bitmap in the result's
		            // data extra.
		            try {
		                bitmapOrg = MediaStore.Images.Media.getBitmap(
		                        getContentResolver(),
		                       Uri.fromFile(file));
		                file.delete();
		            } catch (FileNotFoundException e) {
		                bitmapOrg =     (Bitmap) intent.getExtras().get("data");
		            }
		    		// Same fit-to-screen scaling and landscape turn as the gallery branch, with
		    		// the same 50-pixel strip left for the ad.
		    		int twidth = bitmapOrg.getWidth();
		    		int theight = bitmapOrg.getHeight();
		    		int newWidth = width;
		    		int newHeight = height-50;
		    		if(twidth>theight)
		    		{
		    			newWidth = height-50;
		    			newHeight = width;
		    		}
		    		System.out.println(twidth+"--"+theight+"--"+width);
		    		    
		    		float scaleWidth = ((float) newWidth) / twidth;
		    		float scaleHeight = ((float) newHeight) / theight;
		    			System.out.println(scaleWidth+"--"+scaleHeight);
		    		    Matrix matrix = new Matrix();
		    		     // resize the Bitmap  
		    		    matrix.postScale(scaleWidth, scaleHeight);
		    		    if(twidth>theight)
		    		    {
		    		    	matrix.postRotate(90);
		    		    }
		    		     Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0,  
		    		       0, twidth, theight, matrix, false); 
		    		     bitmapOrg.recycle();
		    		    mView.setBackgroundDrawable(new BitmapDrawable(getBaseContext().getResources(), resizedBitmap)) ;
		    		} catch (Exception e) {
		    		 System.out.println(e);	
		    		 } 
		    	break;
		    case CROP_FROM_CAMERA:		  
		        try {	      
		         File f = new File(capturImage);
		         f.delete();
		         // Extras are read from the activity's own starting intent, not from the result
		         // intent passed in.
		         Bundle extras=getIntent().getExtras();
		         Bitmap photo = null;
		         if(extras!=null)
		          {
		          photo = extras.getParcelable("data");

		          }
		        saveImageAndThumbnails(photo);
		         }
		         catch (Exception e) {
		                // On failure a media-mounted broadcast for external storage is sent, which
		                // asks the media scanner to rescan the storage.
		                this.sendBroadcast(new Intent(
		                Intent.ACTION_MEDIA_MOUNTED,
		                Uri.parse("file://" +  Environment.getExternalStorageDirectory())));  
		        
		        System.out.println(e);
		         } 
		        break;	        
		 
		     }
	    }catch(Exception err)
	    {
		    System.out.println(err); 
	    }
	} 	
	/**
	 * Inserts the bitmap into the media store's images, looks up the stored file's path through
	 * the DATA column, and loads that file as the view's background.
	 */
	private void saveImageAndThumbnails(Bitmap bm) {
	    String sUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, "pictur", "");
	    Uri uri=Uri.parse(sUri);	 
	    String[] proj = { MediaStore.Images.Media.DATA };
	    Cursor cursor = managedQuery(uri, proj, null, null, null); 
	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    cursor.moveToFirst();
	    String i = cursor.getString(column_index);
	    Drawable d = Drawable.createFromPath(i);   
	    mView.setBackgroundDrawable(d);
	    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
	    Uri.parse("file://" +  Environment.getExternalStorageDirectory())));  
	}
	/**
	 * A dialog the back key can dismiss; its OK button does nothing beyond closing it.
	 */
	protected void alertbox(String title, String mymessage) 
	    { 
	    new AlertDialog.Builder(this) 
	    .setMessage(mymessage) 
	    .setTitle(title) 
	    .setCancelable(true) 
	    .setNeutralButton(android.R.string.ok, 
	     new DialogInterface.OnClickListener() { 
	    public void onClick(DialogInterface dialog, int whichButton){} 
	    }).show(); 
	    } 
	/**
	 * Same insert and path lookup as saveImageAndThumbnails, but the path is kept in FilePath and
	 * the background is left as it is.
	 */
	private void saveDrawingImage(Bitmap bm) {
	    String sUri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bm, "pictur", "");
	    Uri uri=Uri.parse(sUri);	 
	    String[] proj = { MediaStore.Images.Media.DATA };
	    Cursor cursor = managedQuery(uri, proj, null, null, null); 
	    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	    cursor.moveToFirst();
	    FilePath = cursor.getString(column_index);
	    this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
	    Uri.parse("file://" +  Environment.getExternalStorageDirectory())));  
	}
	/**
	 * The back key ends the whole process with System.exit and returns true to consume the key;
	 * any other key gets the default handling.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    { 
          if (keyCode == KeyEvent.KEYCODE_BACK) 
          { 
                
            try{
           	 
           System.runFinalization();
              System.gc();
              int usedMegs = (int) (Debug.getNativeHeapAllocatedSize() / 1048576L);
              String usedMegsString = String.format("About- Memory Allocated: %d MB", usedMegs);
              System.out.println("PaintSMEMMORY ALLOCATIONstop"+usedMegsString);
              System.exit(0);
          	 finish();
          	 }
            catch(Exception err)
            {
           	 System.out.println(err);
          	 } 
          	
                return true; 
          } 

          return super.onKeyDown(keyCode, event); 
    }  
	/**
	 * The shaker is closed first, so no erase prompt arrives during teardown; exceptions are
	 * logged and not rethrown.
	 */
	public void onDestroy(){
		super.onDestroy();
		try{
		shaker.close();
		mBitmap.recycle();
		// A fresh canvas has a save count of 1, so restore runs only when a save is still pending.
		if(mCanvas.getSaveCount()>1)
		mCanvas.restore();
		mPaint.clearShadowLayer();
		mView.setBackgroundResource(R.drawable.blank_white_shape);}
		catch (Exception e) {
        Log.d("Destry", e.toString());
}
	
	}


}
