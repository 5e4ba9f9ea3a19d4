/*
 * Lets the user pick a date, either the due date or the first day of the last menstruation, asks
 * PregnancyCalenderCalculator for the pregnancy week from it, and opens the matching week screen.
 * onCreate parses the week models from a plist in the assets into a map keyed by week number. It
 * also restores the last saved due date into the date picker and preselects the due-date mode. The
 * two mode buttons set the calc type on a shared model, which the save button reads. The save
 * button checks the range, schedules a notification through PregnancyCalendarNotificationService,
 * stores the due date and starts the week activity, while a tappable image opens a dialog with a
 * browser link.
 */
package se.telvezo.graviditetskalender;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class PregnancyCalendarCalcPregnancyWeekViewActivity extends Activity {

	/**
	 * Holds the chosen calc type and the date read from the picker; the mode buttons write the
	 * type and the save handler reads it.
	 */
	private PregnancyCalenderCalcModel pregnancyCalenderCalcModel;
	private PregnancyCalenderCalculator pregnancyCalenderCalculator;
	/**
	 * Week models from the plist, keyed by week number; the save handler looks up the week to show
	 * here.
	 */
	private Map<Integer, PregnancyCalendarWeekModel> pregnancyCalendarWeekModelMap;
	
	private DatePicker datePicker;
	private Button saveAndShowButton;
	private Button calculatedBirthDateButton;
	private Button lastMenstruationFirstDayButton;
	private Button backButton;
	
	private ImageView transparentLinkBoard;
	
	/**
	 * Preferences file that keeps the last saved due date as a yyyy-MM-dd string under the key
	 * "dueDate".
	 */
	private SharedPreferences appSharedPrefs;

	/**
	 * Dialog ids given to showDialog and removeDialog and switched on in onCreateDialog.
	 */
	private static final int DATE_OUT_OF_RANGE_DIALOG = 1;
	private static final int DIALOG_LINK = 2;
	
	private PregnancyCalendarNotificationDateCalculator pregnancyCalendarNotificationDateCalculator;
	
	/**
	 * Set each time the link dialog is built, so the touch listener can change this button's text
	 * colour.
	 */
	private Button openWebBrowserButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pregnancy_calendar_calc_pregnancy_week_view);
		
		pregnancyCalendarNotificationDateCalculator = new PregnancyCalendarNotificationDateCalculator();
		
		transparentLinkBoard = (ImageView) findViewById(R.id.transparentLinkBoard);
		
		pregnancyCalenderCalcModel = new PregnancyCalenderCalcModel();
		pregnancyCalenderCalculator = new PregnancyCalenderCalculator();

		datePicker = (DatePicker) findViewById(R.id.datePicker);
		saveAndShowButton = (Button) findViewById(R.id.saveAndShowButton);
		calculatedBirthDateButton = (Button) findViewById(R.id.calculatedBirthDateButton);
		lastMenstruationFirstDayButton = (Button) findViewById(R.id.lastMenstruationFirstDayButton);
		backButton = (Button) findViewById(R.id.backButton);
		
		// Init. the plist reader.
		final PregnancyCalendarPlistReader pregnancyCalendarPlistReader = new PregnancyCalendarPlistReader();
		// Init. the plist parser.
		final PregnancyCalendarPlistParser pregnancyCalendarPlistParser = new PregnancyCalendarPlistParser();
		// Read the plist week file and return the parsed model.
		pregnancyCalendarWeekModelMap = pregnancyCalendarPlistParser.parsePlist(pregnancyCalendarPlistReader.readPlistFromAssets(getApplicationContext()));
	
		// The save handler writes to a file with this same name, which lets a later start find the
		// stored due date.
		appSharedPrefs = getSharedPreferences("calculatedBirtDate", Activity.MODE_PRIVATE);
		
		if(appSharedPrefs != null && appSharedPrefs.contains("dueDate")) {
		
			String dueDateString = appSharedPrefs.getString("dueDate", null);
			
			// An empty stored string is skipped, so the picker keeps its default date and no mode
			// is preselected.
			if(!dueDateString.equals("") && dueDateString != null) {
				
				// Parses the same yyyy-MM-dd form that the save handler writes, giving a date at
				// the start of the day.
				DateTime dueDate = ISODateTimeFormat.date().parseDateTime(dueDateString);
				
				if(dueDate != null) {
					
					calculatedBirthDateButton.setTextColor(Color.LTGRAY);
					calculatedBirthDateButton.setBackgroundResource(R.drawable.check_btn_selected);
			
					pregnancyCalenderCalcModel.setCalcType(PregnancyCalenderCalcType.CALC_BIRTHDATE);
					
					// Joda months run 1 to 12 and DatePicker months run 0 to 11, so a stored month
					// 5 becomes picker month 4.
					datePicker.updateDate(dueDate.getYear(), dueDate.getMonthOfYear()-1, dueDate.getDayOfMonth());
				
				}
			}
		}
		
		// Tapping the image only shows the link dialog; the browser is opened from a button inside
		// that dialog.
		transparentLinkBoard.setOnClickListener(alertDialogOnClickLister);
   	    
		// Closes the screen with the slide-out animation, the same way as onBackPressed.
		backButton.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.in_left, R.anim.out_right);
			}
		});
		
		// The two mode buttons act as a pair: each one puts the other back to its normal colour
		// and background, marks itself as selected and sets the matching calc type.
		calculatedBirthDateButton.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				lastMenstruationFirstDayButton.setTextColor(Color.parseColor("#006382"));
				lastMenstruationFirstDayButton.setBackgroundResource(R.drawable.check_btn_normal);
		
				calculatedBirthDateButton.setTextColor(Color.LTGRAY);
				calculatedBirthDateButton.setBackgroundResource(R.drawable.check_btn_selected);
		
				pregnancyCalenderCalcModel.setCalcType(PregnancyCalenderCalcType.CALC_BIRTHDATE);
	
			}
		});
		
		lastMenstruationFirstDayButton.setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) {
				calculatedBirthDateButton.setTextColor(Color.parseColor("#006382"));
				calculatedBirthDateButton.setBackgroundResource(R.drawable.check_btn_normal);
		
				lastMenstruationFirstDayButton.setTextColor(Color.LTGRAY);
				lastMenstruationFirstDayButton.setBackgroundResource(R.drawable.check_btn_selected);
		
				pregnancyCalenderCalcModel.setCalcType(PregnancyCalenderCalcType.LAST_MENSTRUATION_FIRST_DAY);
				
			}
		});
		
		saveAndShowButton.setOnClickListener(new Button.OnClickListener(){
			
			// Captured once, when onCreate creates the listener, so "today" stays the day the
			// screen opened even if it is left open past midnight. It is in UTC, so near midnight
			// the day can differ from the local day.
			final DateTime currentDate = new DateTime(DateTimeZone.UTC);
			DateTime dueDate = null;

			public void onClick(View v) {
				
				// Nothing happens until a mode is chosen, either by a tap or by the restored due
				// date.
				if(pregnancyCalenderCalcModel != null && pregnancyCalenderCalcModel.getCalcType() != null && pregnancyCalenderCalcModel.getCalcType()>0) {
							
					Integer week = null;
					// Both branches count from today rebuilt as UTC midnight, so the week depends
					// only on the calendar day, not on the time of day.
					final DateTime today = createDateTime(currentDate.getYear(), currentDate.getMonthOfYear(), currentDate.getDayOfMonth());
					
					// In this mode the picked date is the due date itself.
					if(pregnancyCalenderCalcModel.getCalcType() == PregnancyCalenderCalcType.CALC_BIRTHDATE) {
					
						// The picker month is 0-based, so 1 is added to get the 1-based month that
						// createDateTime expects.
						pregnancyCalenderCalcModel.setSelectedDate(createDateTime(datePicker.getYear(), datePicker.getMonth()+1, datePicker.getDayOfMonth()));
				        
						week = pregnancyCalenderCalculator.calcPregnancyWeek(pregnancyCalenderCalcModel.getSelectedDate(), today);
						
						// Accepts a due date no earlier than today minus one week and one day. If
						// today is day D at UTC midnight, a due date of D-8 passes and D-9 shows
						// the out-of-range dialog.
						if(pregnancyCalenderCalcModel.getSelectedDate().isAfter(today.minusDays(1).minusWeeks(1)) || pregnancyCalenderCalcModel.getSelectedDate().isEqual(today.minusDays(1).minusWeeks(1))) {
							
							// Only weeks 1 to 41 open a week screen; any other value from the
							// calculator shows the out-of-range dialog.
							if(week>0 && week<=41) {       
	        	    	   
								dueDate = pregnancyCalenderCalcModel.getSelectedDate();
	        	    	   
								// The notification gets the UTC hour and minute of currentDate,
								// not the local time.
								scheduleNotification(dueDate, week, currentDate.getHourOfDay(), currentDate.getMinuteOfHour());
				        
								// Save dueDate till next app startup for default value in datePicker.
								SharedPreferences calcDueDateSettings = getSharedPreferences("calculatedBirtDate", Activity.MODE_PRIVATE);
								SharedPreferences.Editor calcDueDateSettingsPrefs = calcDueDateSettings.edit();
								// Stored as yyyy-MM-dd, the format onCreate parses on the next
								// start.
								calcDueDateSettingsPrefs.putString("dueDate", dueDate.toString(ISODateTimeFormat.date()));
								calcDueDateSettingsPrefs.commit();
				        
								// Week 1 is looked up as week 2, so it opens the week-2 page;
								// weeks 2 to 41 are looked up unchanged.
								week = (week==1) ? 2 : week;
				        	    
								final PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(week);       
								final Intent specificWeekIntent = new Intent(v.getContext(), PregnancyCalendarSpecificWeekViewActivity.class);
								specificWeekIntent.putExtra("specificWeek", pregnancyCalendarWeekModel);
								// A boolean extra under this caller key tells the week screen that
								// it was opened from this calculator.
								specificWeekIntent.putExtra(PregnancyCalendarCallerViewType.CALC_PREGNANCY_WEEK_VIEW, true);
	              
								// A negative request code means no result comes back, so this
								// behaves like startActivity.
								startActivityForResult(specificWeekIntent, -1); 
								overridePendingTransition(R.anim.in_right, R.anim.out_left);

							}
							else {
							
								showDialog(DATE_OUT_OF_RANGE_DIALOG);	
							}
	        	    	   
						}
						else {
	        	    	   
							showDialog(DATE_OUT_OF_RANGE_DIALOG);
						}
					}
					
					// The first branch leaves the calc type unchanged, so at most one of the two
					// branches runs per tap.
					if(pregnancyCalenderCalcModel.getCalcType() == PregnancyCalenderCalcType.LAST_MENSTRUATION_FIRST_DAY) {
						
						pregnancyCalenderCalcModel.setSelectedDate(createDateTime(datePicker.getYear(), datePicker.getMonth()+1, datePicker.getDayOfMonth()));
	        	    	   
						// The picked date is the first day of the last menstruation.
						// calculateBirthDate turns it into a due date, and the week is counted
						// from that due date in the same way as in the due-date mode.
						week = pregnancyCalenderCalculator.calcPregnancyWeek(pregnancyCalenderCalculator.calculateBirthDate(pregnancyCalenderCalcModel.getSelectedDate(), today), today);
	        	    	   
						// This bound uses currentDate with its time of day, not today at midnight.
						// A start date exactly 288 days back (41 weeks and 1 day) is therefore
						// rejected unless the screen opened at exactly UTC midnight, while 287
						// days back passes.
						if(pregnancyCalenderCalcModel.getSelectedDate().isAfter(currentDate.minusWeeks(41).minusDays(1))) {
	        	    	   
							if(week>0 && week<=41) {    
								
	        	    	    	// Recomputes the same due date as on the week line, from the same
	        	    	    	// inputs.
	        	    	    	dueDate = pregnancyCalenderCalculator.calculateBirthDate(pregnancyCalenderCalcModel.getSelectedDate(), today);
	        	    	    
	        	    	    	// From here on the steps match the due-date branch: schedule,
	        	    	    	// store, map week 1 to 2, and open the week screen.
	        	    	    	scheduleNotification(dueDate, week, currentDate.getHourOfDay(), currentDate.getMinuteOfHour());
					        
								// Save dueDate till next app startup for default value in datePicker.
								SharedPreferences calcDueDateSettings = getSharedPreferences("calculatedBirtDate", Activity.MODE_PRIVATE);
								SharedPreferences.Editor calcDueDateSettingsPrefs = calcDueDateSettings.edit();
								calcDueDateSettingsPrefs.putString("dueDate", dueDate.toString(ISODateTimeFormat.date()));
								calcDueDateSettingsPrefs.commit();
				        
								week = (week==1) ? 2 : week;
				        	    
								final PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(week);       
								final Intent specificWeekIntent = new Intent(v.getContext(), PregnancyCalendarSpecificWeekViewActivity.class);
								specificWeekIntent.putExtra("specificWeek", pregnancyCalendarWeekModel);
								specificWeekIntent.putExtra(PregnancyCalendarCallerViewType.CALC_PREGNANCY_WEEK_VIEW, true);
	              
								startActivityForResult(specificWeekIntent, -1); 
								overridePendingTransition(R.anim.in_right, R.anim.out_left);
							}
							else {
							
								showDialog(DATE_OUT_OF_RANGE_DIALOG);
							}
		        	        
	        	    	}
	        	       	else {
	        	    	    
	        	       		showDialog(DATE_OUT_OF_RANGE_DIALOG);
	        	       	}
	        	    }
				
				} 
			}

		});
	} 
  
   
	/**
	 * Android calls this the first time showDialog asks for an id. Every close path here calls
	 * removeDialog, so the next showDialog builds the dialog again and gets new listeners and
	 * views.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
        
    	switch(id) {
    	    
    	    case DATE_OUT_OF_RANGE_DIALOG:
    	    {
    	        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
             	
    	        dialog = alertDialog;
        
            	// Swedish title and message saying the week cannot be calculated because the date
            	// is too far back or too far forward.
            	alertDialog.setTitle("Vecka kan inte beräknas!");
            	alertDialog.setMessage("Datumet är för långt bak eller fram i tiden.");
            		
            	alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {
            			
            		@Override
            		public void onClick(DialogInterface dialog, int which) {
             	      
            			// Removing the dialog, not just dismissing it, makes the next out-of-range
            			// case build a new one.
            			removeDialog(DATE_OUT_OF_RANGE_DIALOG);
            	    }
            	    
            	});
        	  
            	break;
        	}   
    	
    	    case DIALOG_LINK:
    	    {		
    	    	dialog = new Dialog(this);
        	
    	    	// Window features must be requested before setContentView, or Android throws; this
    	    	// is why the call comes first.
    	    	dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    	    	dialog.setCancelable(true);
        	    
    	    	dialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
           	  
        	  	// Puts the link dialog at the bottom of the screen.
        	  	dialog.getWindow().setGravity(Gravity.BOTTOM);

        	  	TextView goTo = (TextView) dialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
        	  	// The label joins the goTo string and the link string with one space.
        	  	goTo.setText(getResources().getString(R.string.goTo) + " " + getResources().getString(R.string.elevenSeventySevenDotSE));
        	    
        	  	// Kept in a field so changeTextColorTouchLister can reach the button.
        	  	openWebBrowserButton = (Button) dialog.findViewById(R.id.openWebBrowserButton);
        	  	Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
        
        	  	openWebBrowserButton.setOnClickListener(transparentLinkBoardOnClickLister);
        	  	openWebBrowserButton.setOnTouchListener(changeTextColorTouchLister);
           	   	cancelButton.setOnClickListener(cancelOnClickLister);
           	  
        	    break;
        	}
        
        	default:
            // Any other id gives no dialog.
            dialog = null;
    	   }
        
    	   return dialog;
    }
  
	/**
	 * Attached to the dialog's browser button, not to the image. It opens the link string with
	 * ACTION_VIEW and then removes the dialog.
	 */
	private View.OnClickListener transparentLinkBoardOnClickLister = new View.OnClickListener() {   
	       	
	 	public void onClick(View v) {
	 		
	 		Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.elevenSeventySevenDotSE)));
	 		startActivity(openLinkIntent);
	 		
	 		removeDialog(DIALOG_LINK);
    	}
	};
  
 	private View.OnClickListener cancelOnClickLister = new View.OnClickListener() { 
 	       	
 		public void onClick(View v) {
 	    	    
 			removeDialog(DIALOG_LINK);
    	}
 	};
 	
 	/**
 	 * Attached to transparentLinkBoard in onCreate.
 	 */
 	private View.OnClickListener alertDialogOnClickLister = new View.OnClickListener() {
    	    
    	public void onClick(View v) {
    	    
    		showDialog(DIALOG_LINK);
    	}
 	};  

	// Highlights the link button text while it is pressed.
	private View.OnTouchListener changeTextColorTouchLister = new View.OnTouchListener() {   

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			// Null until the link dialog has been built for the first time.
			if (openWebBrowserButton != null) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					
					openWebBrowserButton.setTextColor(Color.WHITE);
				}

				else if (event.getAction() == MotionEvent.ACTION_UP) {
					
					openWebBrowserButton.setTextColor(Color.BLACK);
				}
			}
			// Returning false leaves the event unconsumed, so the button's click listener still
			// fires.
			return false;
		}  
	};
 	
 	/**
 	 * Replaces the default back handling so the screen closes with the same slide animation as the
 	 * back button.
 	 */
 	public void onBackPressed() {
 		
 		finish();
 		overridePendingTransition(R.anim.in_left, R.anim.out_right);
 	}
	
	    /**
	     * Builds 00:00 UTC on a 1-based year, month and day, so month 5, day 20 gives midnight UTC
	     * on 20 May. Returns null if any part is zero.
	     */
	    private DateTime createDateTime(int year, int month, int day) {
	        
	        if(year != 0 && month != 0 && day != 0) {
	        	
	        	return new DateTime(year, month, day, 0, 0, 0, DateTimeZone.UTC);
	        }
	        else {
	            
	            return null;
	        }
	    }
 	
 	/**
 	 * Turns the due date, week and time of day into an epoch-millisecond trigger time. It passes
 	 * that time to the notification service under the "triggerAtTime" extra with the
 	 * SCHEDULE_NOTFICATION action, and the service does the scheduling.
 	 */
 	private void scheduleNotification(DateTime dueDate, Integer week, int hour, int minute) {
 		
 		// Returns the calculated notification date & time in milliseconds from January 1, 1970 00:00:00.000
 		long triggerAtTime = pregnancyCalendarNotificationDateCalculator.calculateNotificationDateAndSetTimeInMillis(dueDate, week, hour, minute);

     	final Intent notficationService = new Intent(PregnancyCalendarNotificationService.SCHEDULE_NOTFICATION, null, getApplicationContext(), PregnancyCalendarNotificationService.class);
		
     	notficationService.putExtra("triggerAtTime", triggerAtTime);
 		
 		startService(notficationService);
 	}
 	
}
