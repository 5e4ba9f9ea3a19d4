/*
 * Shows the app's home screen and picks one of two layouts depending on whether a due date is
 * stored in the "calculatedBirtDate" preferences. Both onCreate and onResume call init, so each
 * time the activity comes to the front it reloads the week data and the preferences and lays out
 * the screen again. When the stored date gives a positive pregnancy week, calculatedSetup wires
 * the full layout and init then fills in the week button and a shortened week text. Otherwise
 * introSetup shows the intro layout. The listener fields open other screens, a link dialog or
 * share targets, and the Facebook and Twitter listeners read the currentWeek field that init sets.
 */
package se.telvezo.graviditetskalender;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;

public class PregnancyCalendarMainViewActivity extends Activity {

	/**
	 * Id passed to showDialog and removeDialog and matched in onCreateDialog.
	 */
	private static final int DIALOG_LINK = 1;
	private PregnancyCalenderCalcModel pregnancyCalenderCalcModel;
	private PregnancyCalenderCalculator pregnancyCalenderCalculator;
	private Button infoButton;
	private Button readMoreButton;
	private Button weekForWeekButton;
	private Button calcRregnancyWeekButton;
	private Button currentWeekButton;
	
	private ImageView transparentLinkBoard;
	private Button openWebBrowserButton;

	private TextView calcBirthDateText;
	private TextView currentWeekHeader;
	private TextView currentWeekText;

	/**
	 * Week models keyed by week number, rebuilt from the plist asset on every init call.
	 */
	private Map<Integer, PregnancyCalendarWeekModel> pregnancyCalendarWeekModelMap;
	/**
	 * Model for the week shown on the main view. It is sent to the specific-week screen, and only
	 * the calculated layout's views, which exist after init has set it, carry that listener.
	 */
	private PregnancyCalendarWeekModel pregnancyCalendarWeekModel;
	
	private static String AMPERSAND = "&";
	
	/**
	 * Set by init from the stored due date. The share listeners read it when tapped, so they use
	 * the value from the last init.
	 */
	private int currentWeek;
	private SharedPreferences appSharedPrefs;
	private ImageView twitterButton;
	private ImageView faceBookButton;

	private OnClickListener readMoreOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent readMoreIntent = new Intent(v.getContext(),
					PregnancyCalendarLinksViewActivity.class);
			startActivity(readMoreIntent);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}

	};

	private OnClickListener calcPregnancyWeekListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent calcPregnancyWeekIntent = new Intent(v.getContext(),
					PregnancyCalendarCalcPregnancyWeekViewActivity.class);
			startActivity(calcPregnancyWeekIntent);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}

	};

	private OnClickListener weekForWeekListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent weekForWeekIntent = new Intent(v.getContext(),
					PregnancyCalendarWeekForWeekViewActivity.class);
			startActivity(weekForWeekIntent);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}

	};
	
	/**
	 * Opens the link resource in a browser through ACTION_VIEW. It then removes the dialog, so the
	 * next showDialog builds a fresh one through onCreateDialog.
	 */
	private OnClickListener transparentLinkBoardOnClickLister = new OnClickListener() {
		public void onClick(View v) {
			Intent openLinkIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(getResources().getString(
							R.string.elevenSeventySevenDotSE)));
			startActivity(openLinkIntent);
			removeDialog(DIALOG_LINK);
		}
	};

	private OnClickListener facebookOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent facbookIntent = new Intent(v.getContext(),
					PregnancyCalendarFacebookActivity.class);
			facbookIntent.putExtra("currentWeek", currentWeek);
			startActivity(facbookIntent);
		}
	};
	
	private OnClickListener twitterOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			// Only the middle resource part is changed: "$week" is replaced by the week and the
			// result is URL-encoded as UTF-8. For week 12, "12" goes in before encoding. The first
			// and third parts are appended as they are, joined by "&".
			String url = getResources().getString(R.string.twitterFirstPart)
					+ encodeUrl(getResources().getString(R.string.twitterSecondPart).replace("$week", String.valueOf(currentWeek))) 
					+ AMPERSAND
					+ getResources().getString(R.string.twitterThirdPart);

			Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			startActivity(twitterIntent);
		}
	};

	
	private OnClickListener currentWeekOnClickLister = new OnClickListener() {
		public void onClick(View v) {
			Intent specificWeekIntent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			specificWeekIntent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			// Tells the target screen it was opened from the main view.
			specificWeekIntent.putExtra(PregnancyCalendarCallerViewType.MAIN_VIEW, true);
			// A negative request code means Android returns no result, so this acts like
			// startActivity.
			startActivityForResult(specificWeekIntent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	private OnClickListener infoOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent infoIntent = new Intent(v.getContext(),
					PregnancyCalendarInfoViewActivity.class);
			startActivity(infoIntent);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Sets the dialog button's text to white on press and back to black on release. It returns
	 * false so the click listener still gets the event. The null check is needed because
	 * openWebBrowserButton is only assigned once the dialog has been created.
	 */
	private OnTouchListener changeTextColorTouchLister = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if (openWebBrowserButton != null) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					openWebBrowserButton.setTextColor(Color.WHITE);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					openWebBrowserButton.setTextColor(Color.BLACK);
				}
			}
			return false;
		}
	};

	private OnClickListener cancelOnClickLister = new OnClickListener() {
		public void onClick(View v) {
			removeDialog(DIALOG_LINK);
		}
	};
	
	private OnClickListener alertDialogOnClickLister = new OnClickListener() {
		public void onClick(View v) {
			showDialog(DIALOG_LINK);
		}
	};	

	/**
	 * Android caches the dialog per id until removeDialog is called, so this runs once per show
	 * after each removal. Any unknown id gives null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case DIALOG_LINK:
			dialog = new Dialog(this);
			// The no-title feature must be requested before setContentView, or the window rejects
			// it.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			TextView goTo = (TextView) dialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
			goTo.setText(getResources().getString(R.string.goTo)+" "+ getResources().getString(R.string.elevenSeventySevenDotSE));

			// Kept in a field so the touch listener can recolour the button.
			openWebBrowserButton = (Button) dialog.findViewById(R.id.openWebBrowserButton);
			Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
			openWebBrowserButton.setOnClickListener(transparentLinkBoardOnClickLister);
			openWebBrowserButton.setOnTouchListener(changeTextColorTouchLister);
			cancelButton.setOnClickListener(cancelOnClickLister);

			break;
		default:
			dialog = null;
		}

		return dialog;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		init();
	}

	/**
	 * init runs before super.onResume, so returning from the calculation screens picks up a newly
	 * saved due date. On a fresh start init runs twice, once from onCreate and once here.
	 */
	public void onResume() {
		init();
		super.onResume();
	}

	private void init(){
		pregnancyCalenderCalcModel = new PregnancyCalenderCalcModel();
		pregnancyCalenderCalculator = new PregnancyCalenderCalculator();
		PregnancyCalendarPlistReader pregnancyCalendarPlistReader = new PregnancyCalendarPlistReader();
		PregnancyCalendarPlistParser pregnancyCalendarPlistParser = new PregnancyCalendarPlistParser();
		pregnancyCalendarWeekModelMap = pregnancyCalendarPlistParser.parsePlist(pregnancyCalendarPlistReader.readPlistFromAssets(getApplicationContext()));
		appSharedPrefs = getSharedPreferences("calculatedBirtDate", Activity.MODE_PRIVATE);		
		if(appSharedPrefs != null){
			
			// Today in UTC. Both dates are rebuilt by createDateTime at midnight UTC, so the week
			// calculation compares whole days.
			DateTime currentDate = new DateTime(DateTimeZone.UTC);
			if(appSharedPrefs.contains("dueDate")){
				String dueDateString = appSharedPrefs.getString("dueDate", null);
				if(!dueDateString.equals("") && dueDateString != null){
					// ISODateTimeFormat.date() accepts the yyyy-MM-dd form, so the stored string
					// must be in that shape.
					DateTime dueDate = ISODateTimeFormat.date().parseDateTime(dueDateString);
					if(dueDate != null){
						 currentWeek = pregnancyCalenderCalculator.calcPregnancyWeek(createDateTime(dueDate.getYear(), dueDate.getMonthOfYear(), dueDate.getDayOfMonth()), createDateTime(currentDate.getYear(), currentDate.getMonthOfYear(), currentDate.getDayOfMonth()));
						 // A week of zero or less, such as a date out of range, falls back to the
						 // intro layout.
						 if(currentWeek > 0){
							 // This must run before the lines below, because it sets the content
							 // view and looks up currentWeekButton and currentWeekText.
							 calculatedSetup(dueDateString);
							 int weekNumber = 0;
							 // Week 1 shows the text for week 2, while any other week maps to
							 // itself, for example 15 to 15. The button still shows currentWeek,
							 // so it reads 1.
							 if(currentWeek == 1){
								 weekNumber = 2;
							 }
							 else{
								 weekNumber = currentWeek;
							 }
							 pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(weekNumber);
							 pregnancyCalenderCalcModel.setSelectedDate(createDateTime(dueDate.getYear(), dueDate.getMonthOfYear(), dueDate.getDayOfMonth()));
							 pregnancyCalenderCalcModel.setCalcType(PregnancyCalenderCalcType.CALC_BIRTHDATE);
							 currentWeekButton.setText(String.valueOf(currentWeek));
							 String currentWeekTextStr = pregnancyCalendarWeekModelMap.get(weekNumber).getText();
							 // Drops everything up to and including the first "<br/><br/>", which
							 // is the week header. If that marker is absent, indexOf gives -1 and
							 // the cut starts at -1 + 10 = 9.
							 String firstHeaderEnd = "<br/><br/>";
							 currentWeekTextStr = currentWeekTextStr.substring(currentWeekTextStr.indexOf(firstHeaderEnd) + firstHeaderEnd.length());
							 // Keeps the first 96 characters of the HTML source, renders them and
							 // appends "...". Because the cut is made on raw HTML, it can fall
							 // inside a tag.
							 currentWeekText.setText(Html.fromHtml(currentWeekTextStr.substring(0,96))+"...");
						 }
						 else{
							 introSetup();
						 }
					}
				}
				else{
					introSetup();
				}
			}
			else{
				introSetup();
			}
		}
	}

	/**
	 * Uses the same five navigation bindings as introSetup and adds the current-week views and the
	 * share buttons.
	 */
	private void calculatedSetup(String dueDateString) {
		setContentView(R.layout.pregnancy_calender_main_view);
		transparentLinkBoard = (ImageView) findViewById(R.id.transparentLinkBoard);
		weekForWeekButton = (Button) findViewById(R.id.weekForWeek);
		calcRregnancyWeekButton = (Button) findViewById(R.id.calcPregnancyWeek);
		readMoreButton = (Button) findViewById(R.id.readMore);
		infoButton = (Button) findViewById(R.id.info);

		transparentLinkBoard.setOnClickListener(alertDialogOnClickLister);
		readMoreButton.setOnClickListener(readMoreOnClickListener);
		calcRregnancyWeekButton.setOnClickListener(calcPregnancyWeekListener);
		weekForWeekButton.setOnClickListener(weekForWeekListener);
		infoButton.setOnClickListener(infoOnClickListener);

		calcBirthDateText = (TextView) findViewById(R.id.calcBirthDateText);
		currentWeekButton = (Button) findViewById(R.id.currentWeekButton);
		currentWeekText = (TextView) findViewById(R.id.currentWeekText);
		currentWeekHeader = (TextView) findViewById(R.id.currentWeekHeader);
		twitterButton = (ImageView) findViewById(R.id.twitterBtn);
		faceBookButton = (ImageView) findViewById(R.id.facebookBtn);

		calcBirthDateText.setOnClickListener(currentWeekOnClickLister);
		currentWeekButton.setOnClickListener(currentWeekOnClickLister);
		currentWeekHeader.setOnClickListener(currentWeekOnClickLister);
		currentWeekText.setOnClickListener(currentWeekOnClickLister);

		twitterButton.setOnClickListener(twitterOnClickListener);
		faceBookButton.setOnClickListener(facebookOnClickListener);
		
		// Appends to the label text that comes from the layout. setContentView inflates fresh
		// views on each call, so the date appears only once per init.
		calcBirthDateText.setText(calcBirthDateText.getText().toString() + dueDateString);
	}
	/**
	 * Binds only the navigation controls. The current-week view fields keep whatever they held
	 * before.
	 */
	private void introSetup() {
		setContentView(R.layout.pregnancy_calender_main_intro_view);
		transparentLinkBoard = (ImageView) findViewById(R.id.transparentLinkBoard);
		weekForWeekButton = (Button) findViewById(R.id.weekForWeek);
		calcRregnancyWeekButton = (Button) findViewById(R.id.calcPregnancyWeek);
		readMoreButton = (Button) findViewById(R.id.readMore);
		infoButton = (Button) findViewById(R.id.info);

		transparentLinkBoard.setOnClickListener(alertDialogOnClickLister);
		readMoreButton.setOnClickListener(readMoreOnClickListener);
		calcRregnancyWeekButton.setOnClickListener(calcPregnancyWeekListener);
		weekForWeekButton.setOnClickListener(weekForWeekListener);
		infoButton.setOnClickListener(infoOnClickListener);
	}
	
	/**
	 * Returns midnight UTC for the given date, or null when any part is 0.
	 */
	private DateTime createDateTime(int year, int month, int day){
		DateTime dt = null;
		if((year != 0) && (month !=0) && (day !=0)){
			dt = new DateTime(year, month, day, 0, 0, 0, DateTimeZone.UTC);
		}
		return dt;
	}
	
	/**
	 * Returns null if UTF-8 is reported as unsupported. URLEncoder turns spaces into '+', so "week
	 * 12" becomes "week+12".
	 */
	private String encodeUrl(String url){
		String encodedurl = null;
		try{
			encodedurl = URLEncoder.encode(url,"UTF-8");
			Log.d("Encoded url", encodedurl);
		}
		catch(UnsupportedEncodingException e){
			Log.e("URL_ENCODING_ERROR", e.getMessage());
		}
		return encodedurl;
	}

}
