/*
 * Starts from an intent whose data URI has a scheme containing "httpredirect" or "httpsredirect".
 * It swaps that leading scheme for http or https and then shows a dialog at the bottom of the
 * screen offering to open the result. The browser button starts an ACTION_VIEW intent for the
 * rewritten link and finishes the activity. The cancel button and the back key close the dialog
 * and finish too, so the activity lives only as long as this prompt.
 */
package se.telvezo.graviditetskalender;

import java.util.regex.Pattern;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class PregnancyCalendarDialogActivity extends Activity {
	
	/**
	 * The rewritten link, set in onCreate; the dialog label and the browser button read it.
	 */
	private String url = "";
	
	/**
	 * Matched with contains, so any scheme that includes this text counts. "httpsredirect" does
	 * not contain "httpredirect" because its "p" is followed by "s", so the two checks never both
	 * match.
	 */
	private static final String HTTP_REDIRECT = "httpredirect";
	private static final String HTTPS_REDIRECT = "httpsredirect";
    
	private static final int DIALOG_LINK = 1;
   
	private Button openWebBrowserButton;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnancy_calendar_dialog);
        
        Uri uri = getIntent().getData();
        String scheme = uri.getScheme();

        // An https-marked scheme fails this check and falls through to the second one.
        if(scheme.contains(HTTP_REDIRECT)) {
        	   
        	// Only the leading scheme is swapped; the same text later in the link stays.
        	url = uri.toString().replaceFirst(Pattern.quote(scheme), "http");
        	
        } else if(scheme.contains(HTTPS_REDIRECT)) {
        	 
        	// The scheme text "httpsredirect" becomes "https", and the "://" and everything after
        	// it stay as they were.
        	url = uri.toString().replaceFirst(Pattern.quote(scheme), "https");
        }
	    
	    // showDialog builds the dialog through onCreateDialog the first time.
	    showDialog(DIALOG_LINK);
        
   }
   
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
        
    	switch(id) {
        
    	    case DIALOG_LINK:
    	    {		
    	    	dialog = new Dialog(this);
        	
    	    	// Must come before setContentView, or Android throws.
    	    	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	    	dialog.setCancelable(true);
        	    
    	    	dialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
           	  
        	  	dialog.getWindow().setGravity(Gravity.BOTTOM);
        	  	
        	  	// Returns true for every key, so all key presses are consumed while the dialog is
        	  	// shown. Only the back key dismisses the dialog and finishes the activity.
        	  	dialog.setOnKeyListener(new Dialog.OnKeyListener() {

        	  		@Override
        	  		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                		 
        	  			if (keyCode ==  KeyEvent.KEYCODE_BACK){
        	  		    
        	  				dialog.dismiss();
        	  				
        	  				finish();
        	  		    }
                		 
        	  			return true;
        	  		}	
        	  	});

        	  	TextView goTo = (TextView) dialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
        	  	// Shows the rewritten link after the goTo text.
        	  	goTo.setText(getResources().getString(R.string.goTo) + " " + url);
        	    
        	  	// Kept in a field so the touch listener can recolour the button.
        	  	openWebBrowserButton = (Button) dialog.findViewById(R.id.openWebBrowserButton);
        	  	Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        
        	  	openWebBrowserButton.setOnClickListener(transparentLinkBoardOnClickLister);
        	  	openWebBrowserButton.setOnTouchListener(changeTextColorTouchLister);
           	   	cancelButton.setOnClickListener(cancelOnClickLister);
           	  
        	    break;
        	}
        
        	default:
            dialog = null;
    	}
        
        return dialog;
    }

	/**
	 * Opens the rewritten link in a viewer, removes the dialog and closes the activity, since it
	 * exists only to host the prompt.
	 */
	private View.OnClickListener transparentLinkBoardOnClickLister = new View.OnClickListener() {   
	       	
	 	public void onClick(View v) {
	 		
	 		Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	 		startActivity(openLinkIntent);
	 		
	 		removeDialog(DIALOG_LINK);
	 		finish();
    	}
	};

	private View.OnTouchListener changeTextColorTouchLister = new View.OnTouchListener() {   

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			if (openWebBrowserButton != null) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
					openWebBrowserButton.setTextColor(Color.WHITE);
				}

				else if (event.getAction() == MotionEvent.ACTION_UP) {
					
					openWebBrowserButton.setTextColor(Color.BLACK);
				}
			}
			// Returning false lets the click listener still run after the colour change.
			return false;
		}  
	};

 	/**
 	 * Cancel removes the dialog and finishes the activity, so nothing is left behind the dismissed
 	 * prompt.
 	 */
 	private View.OnClickListener cancelOnClickLister = new View.OnClickListener() { 
 	       	
 		public void onClick(View v) {
 	    	    
 			removeDialog(DIALOG_LINK);
 			finish();
    	}
 	};
}
