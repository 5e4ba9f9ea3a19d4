/*
 * Shows forty week buttons, for weeks 2 through 41, and opens a detail screen for whichever week
 * is tapped. It also offers a dialog at the bottom of the screen that leads to a web link.
 * onCreate inflates the layout, gives each button its own listener, and then fills
 * pregnancyCalendarWeekModelMap by reading plist data from assets and parsing it. That map is the
 * state that every week listener shares. A week tap looks up its fixed week number in the map at
 * click time, puts the model and a caller flag into an Intent for
 * PregnancyCalendarSpecificWeekViewActivity, and starts it with a slide transition. Tapping
 * transparentLinkBoard calls showDialog, which has the framework call onCreateDialog, and leaving
 * by either back route finishes with the reverse transition pair.
 */
package se.telvezo.graviditetskalender;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

/**
 * Each week button has its own listener field rather than one listener keyed on the view id.
 * Adding a week therefore takes four steps kept in step: a button field, a listener field, a
 * findViewById call and a setOnClickListener call in onCreate.
 */
public class PregnancyCalendarWeekForWeekViewActivity extends Activity {

	/**
	 * Id passed to showDialog and removeDialog and matched in onCreateDialog; it is the only id
	 * onCreateDialog builds a dialog for.
	 */
	private static final int DIALOG_LINK = 1;

	/**
	 * Clickable image from the layout; its single role here is to open the link dialog through
	 * alertDialogOnClickLister.
	 */
	private ImageView transparentLinkBoard;
	private Button backButton;
	/**
	 * One field per week button, weeks 2 to 41. Each is filled by the matching R.id.weekN lookup
	 * in onCreate and, once its listener is set, is not read again in this class.
	 */
	private Button week2Button;
	private Button week3Button;
	private Button week4Button;
	private Button week5Button;
	private Button week6Button;
	private Button week7Button;
	private Button week8Button;
	private Button week9Button;
	private Button week10Button;
	private Button week11Button;
	private Button week12Button;
	private Button week13Button;
	private Button week14Button;
	private Button week15Button;
	private Button week16Button;
	private Button week17Button;
	private Button week18Button;
	private Button week19Button;
	private Button week20Button;
	private Button week21Button;
	private Button week22Button;
	private Button week23Button;
	private Button week24Button;
	private Button week25Button;
	private Button week26Button;
	private Button week27Button;
	private Button week28Button;
	private Button week29Button;
	private Button week30Button;
	private Button week31Button;
	private Button week32Button;
	private Button week33Button;
	private Button week34Button;
	private Button week35Button;
	private Button week36Button;
	private Button week37Button;
	private Button week38Button;
	private Button week39Button;
	private Button week40Button;
	private Button week41Button;

	/**
	 * Assigned each time onCreateDialog builds the dialog and read by changeTextColorTouchLister.
	 * It stays null until the dialog has been created once, and after a removeDialog it still
	 * points at the old dialog's button until the next build replaces it.
	 */
	private Button openWebBrowserButton;

	/**
	 * Maps week number to its model and is filled at the end of onCreate. Every week listener
	 * reads it only when clicked; for a week number with no entry, Map.get returns null and that
	 * null is what goes into the Intent extra.
	 */
	private Map<Integer, PregnancyCalendarWeekModel> pregnancyCalendarWeekModelMap;

	/**
	 * Attached to the on-screen back button; it does the same two steps as onBackPressed, so both
	 * exits look alike.
	 */
	private View.OnClickListener backOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// finish comes first and overridePendingTransition right after, because the override
			// only applies to the start or finish call just before it. The in_left/out_right pair
			// is the reverse of the in_right/out_left pair used when a week opens.
			finish();
			overridePendingTransition(R.anim.in_left, R.anim.out_right);
		}
	};

	/**
	 * Opens week 2's details. Like every week listener below, it differs from its neighbours only
	 * in the integer key and the local variable names.
	 */
	private View.OnClickListener week2OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The lookup must run at click time, not when the listener is built. Field
			// initializers run at construction, before onCreate has assigned the map, so the field
			// is still null then.
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(2);
			
			Intent week2Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			// The detail screen reads the model under the "specificWeek" key, so that key must
			// match the one it reads; the caller flag names this screen as the opener.
			week2Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);		
			week2Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			// A request code of -1 is negative, so Android starts the activity as startActivity
			// would and sends no result back; this class does not override onActivityResult
			// either.
			startActivityForResult(week2Intent, -1);
			// Placed directly after the start call so the framework uses in_right/out_left for
			// this transition instead of its default.
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 3 follows the same steps as week 2: look up key 3, put the model under specificWeek,
	 * set the caller flag, and start without a result.
	 */
	private View.OnClickListener week3OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(3);

			Intent week3Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			// The extra key is a string literal repeated in all forty listeners, so renaming it
			// means editing every one of them together.
			week3Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week3Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week3Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 4: if the parsed data has no entry for 4, this lookup yields null and the Intent still
	 * carries that null.
	 */
	private View.OnClickListener week4OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(4);
			
			Intent week4Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week4Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week4Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week4Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 5; every click builds a fresh Intent, so no extras from an earlier tap carry over.
	 */
	private View.OnClickListener week5OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(5);
			
			Intent week5Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week5Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week5Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week5Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 6; the caller flag is a boolean extra keyed by the WEEK_FOR_WEEK_VIEW constant and is
	 * set to true in every listener here.
	 */
	private View.OnClickListener week6OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(6);
			
			Intent week6Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week6Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week6Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week6Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 7 button; looks up key 7 and opens the detail screen with that model.
	 */
	private View.OnClickListener week7OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(7);
			
			Intent week7Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week7Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week7Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week7Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 8; the Intent names the detail activity class directly, so Android resolves no intent
	 * filter for it.
	 */
	private View.OnClickListener week8OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(8);
			
			Intent week8Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week8Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week8Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week8Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 9; the tapped view v is used only for its Context when building the Intent.
	 */
	private View.OnClickListener week9OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(9);
			
			Intent week9Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week9Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week9Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week9Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 10; the int key is autoboxed to Integer to match the map's key type, and Integer
	 * equality makes the lookup find the parsed entry for 10.
	 */
	private View.OnClickListener week10OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(10);
			
			Intent week10Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week10Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week10Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week10Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 11 button; same shape as the other week listeners, with key 11.
	 */
	private View.OnClickListener week11OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(11);
			
			Intent week11Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week11Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week11Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week11Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 12; in_right/out_left here is the mirror of the in_left/out_right pair used on the way
	 * back.
	 */
	private View.OnClickListener week12OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(12);
			
			Intent week12Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week12Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week12Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week12Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 13; the Intent's Context comes from the button, which was inflated for this screen.
	 */
	private View.OnClickListener week13OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(13);
			
			Intent week13Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week13Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week13Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week13Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 14 button; looks up key 14 and passes that model on.
	 */
	private View.OnClickListener week14OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(14);
			
			Intent week14Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week14Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week14Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week14Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 15; the model lookup comes before the Intent is built, though the order makes no
	 * difference here because nothing in between depends on it.
	 */
	private View.OnClickListener week15OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(15);

			
			Intent week15Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week15Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week15Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week15Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 16 button; key 16.
	 */
	private View.OnClickListener week16OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(16);
			
			Intent week16Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week16Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week16Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week16Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 17; same steps as the other week listeners, with key 17.
	 */
	private View.OnClickListener week17OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(17);
			
			Intent week17Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week17Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
		    week17Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week17Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 18 button; key 18, caller flag true, request code -1.
	 */
	private View.OnClickListener week18OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(18);
			
			Intent week18Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week18Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
            week18Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);			
			startActivityForResult(week18Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 19; opens the detail screen for key 19.
	 */
	private View.OnClickListener week19OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(19);

			
			Intent week19Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week19Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week19Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week19Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 20 button; looks up key 20.
	 */
	private View.OnClickListener week20OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(20);
			
			Intent week20Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week20Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week20Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week20Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 21; key 21, with the same slide transition as every week.
	 */
	private View.OnClickListener week21OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(21);
			
			Intent week21Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week21Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week21Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week21Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 22 button; key 22.
	 */
	private View.OnClickListener week22OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(22);
			
			Intent week22Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week22Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week22Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week22Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 23; opens the detail screen with the model for key 23.
	 */
	private View.OnClickListener week23OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(23);
			
			Intent week23Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week23Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week23Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week23Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 24 button; key 24.
	 */
	private View.OnClickListener week24OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(24);
			
			Intent week24Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week24Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week24Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week24Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 25; key 25, with the extra stored under specificWeek like every other week.
	 */
	private View.OnClickListener week25OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(25);
			
			Intent week25Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week25Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week25Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week25Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 26 button; key 26.
	 */
	private View.OnClickListener week26OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(26);

			
			Intent week26Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week26Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week26Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week26Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 27; opens the model for key 27.
	 */
	private View.OnClickListener week27OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(27);
			
			Intent week27Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week27Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week27Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week27Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 28 button; key 28.
	 */
	private View.OnClickListener week28OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(28);
			
			Intent week28Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week28Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week28Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week28Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 29; key 29, started with request code -1, so no result comes back.
	 */
	private View.OnClickListener week29OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(29);

			
			Intent week29Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week29Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week29Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week29Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 30 button; key 30.
	 */
	private View.OnClickListener week30OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(30);
			
			Intent week30Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week30Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week30Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week30Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 31; opens the model for key 31.
	 */
	private View.OnClickListener week31OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(31);
			
			Intent week31Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week31Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week31Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week31Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 32 button; key 32.
	 */
	private View.OnClickListener week32OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(32);

			
			Intent week32Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week32Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week32Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week32Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 33; key 33.
	 */
	private View.OnClickListener week33OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(33);
			
			Intent week33Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week33Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week33Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week33Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 34 button; looks up key 34.
	 */
	private View.OnClickListener week34OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(34);
			
			Intent week34Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week34Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week34Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week34Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 35; key 35.
	 */
	private View.OnClickListener week35OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(35);
			
			Intent week35Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week35Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week35Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week35Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 36 button; key 36.
	 */
	private View.OnClickListener week36OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(36);
			
			Intent week36Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week36Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week36Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week36Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 37; opens the model for key 37.
	 */
	private View.OnClickListener week37OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(37);

			
			Intent week37Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week37Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week37Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week37Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 38 button; key 38.
	 */
	private View.OnClickListener week38OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			
			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(38);

			Intent week38Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week38Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week38Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week38Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 39; key 39.
	 */
	private View.OnClickListener week39OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(39);

			Intent week39Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week39Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week39Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week39Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 40 button; key 40.
	 */
	private View.OnClickListener week40OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(40);

			Intent week40Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week40Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week40Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week40Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Week 41, the highest key any listener here asks the map for.
	 */
	private View.OnClickListener week41OnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			PregnancyCalendarWeekModel pregnancyCalendarWeekModel = pregnancyCalendarWeekModelMap.get(41);

			Intent week41Intent = new Intent(v.getContext(),
					PregnancyCalendarSpecificWeekViewActivity.class);
			week41Intent.putExtra("specificWeek", pregnancyCalendarWeekModel);
			week41Intent.putExtra(PregnancyCalendarCallerViewType.WEEK_FOR_WEEK_VIEW, true);
			startActivityForResult(week41Intent, -1);
			overridePendingTransition(R.anim.in_right, R.anim.out_left);
		}
	};

	/**
	 * Despite its name, this runs when the dialog's open-browser button is clicked; onCreateDialog
	 * is the only place it is attached.
	 */
	private View.OnClickListener transparentLinkBoardOnClickLister = new View.OnClickListener() {
		public void onClick(View v) {

			// Builds an ACTION_VIEW Intent from the elevenSeventySevenDotSE string resource parsed
			// as a Uri, so the system picks an installed app that can show that URI.
			Intent openLinkIntent = new Intent(
					Intent.ACTION_VIEW, Uri.parse(getResources().getString(
							R.string.elevenSeventySevenDotSE)));
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// URI.
			startActivity(openLinkIntent);
			// removeDialog destroys the managed dialog rather than only dismissing it. The next
			// showDialog therefore calls onCreateDialog again, which rebinds openWebBrowserButton
			// to the new dialog's button.
			removeDialog(DIALOG_LINK);
		}
	};

	/**
	 * Gives the open-browser button a pressed look by changing its text colour: white when the
	 * finger goes down, black when it lifts.
	 */
	private View.OnTouchListener changeTextColorTouchLister = new View.OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			// openWebBrowserButton is null until onCreateDialog has run once.
			if (openWebBrowserButton != null) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					openWebBrowserButton.setTextColor(Color.WHITE);
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					openWebBrowserButton.setTextColor(Color.BLACK);
				}
			}
			// Returning false leaves the event unconsumed, so the button still handles it and its
			// click listener fires on release; returning true would swallow the click.
			return false;
		}
	};
	
	/**
	 * Attached to the dialog's cancel button. Because it removes the dialog rather than dismissing
	 * it, the next tap on the link board builds the dialog again.
	 */
	private View.OnClickListener cancelOnClickLister = new View.OnClickListener() {
		public void onClick(View v) {
			removeDialog(DIALOG_LINK);
		}
	};

	/**
	 * Attached only to transparentLinkBoard in onCreate.
	 */
	private View.OnClickListener alertDialogOnClickLister = new View.OnClickListener() {
		public void onClick(View v) {
			// On the first call for DIALOG_LINK, or the first after a removeDialog, the framework
			// calls onCreateDialog; otherwise it shows the dialog instance it kept.
			showDialog(DIALOG_LINK);
		}
	};

	/**
	 * Builds the link dialog the first time showDialog asks for it and again after each
	 * removeDialog. A dialog closed with the back key is only dismissed, so it is shown again
	 * later with the same buttons and listeners.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		case DIALOG_LINK:
			dialog = new Dialog(this);
			// requestFeature has to come before setContentView. Once content is set, the window
			// rejects feature requests with an AndroidRuntimeException.
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			// Lets the back key close the dialog; that only dismisses it and keeps the instance
			// for the next showDialog.
			dialog.setCancelable(true);
			dialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
			
			// Anchors the dialog window to the bottom of the screen instead of the default centre.
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			
			// The label joins two string resources with one space: the goTo text, a space, then
			// the same link string that transparentLinkBoardOnClickLister opens.
			TextView goTo = (TextView) dialog
					.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
			goTo.setText(getResources().getString(R.string.goTo) + " "
					+ getResources().getString(R.string.elevenSeventySevenDotSE));
			
			
			// Stored in a field rather than a local because changeTextColorTouchLister reaches the
			// button through that field; each rebuild overwrites it with the new dialog's button.
			openWebBrowserButton = (Button) dialog
					.findViewById(R.id.openWebBrowserButton);
			// The custom dialog layout must declare both ids as buttons; a missing id makes the
			// following setOnClickListener calls throw a NullPointerException.
			Button cancelButton = (Button) dialog
					.findViewById(R.id.cancelButton);
			
			openWebBrowserButton
					.setOnClickListener(transparentLinkBoardOnClickLister);
			
			// The same button gets both a touch and a click listener. The touch listener returns
			// false, so both run: colour changes on press and release, and the link opens on
			// click.
			openWebBrowserButton
					.setOnTouchListener(changeTextColorTouchLister);
			
			cancelButton.setOnClickListener(cancelOnClickLister);
			
			break;
		default:
			// Only DIALOG_LINK is handled; any other id gives null.
			dialog = null;
		}
		return dialog;
	}

	/**
	 * Order matters here. super.onCreate comes first, setContentView must precede every
	 * findViewById (they return null without it), and the map is filled last. Filling it last is
	 * fine because the listeners read the map field only when clicked.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pregnancy_calendar_week_for_week_view);

		// Each cast assumes the layout declares that id with that widget type; a missing id gives
		// null, and the matching setOnClickListener call below then throws a NullPointerException.
		transparentLinkBoard = (ImageView) findViewById(R.id.transparentLinkBoard);
		backButton = (Button) findViewById(R.id.backButton);
		// The ids week2 through week41 map one-to-one onto the forty button fields, and their
		// numbers match the map keys used in the listeners.
		week2Button = (Button) findViewById(R.id.week2);
		week3Button = (Button) findViewById(R.id.week3);
		week4Button = (Button) findViewById(R.id.week4);
		week5Button = (Button) findViewById(R.id.week5);
		week6Button = (Button) findViewById(R.id.week6);
		week7Button = (Button) findViewById(R.id.week7);
		week8Button = (Button) findViewById(R.id.week8);
		week9Button = (Button) findViewById(R.id.week9);
		week10Button = (Button) findViewById(R.id.week10);
		week11Button = (Button) findViewById(R.id.week11);
		week12Button = (Button) findViewById(R.id.week12);
		week13Button = (Button) findViewById(R.id.week13);
		week14Button = (Button) findViewById(R.id.week14);
		week15Button = (Button) findViewById(R.id.week15);
		week16Button = (Button) findViewById(R.id.week16);
		week17Button = (Button) findViewById(R.id.week17);
		week18Button = (Button) findViewById(R.id.week18);
		week19Button = (Button) findViewById(R.id.week19);
		week20Button = (Button) findViewById(R.id.week20);
		week21Button = (Button) findViewById(R.id.week21);
		week22Button = (Button) findViewById(R.id.week22);
		week23Button = (Button) findViewById(R.id.week23);
		week24Button = (Button) findViewById(R.id.week24);
		week25Button = (Button) findViewById(R.id.week25);
		week26Button = (Button) findViewById(R.id.week26);
		week27Button = (Button) findViewById(R.id.week27);
		week28Button = (Button) findViewById(R.id.week28);
		week29Button = (Button) findViewById(R.id.week29);
		week30Button = (Button) findViewById(R.id.week30);
		week31Button = (Button) findViewById(R.id.week31);
		week32Button = (Button) findViewById(R.id.week32);
		week33Button = (Button) findViewById(R.id.week33);
		week34Button = (Button) findViewById(R.id.week34);
		week35Button = (Button) findViewById(R.id.week35);
		week36Button = (Button) findViewById(R.id.week36);
		week37Button = (Button) findViewById(R.id.week37);
		week38Button = (Button) findViewById(R.id.week38);
		week39Button = (Button) findViewById(R.id.week39);
		week40Button = (Button) findViewById(R.id.week40);
		week41Button = (Button) findViewById(R.id.week41);

		// The transparent image is the tap target that opens the link dialog.
		transparentLinkBoard.setOnClickListener(alertDialogOnClickLister);	
		
		// Each button gets the listener with its own week number, so week2 opens key 2 and week41
		// opens key 41; a crossed pairing would open the wrong week without any error.
		week2Button.setOnClickListener(week2OnClickListener);
		week3Button.setOnClickListener(week3OnClickListener);
		week4Button.setOnClickListener(week4OnClickListener);
		week5Button.setOnClickListener(week5OnClickListener);
		week6Button.setOnClickListener(week6OnClickListener);
		week7Button.setOnClickListener(week7OnClickListener);
		week8Button.setOnClickListener(week8OnClickListener);
		week9Button.setOnClickListener(week9OnClickListener);
		week10Button.setOnClickListener(week10OnClickListener);
		week11Button.setOnClickListener(week11OnClickListener);
		week12Button.setOnClickListener(week12OnClickListener);
		week13Button.setOnClickListener(week13OnClickListener);
		week14Button.setOnClickListener(week14OnClickListener);
		week15Button.setOnClickListener(week15OnClickListener);
		week16Button.setOnClickListener(week16OnClickListener);
		week17Button.setOnClickListener(week17OnClickListener);
		week18Button.setOnClickListener(week18OnClickListener);
		week19Button.setOnClickListener(week19OnClickListener);
		week20Button.setOnClickListener(week20OnClickListener);
		week21Button.setOnClickListener(week21OnClickListener);
		week22Button.setOnClickListener(week22OnClickListener);
		week23Button.setOnClickListener(week23OnClickListener);
		week24Button.setOnClickListener(week24OnClickListener);
		week25Button.setOnClickListener(week25OnClickListener);
		week26Button.setOnClickListener(week26OnClickListener);
		week27Button.setOnClickListener(week27OnClickListener);
		week28Button.setOnClickListener(week28OnClickListener);
		week29Button.setOnClickListener(week29OnClickListener);
		week30Button.setOnClickListener(week30OnClickListener);
		week31Button.setOnClickListener(week31OnClickListener);
		week32Button.setOnClickListener(week32OnClickListener);
		week33Button.setOnClickListener(week33OnClickListener);
		week34Button.setOnClickListener(week34OnClickListener);
		week35Button.setOnClickListener(week35OnClickListener);
		week36Button.setOnClickListener(week36OnClickListener);
		week37Button.setOnClickListener(week37OnClickListener);
		week38Button.setOnClickListener(week38OnClickListener);
		week39Button.setOnClickListener(week39OnClickListener);
		week40Button.setOnClickListener(week40OnClickListener);
		week41Button.setOnClickListener(week41OnClickListener);
		// The back button shares its exit steps with onBackPressed below.
		backButton.setOnClickListener(backOnClickListener);

		// read XML in assets-folder...
		PregnancyCalendarPlistReader pregnancyCalendarPlistReader = new PregnancyCalendarPlistReader();
		// create a parser which builds all pairs with key = week and value =
		// PregnancyCalendarWeekModel-objects
		PregnancyCalendarPlistParser pregnancyCalendarPlistParser = new PregnancyCalendarPlistParser();
		// load all PregnancyCalendarWeekModel-objects into the map...
		pregnancyCalendarWeekModelMap = pregnancyCalendarPlistParser
				.parsePlist(pregnancyCalendarPlistReader
						.readPlistFromAssets(getApplicationContext()));

	}
	
	/**
	 * Overrides the system back key so it finishes with the same in_left/out_right transition as
	 * backButton instead of the default exit. super.onBackPressed is not called, so the finish
	 * call here is the whole exit.
	 */
	@Override
	public void onBackPressed(){			
		
		finish();
		// Must come directly after finish to apply to this exit.
		overridePendingTransition(R.anim.in_left, R.anim.out_right);

	}
}
