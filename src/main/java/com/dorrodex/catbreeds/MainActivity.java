/*
 * An Activity that shows a gallery of bundled breed pictures with captions. The user can step one
 * or ten pictures at a time, set the current picture as wallpaper, or save it as a JPEG to
 * external storage. One index, currentImage, selects from two parallel arrays, and screenRepaint
 * redraws the buttons, picture and caption from that index. onCreate loads preferences and binds
 * the views, and onSaveInstanceState keeps the index and bumps a counter in preferences.
 * onRestoreInstanceState reads the index back before onResume repaints and may ask the user to
 * rate the app.
 */
package com.dorrodex.catbreeds;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MainActivity extends Activity {
	
	private static final String TAG = "MainActivity";
	
	// ================================================= VARIABLES ============================================================ //
	final Context context = this; // for alertDialog
	
	/**
	 * The views are null until onCreate binds them, so screenRepaint and the listeners must not
	 * run before that.
	 */
	private TextView descriptionText; 
	private ImageButton leftArrowButton, rightArrowButton, leftDoubleArrowButton, rightDoubleArrowButton,  
				setWallpButton, saveSDButton;
	private ImageView mImageView; 
	
	/**
	 * The three delays set how long a tapped icon stays in its passive look. For wallpaper and
	 * save, the confirm dialog also waits that long. daStep is the jump size of the double arrows,
	 * for example 25 to 15 or 15 to 25.
	 */
	int	arrowsTimeDelay = 90, 	// time of button's active state in milliseconds
	   	wpTimeDelay = 90,  		// time of button's active state in milliseconds
	    sdTimeDelay = 90,  		// time of button's active state in milliseconds
	    daStep = 10, 			// step for doublearrows buttons
	    jpegQ = 100, 			// saved JPEG file quality
	    
	    /* IMAGE ID NUMBER */
		currentImage = 1;		// image to show
	
	/* IMAGE ARRAY (index 0 is unused) */
	final int[] imageArr = { 
			0,
			R.drawable.img01, R.drawable.img02, R.drawable.img03, R.drawable.img04, R.drawable.img05, 
			R.drawable.img06, R.drawable.img07, R.drawable.img08, R.drawable.img09, R.drawable.img10, 
			R.drawable.img11, R.drawable.img12, R.drawable.img13, R.drawable.img14, R.drawable.img15, 
			R.drawable.img16, R.drawable.img17, R.drawable.img18, R.drawable.img19, R.drawable.img20, 
			R.drawable.img21, R.drawable.img22, R.drawable.img23, R.drawable.img24, R.drawable.img25, 
			R.drawable.img26, R.drawable.img27, R.drawable.img28, R.drawable.img29, R.drawable.img30, 
			R.drawable.img31, R.drawable.img32, R.drawable.img33, R.drawable.img34, R.drawable.img35, 
			R.drawable.img36, R.drawable.img37, R.drawable.img38, R.drawable.img39, R.drawable.img40, 
			R.drawable.img41, R.drawable.img42, R.drawable.img43, R.drawable.img44, R.drawable.img45,
			R.drawable.img46, R.drawable.img47, R.drawable.img48, R.drawable.img49, R.drawable.img50,
			R.drawable.img51, R.drawable.img52, R.drawable.img53, R.drawable.img54, R.drawable.img55,
			R.drawable.img56, R.drawable.img57, R.drawable.img58, R.drawable.img59, R.drawable.img60,
			R.drawable.img61, R.drawable.img62, R.drawable.img63, R.drawable.img64, R.drawable.img65,
			R.drawable.img66, R.drawable.img67, R.drawable.img68, R.drawable.img69
			};
	
	/* IMAGE COMMENTS */
	String[] ImageComment = {
			"", 
			"Aegean", "American Curl", "American Bobtail", "American Shorthair", "American Wirehair", 
			"Arabian Mau", "Australian Mist", "Asian", "Asian Semi-longhair", "Balinese", 
			"Bengal", "Birman", "Brazilian Shorthair", "British Shorthair", "British Longhair", 
			"Burmese", "Burmilla", "California Spangled", "Chantilly-Tiffany", "Chartreux", 
			"Chausie", "Cheetoh", "Colorpoint Shorthair", "Cornish Rex", "Cymric (Manx Longhair)", 
			"Cyprus", "Devon Rex","Donskoy (Don Sphynx)","Dwarf (Dwelf)", "Egyptian Mau",
			"European Shorthair", "Exotic Shorthair", "German Rex",  "Himalayan (Colorpoint Persian)",
			"Japanese Bobtail", "Javanese", "Kurilian Bobtail", "Khao Manee", "Korat",
			"LaPerm","Maine Coon", "Manx", "Munchkin", "Nebelung", "Norwegian Forest Cat",
			"Ocicat","Oriental Shorthair","Traditional Persian Cat","Pixie-bob", "Ragamuffin",
			"Ragdoll", "Russian Blue", "Savannah", "Scottish Fold", "Selkirk Rex",
			"Serengeti", "Serrade petit", "Siamese", "Siberian", "Singapura",
			"Snowshoe", "Sokoke", "Somali", "Sphynx", "Thai",
			"Tonkinese", "Toyger", "Turkish Angora", "Turkish Van"
	};
	/**
	 * imageArr holds a 0 placeholder plus img01 to img69, 70 entries in all, so this is 69.
	 * ImageComment also has 70 entries, so any index from 1 to 69 is valid in both arrays.
	 */
	int maxImageNum  = imageArr.length - 1;
	
	// ================================================= APP RATER ============================================================ //
	final int RATERELOADED = 3; // how times to go before we begin asking rate
	/**
	 * Loaded in onCreate and incremented in onSaveInstanceState. Until userAsked is true, the
	 * stored value is capped at RATERELOADED, so the rate dialog keeps coming back.
	 */
	int appReloaded = 0; // how many times we have started the app, stored in preferences
	/**
	 * Either dialog answer sets this, but only in memory. It reaches preferences when
	 * onSaveInstanceState runs next.
	 */
	boolean userAsked = false; // this will be true if the user has decided 
	
	// ================================================= BUTTON PICTURE ============================================================ //
	int imgrightactive = R.drawable.arrowr,
	imgleftactive = R.drawable.arrowl,
	imgdoublerightactive = R.drawable.doublearrowr,
	 imgdoubleleftactive = R.drawable.doublearrowl,
	 imgrightpassive = R.drawable.parrowr,
	 imgleftpassive = R.drawable.parrowl,
	 imgdoublerightpassive = R.drawable.pdoublearrowr,
	 imgdoubleleftpassive = R.drawable.pdoublearrowl,
	 activesetwallpaper = R.drawable.setwallpaper,
	 passivesetwallpaper = R.drawable.psetwallpaper,
	 activesavesd = R.drawable.savesd,
	 passivesavesd = R.drawable.psavesd;
	// ================================================= LOGGING ============================================================ //
	/** <b>LOW</b> logging will show Warnings and Errors<br>
    <b>FULL</b> logging will also show Debug information <br> */
    private static int LOGLEVEL = 2;
    /** Switch on/off debug output */
    private static boolean DEBUG = (LOGLEVEL > 1);
    /** Switch on/off warning/error output */
    private static boolean WARNING = (LOGLEVEL > 0);
    
	// ================================================= METHODS ============================================================ //
	void screenRepaint(){
		// BUTTONS
		if(currentImage == 1){
			// At the first picture the single left arrow is drawn passive and disabled, so the
			// index cannot drop below 1.
			leftArrowButton.setImageResource(imgleftpassive);
			leftArrowButton.setEnabled(false);
		}
		else{
			leftArrowButton.setImageResource(imgleftactive);
			leftArrowButton.setEnabled(true);
		}
		// At picture 69 the single right arrow is disabled, which keeps the index inside both
		// arrays.
		if(currentImage == maxImageNum){
			rightArrowButton.setImageResource(imgrightpassive);
			rightArrowButton.setEnabled(false);
		}
		else{
			rightArrowButton.setImageResource(imgrightactive);
			rightArrowButton.setEnabled(true);
		}
		// Disabled for pictures 1 to 10, because a jump of 10 from there would fall below 1. From
		// 11 it lands exactly on 1.
		if(currentImage  < daStep+1){
			leftDoubleArrowButton.setImageResource(imgdoubleleftpassive);
			leftDoubleArrowButton.setEnabled(false);
		}
		else{
			leftDoubleArrowButton.setImageResource(imgdoubleleftactive);
			leftDoubleArrowButton.setEnabled(true);
		}
		// Disabled for pictures above 59. From 59 a jump of 10 lands exactly on 69, the last valid
		// index.
		if(currentImage > maxImageNum - daStep){
			rightDoubleArrowButton.setImageResource(imgdoublerightpassive);
			rightDoubleArrowButton.setEnabled(false);
		}
		else{
			rightDoubleArrowButton.setImageResource(imgdoublerightactive);
			rightDoubleArrowButton.setEnabled(true);
		}
		
		// IMAGE
		mImageView.setImageResource(imageArr[currentImage]);
		
		// TEXT
		descriptionText.setText(" " + String.valueOf(currentImage) + "/" + String.valueOf(maxImageNum) + ": " + ImageComment[currentImage] + " ");
	}
	
	// --------------------------------------------------------------------------------------------------------------- //
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Window features must be requested before setContentView, or the framework throws, so
		// this call and the flags come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// ================================================= RATE ============================================================ //
		// Get the preferences for the app
		SharedPreferences settings = getPreferences(MODE_PRIVATE);
				
		// get value of appReloaded, default value is 0
		appReloaded = settings.getInt("appReloaded", 0);
		// Both rate values come from this activity's private preferences, written back in
		// onSaveInstanceState.
		userAsked = settings.getBoolean("userAsked", false);
		
		// The layout must be inflated before findViewById, or every lookup below returns null.
		setContentView(R.layout.activity_main);
		
		/* find UI elements */
		//--------------------------------------
		leftArrowButton = findViewById(R.id.leftArrowButton);
		rightArrowButton = findViewById(R.id.rightArrowButton);
		leftDoubleArrowButton = findViewById(R.id.leftDoubleArrowButton);
		rightDoubleArrowButton = findViewById(R.id.rightDoubleArrowButton);
		
		setWallpButton = findViewById(R.id.setWallpButton);
		saveSDButton = findViewById(R.id.saveSDButton);
		
		descriptionText = findViewById(R.id.descriptionText);
		mImageView = findViewById(R.id.mImageView);
		
		
		//--------------------------------------
		setButtonClickListener();
	} // onCreate
	
	
	/**
	 * By now the framework has already run onRestoreInstanceState after a rotation, so this
	 * repaint shows the restored picture and not picture 1.
	 */
	@Override
	protected void onResume() {
	    super.onResume();
	    
		// repaint screen
		screenRepaint();
		
		// ================================================= RATE ============================================================ //	        	

    	if(appReloaded  == RATERELOADED && userAsked == false){
    		// The dialog appears when the counter equals RATERELOADED. Until the user answers, the
    		// stored counter stays at 3, so a rotation or restart brings the dialog back.
    		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
 
			// set title
			alertDialogBuilder.setTitle("Please rate app");

			// set dialog message
			alertDialogBuilder
				.setMessage(" If you enjoy using \"" + getString(R.string.app_name)  + "\", please take a moment to rate it. Thanks for your support! ")
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					// The Yes answer marks the user as asked and tries to open the store page for
					// this package.
					public void onClick(DialogInterface dialog,int id) {
						userAsked = true;
						Uri uri = Uri.parse("market://details?id=" + getPackageName());
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							// ActivityNotFoundException means no installed app handles the market
							// scheme, so a toast is shown instead.
							Toast.makeText(MainActivity.this, R.string.couldnt_rate, Toast.LENGTH_LONG).show();
						}
						dialog.cancel();
					}
				  })
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					// No counts the same as Yes. After the answer is saved, the stored counter
					// moves past RATERELOADED and the dialog stops.
					public void onClick(DialogInterface dialog,int id) {
						userAsked = true;
						dialog.cancel();
					}
				});
 
				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();
 
				// show it
				alertDialog.show();
    		
    	}
	  }
	
	// --------------------------------------------------------------------------------------------------------------- //
	private void setButtonClickListener() {
		
		leftArrowButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				if (currentImage > 1) {
					currentImage--;
					// screenRepaint sets every button from the new index, and the line after it
					// then forces this button into the passive look for the tap flash.
					screenRepaint();
					// set button passive
					leftArrowButton.setImageResource(imgleftpassive);
					
					// At picture 1, screenRepaint has already made this button passive and
					// disabled, so the active icon is restored only when the button stays usable.
					if(currentImage != 1){ 
						// A Handler made without arguments posts to the main thread's looper, so
						// the delayed icon change runs on the UI thread after arrowsTimeDelay
						// milliseconds.
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run(){
								// set button active
								leftArrowButton.setImageResource(imgleftactive);
							}
						}, arrowsTimeDelay);
					}
				}
			}
		});
		
		// -------------------------------------------------------------------------- //
		leftDoubleArrowButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// Greater than 10 is the same range in which screenRepaint enables this button,
				// pictures 11 to 69.
				if (currentImage > daStep){

					currentImage -= daStep;
					screenRepaint();
					// set button passive
					leftDoubleArrowButton.setImageResource(imgdoubleleftpassive);
					
					// For example, 21 goes to 11, which is still above 10, so the icon comes back
					// active. 11 goes to 1 and stays passive.
					if(currentImage > daStep){
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run(){
								// set button active
								leftDoubleArrowButton.setImageResource(imgdoubleleftactive);
							}
						}, arrowsTimeDelay);
					}
				}
			}
		});
		
		// -------------------------------------------------------------------------- //
		rightArrowButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// The guard matches the range in which screenRepaint enables the right arrow,
				// pictures 1 to 68.
				if (currentImage < maxImageNum){
					currentImage++;
					screenRepaint();
					// set button passive
					rightArrowButton.setImageResource(imgrightpassive);
					
					// After the step to 69 the button is disabled, so the active icon is not
					// brought back.
					if(currentImage != maxImageNum){
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run(){
								// set button active
								rightArrowButton.setImageResource(imgrightactive);
							}
						}, arrowsTimeDelay);	
					}
				}
			}
		});
		
		// -------------------------------------------------------------------------- //
		rightDoubleArrowButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				// At most 59 matches the enabled range in screenRepaint, so the jump never passes
				// 69. For example, 59 goes to 69.
				if (currentImage <= maxImageNum - daStep){

					currentImage += daStep;
					screenRepaint();
					// set button passive
					rightDoubleArrowButton.setImageResource(imgdoublerightpassive);
					
					// For example, 45 goes to 55, which is still at most 59, so the icon is
					// restored. 55 goes to 65 and stays passive.
					if(currentImage <= maxImageNum - daStep){
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run(){
								// set button active
								rightDoubleArrowButton.setImageResource(imgdoublerightactive);
							}
						}, arrowsTimeDelay);
					}
				}
			}
		});
		
		// -------------------------------------------------------------------------- //
		setWallpButton.setOnClickListener(new OnClickListener(){
			// The icon turns passive at once. The restore and the confirm dialog both wait
			// wpTimeDelay in the posted Runnable.
			public void onClick(View v) {
				setWallpButton.setImageResource(passivesetwallpaper);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run(){
						// set button active
						setWallpButton.setImageResource(activesetwallpaper);
						
						// The builder takes the Activity as context, because an AlertDialog needs
						// a window token.
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
						 
						// set title
						alertDialogBuilder.setTitle("Set wallpaper");

						// set dialog message
						alertDialogBuilder
							.setMessage("Set current picture as a wallpaper?")
							.setCancelable(false)
							.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
								// currentImage is read when Yes is tapped, so the wallpaper is
								// whatever picture is shown at that moment.
								public void onClick(DialogInterface dialog,int id) {
									// if this button is clicked, try to set wallpaper
									WallpaperManager myWallpaperManager 
										= WallpaperManager.getInstance(getApplicationContext());
									try {
										// setResource takes the drawable's raw resource id and
										// throws IOException if it cannot set the wallpaper. That
										// case skips the sound and success toast and goes to the
										// failure toast.
										myWallpaperManager.setResource(imageArr[currentImage]);
										Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
										// getRingtone may return null, for example when there is
										// no default notification sound, so the call to play is
										// guarded.
										Ringtone setWallpaperRing = RingtoneManager.getRingtone(getApplicationContext(), notification);
										if (setWallpaperRing != null) setWallpaperRing.play();
										Toast.makeText(MainActivity.this, R.string.picture_setwp, Toast.LENGTH_SHORT).show();
									} catch (IOException e) {
										Toast.makeText(MainActivity.this, R.string.couldnt_set_wallpaper, Toast.LENGTH_LONG).show();
									}
									// The dialog closes whether or not the wallpaper was set.
									dialog.cancel();
								}
							  })
							.setNegativeButton("No",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});
			 
							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();
			 
							// show it
							alertDialog.show();
					}
				}, wpTimeDelay);
			}
		});
		
		// -------------------------------------------------------------------------- //
		saveSDButton.setOnClickListener(new OnClickListener(){
			// This follows the same flash-then-confirm sequence as the wallpaper button, timed by
			// sdTimeDelay.
			public void onClick(View v) {
				saveSDButton.setImageResource(passivesavesd);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run(){
						// set button active
						saveSDButton.setImageResource(activesavesd);
						
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
						 
						// set title
						alertDialogBuilder.setTitle("Save to SD card");

						// set dialog message
						alertDialogBuilder
							.setMessage("Save current picture to SD card?")
							.setCancelable(false)
							.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									try{
										// The drawable is decoded to a full Bitmap so it can be
										// compressed again as a JPEG.
										Bitmap mbmap = BitmapFactory.decodeResource(context.getResources(), imageArr[currentImage]);

										String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
										// The caption becomes the file name, for example index 41
										// gives "Maine Coon.jpg" in the storage root. Saving the
										// same picture again overwrites that file.
										File file = new File(extStorageDirectory, ImageComment[currentImage] + ".jpg");
										// The stream opens before the inner try. If opening
										// throws, there is nothing to close and the outer catch
										// reports the error.
										OutputStream outStream = new FileOutputStream(file);
										try {
											// jpegQ 100 is the top of the 0..100 JPEG quality range.
											// compress reports a failed write, such as a full
											// storage, only by returning false.
											if (!mbmap.compress(Bitmap.CompressFormat.JPEG, jpegQ, outStream)) throw new IOException("Could not write " + file);
											// Flushing and closing happen before the success
											// toast, so the toast appears only after the file has
											// been written out.
											outStream.flush();
										} finally {
											// Closing in finally frees the stream even when
											// compress fails and the IOException is thrown.
											outStream.close();
										}
									
										Toast.makeText(MainActivity.this, R.string.picture_saved, Toast.LENGTH_SHORT).show();
										
									} catch (Exception e) {
										// Any failure, from decoding, opening, writing or closing,
										// is shown as the exception's text, and the dialog still
										// closes below.
										Toast.makeText(MainActivity.this, e.toString(), Toast.LENGTH_LONG).show();
										// LOGLEVEL is 2, so WARNING is true and the failure is
										// also logged.
										if (WARNING) Log.w(TAG, "Exception: " + e);
									}

									dialog.cancel();
								}
							  })
							.setNegativeButton("No",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int id) {
									dialog.cancel();
								}
							});
			 
							// create alert dialog
							AlertDialog alertDialog = alertDialogBuilder.create();
			 
							// show it
							alertDialog.show();
					}
				}, sdTimeDelay);
			}
		});
		// -------------------------------------------------------------------------- 
	}
	// --------------------------------------------------------------------------------------------------------------- //
	// save current state for screen rotation
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The super call saves the view hierarchy state before the picture index is added under
        // "count".
        super.onSaveInstanceState(outState);

        // global variables
        outState.putInt("count", currentImage);
        
        // increment the counter by one and store it in sharedpref
        SharedPreferences settings = getPreferences(MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

        // This counts every time state is saved, such as a rotation or leaving the app, not only
        // launches. Trace: after three saves the stored value is 3, and the next onResume shows
        // the dialog. Unanswered saves then store min(4, 3) = 3 again. After an answer, 4, 5 and
        // so on are stored, and the value never equals 3 again.
        appReloaded++;
		
		// amount of application starts, kept at RATERELOADED until the user has answered
		editor.putInt("appReloaded", userAsked ? appReloaded : Math.min(appReloaded, RATERELOADED));
		// user asked to rate
		editor.putBoolean("userAsked", userAsked);
		// remember our changes
		editor.commit();
        // With LOGLEVEL at 2, DEBUG is true, so each save logs the counter and the flag.
        if (DEBUG) Log.v(TAG, "onSaveInstanceState. appReloaded = " + appReloaded + ". userAsked = " + userAsked);
    }
    // --------------------------------------------------------------------------------------------------------------- //
    // retrieve elements for screen rotation
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // "count" is the key onSaveInstanceState writes. This runs before onResume, so the repaint
        // there uses the restored index.
        currentImage = savedInstanceState.getInt("count");  
    	        
    };
	
}
