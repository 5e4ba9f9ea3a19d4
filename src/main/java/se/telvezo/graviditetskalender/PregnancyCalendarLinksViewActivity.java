/*
 * Shows a screen of topic buttons and an image, and tapping one opens a dialog at the bottom of
 * the screen that offers to open that topic's web address in another app. Each trigger listener
 * calls showDialog with one of seven integer ids. The Activity's managed-dialog machinery then
 * calls onCreateDialog to build the dialog for that id. The dialog's open button starts an
 * ACTION_VIEW intent and then calls removeDialog for the same id, while its cancel button only
 * calls removeDialog. The back button and the system back key both finish the activity with the
 * same slide animation.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class PregnancyCalendarLinksViewActivity extends Activity {

	/**
	 * Looked up in onCreate from the pregnancy_calendar_links_view layout, so these are null until
	 * setContentView has run there.
	 */
	private Button becomePregnantButton;
	private Button thePregnancyButton;
	private Button childBirthButton;
	private Button theFirsttimeAfterChildBirthButton;
	private Button questionsAndAnswersAboutPregnancyButton;
	private Button themeChildrenAndParentsButton;
	/**
	 * Not set in onCreate, so it is null until onCreateDialog has built at least one dialog.
	 */
	private Button openWebBrowserButton;
	private Button backButton;
	/**
	 * Clickable image that opens the dialog with id 1. It gets only an OnClickListener, not the
	 * recolouring touch listener.
	 */
	private ImageView transparentLinkBoard;
	
	/**
	 * Dialog ids passed to showDialog and removeDialog and matched in onCreateDialog. Each value
	 * must be distinct because the Activity caches one managed dialog per id. The values 1 to 7
	 * are used only as keys.
	 */
	private static final int TRANSPARENT_LINK_BOARD_DIALOG_LINK = 1;
	private static final int BECOME_PREGNANT_DIALOG_LINK = 2;
	private static final int THE_PREGNANCY_DIALOG_LINK = 3;
	private static final int CHILDBIRTH_DIALOG_LINK = 4;
	private static final int THE_FIRST_TIME_AFTER_CHILDBIRTH_DIALOG_LINK = 5;
	private static final int QUESTIONS_AND_ANSWERS_ABOUT_PREGNANCY_DIALOG_LINK = 6;
	private static final int THEME_CHILDREN_AND_PARENTS_DIALOG_LINK = 7;
	
	/**
	 * Open action for id 2. It parses the URL string resource into a Uri and asks the system for
	 * an app that can view it. Then it removes the dialog, so the next tap on becomePregnantButton
	 * builds a fresh one through onCreateDialog. removeDialog runs only once startActivity has
	 * returned.
	 */
	private OnClickListener becomePregnantOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent becomePregnantIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.becomePregnantURL)));
			startActivity(becomePregnantIntent);
			removeDialog(BECOME_PREGNANT_DIALOG_LINK);
		}
	};
	
	/**
	 * Same pattern as becomePregnantOnClickListener, for id 3 and R.string.thePregnancyURL.
	 */
	private OnClickListener thePregnancyOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent thePregnancyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.thePregnancyURL)));
			startActivity(thePregnancyIntent);
			removeDialog(THE_PREGNANCY_DIALOG_LINK);
		}
	};
	
	/**
	 * Same pattern, for id 4 and R.string.childBirthURL.
	 */
	private OnClickListener chldBirthOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent childBirthIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.childBirthURL)));
			startActivity(childBirthIntent);
			removeDialog(CHILDBIRTH_DIALOG_LINK);
		}
	};
	
	/**
	 * Same pattern, for id 5 and R.string.theFirsttimeAfterChildBirthURL.
	 */
	private OnClickListener theFirsttimeAfterChildBirthOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent theFirsttimeAfterChildBirthIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.theFirsttimeAfterChildBirthURL)));
			startActivity(theFirsttimeAfterChildBirthIntent);
			removeDialog(THE_FIRST_TIME_AFTER_CHILDBIRTH_DIALOG_LINK);
		}
	};
	
	/**
	 * Same pattern, for id 6 and R.string.questionsAndAnswersAboutPregnancyURL.
	 */
	private OnClickListener questionsAndAnswersAboutPregnancyOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent questionsAndAnswersAboutPregnancyIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.questionsAndAnswersAboutPregnancyURL)));
			startActivity(questionsAndAnswersAboutPregnancyIntent);
			removeDialog(QUESTIONS_AND_ANSWERS_ABOUT_PREGNANCY_DIALOG_LINK);
		}
	};
	
	/**
	 * Same pattern, for id 7. It parses R.string.themeChildrenAndParents, which is also the
	 * resource shown as this dialog's link text.
	 */
	private OnClickListener themeChildrenAndParentsOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent themeChildrenAndParentsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.themeChildrenAndParents)));
			startActivity(themeChildrenAndParentsIntent);
			removeDialog(THEME_CHILDREN_AND_PARENTS_DIALOG_LINK);
		}
	};
	
	/**
	 * Open action for the image's dialog, id 1. Its link text and its URI both come from
	 * R.string.elevenSeventySevenDotSE, so changing that one resource changes both.
	 */
	private OnClickListener transparentLinkBoardOnClickLister = new OnClickListener() {
		public void onClick(View v) {
			Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.elevenSeventySevenDotSE)));
			startActivity(openLinkIntent);
			removeDialog(TRANSPARENT_LINK_BOARD_DIALOG_LINK);
		}
	};
	
	/**
	 * Closes the screen. overridePendingTransition has to follow finish() directly to replace the
	 * default exit animation with in_left and out_right. onBackPressed repeats the same two calls
	 * so that both ways out look alike.
	 */
	private OnClickListener backOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			finish();
			overridePendingTransition(R.anim.in_left, R.anim.out_right);
		}
	};
	
	/**
	 * Shared by every dialog's open button. It recolours the touched button v. White on press,
	 * black on release; other actions such as ACTION_CANCEL leave the colour unchanged.
	 */
	private OnTouchListener changeTextColorTouchLister = new OnTouchListener() {
		public boolean onTouch(View v, MotionEvent event) {
			if(event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
				((Button) v).setTextColor(Color.WHITE);
			} else if(event.getAction() == android.view.MotionEvent.ACTION_UP) {
				((Button) v).setTextColor(Color.BLACK);
			}
			// Returning false leaves the event unconsumed, so the button still handles it and its
			// OnClickListener fires on release. Returning true would recolour the button but never
			// open the link.
			return false;
		}
	};
	
	/**
	 * Trigger for id 1. showDialog calls onCreateDialog only on the first call for an id or after
	 * removeDialog; otherwise it shows the cached dialog again without rebuilding it.
	 */
	private OnClickListener transparentLinkBoardAlertDialogOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			showDialog(TRANSPARENT_LINK_BOARD_DIALOG_LINK);
		}
	};
	
	/**
	 * Cancel action for id 1. removeDialog both dismisses the dialog and discards the cached
	 * instance, so the next showDialog rebuilds it.
	 */
	private OnClickListener transparnetLinkBoardCancelOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			removeDialog(TRANSPARENT_LINK_BOARD_DIALOG_LINK);
		}
	};
	
	/**
	 * Trigger for id 2, attached to becomePregnantButton in onCreate. The trigger and cancel pairs
	 * for ids 3 to 7 below follow the same pattern.
	 */
	private OnClickListener becomePregnantAlertDialogOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			showDialog(BECOME_PREGNANT_DIALOG_LINK);
		}
	};
	
	private OnClickListener becomePregnantCancelOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			removeDialog(BECOME_PREGNANT_DIALOG_LINK);
		}
	};
	
	private OnClickListener thePregnancyAlertDialogOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			showDialog(THE_PREGNANCY_DIALOG_LINK);
		}
	};
	
	private OnClickListener thePregnancyCancelOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			removeDialog(THE_PREGNANCY_DIALOG_LINK);
		}
	};
	
	private OnClickListener childBirthAlertDialogOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			showDialog(CHILDBIRTH_DIALOG_LINK);
		}
	};
	
	private OnClickListener childBirthCancelOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			removeDialog(CHILDBIRTH_DIALOG_LINK);
		}
	};
	
	private OnClickListener theFirstTimeAfterChildBirthAlertDialogOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			showDialog(THE_FIRST_TIME_AFTER_CHILDBIRTH_DIALOG_LINK);
		}
	};
	
	private OnClickListener theFirstTimeAfterChildBirthCancelOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			removeDialog(THE_FIRST_TIME_AFTER_CHILDBIRTH_DIALOG_LINK);
		}
	};
	
	private OnClickListener questionsAndAnswersAboutPregnancyAlertDialogOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			showDialog(QUESTIONS_AND_ANSWERS_ABOUT_PREGNANCY_DIALOG_LINK);
		}
	};
	
	private OnClickListener questionsAndAnswersAboutPregnancyCancelOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			removeDialog(QUESTIONS_AND_ANSWERS_ABOUT_PREGNANCY_DIALOG_LINK);
		}
	};
	
	/**
	 * Trigger for id 7, attached to themeChildrenAndParentsButton in onCreate.
	 */
	private OnClickListener themeParentsAndChildrenAlertDialogOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			showDialog(THEME_CHILDREN_AND_PARENTS_DIALOG_LINK);
		}
	};
	
	private OnClickListener themeChildrenAndParentsCancelOnClickListener = new OnClickListener() {
		public void onClick(View v) {
			removeDialog(THEME_CHILDREN_AND_PARENTS_DIALOG_LINK);
		}
	};
	
	/**
	 * Called by the Activity when showDialog needs a dialog for an id it has not cached. Every
	 * case builds the same kind of dialog from the pregnancy_calendar_custom_dialog layout: no
	 * title, cancelable, and anchored to the bottom. Each sets the link text to the goTo string, a
	 * space, and that id's URL string, and wires the open and cancel buttons to that id's
	 * listeners.
	 */
	protected Dialog onCreateDialog(int id) {
	    switch (id) {
	    case TRANSPARENT_LINK_BOARD_DIALOG_LINK:
	    	Dialog transparentLinkBoardDialog = new Dialog(PregnancyCalendarLinksViewActivity.this);
	    	
	    	// requestFeature must come before setContentView; a window feature requested after
	    	// content is set makes the window throw.
	    	transparentLinkBoardDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			// With cancelable set, the back key dismisses the dialog without calling removeDialog.
			// The same instance is then reused by the next showDialog for this id, and
			// onCreateDialog is not called again.
			transparentLinkBoardDialog.setCancelable(true);
			
			transparentLinkBoardDialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
			// Moves the dialog window from its default centred position to the bottom edge of the
			// screen.
			transparentLinkBoardDialog.getWindow().setGravity(Gravity.BOTTOM);
			
			// The same view ids are found in every case because all seven dialogs inflate the same
			// layout.
			TextView transparentLinkBoardGoto = (TextView) transparentLinkBoardDialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
			// Joins two resources with one space: with goTo "A" and the link "B", the text reads
			// "A B". The displayed link and the opened link come from the same resource.
			transparentLinkBoardGoto.setText(getResources().getString(R.string.goTo) + " " + getResources().getString(R.string.elevenSeventySevenDotSE));
			
			// openWebBrowserButton is a single shared field that every case overwrites with the
			// button of the dialog being built. It points only at the most recently created
			// dialog; the touch listener recolours the touched button, not this field.
			openWebBrowserButton = (Button) transparentLinkBoardDialog.findViewById(R.id.openWebBrowserButton);
			// Kept in a local because only its click listener is needed after setup.
			Button transparentLinkBoardCancelButton = (Button) transparentLinkBoardDialog.findViewById(R.id.cancelButton);
			openWebBrowserButton.setOnClickListener(transparentLinkBoardOnClickLister);
			// This only recolours the button; the open action still runs because the touch
			// listener returns false.
			openWebBrowserButton.setOnTouchListener(changeTextColorTouchLister);
			transparentLinkBoardCancelButton.setOnClickListener(transparnetLinkBoardCancelOnClickListener);
			
			return transparentLinkBoardDialog;
	        
	    // Same construction as id 1, but with R.string.becomePregnantURL for both the text and the
	    // link, and the id-2 listeners.
	    case BECOME_PREGNANT_DIALOG_LINK:
	    	Dialog becomePregnantDialog = new Dialog(PregnancyCalendarLinksViewActivity.this);
	    	
	    	becomePregnantDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			becomePregnantDialog.setCancelable(true);
			
			becomePregnantDialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
			becomePregnantDialog.getWindow().setGravity(Gravity.BOTTOM);
			
			TextView becomePregnantGoto = (TextView) becomePregnantDialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
			becomePregnantGoto.setText(getResources().getString(R.string.goTo) + " " + getResources().getString(R.string.becomePregnantURL));
			
			openWebBrowserButton = (Button) becomePregnantDialog.findViewById(R.id.openWebBrowserButton);
			Button becomePregnantCancelButton = (Button) becomePregnantDialog.findViewById(R.id.cancelButton);
			openWebBrowserButton.setOnClickListener(becomePregnantOnClickListener);
			openWebBrowserButton.setOnTouchListener(changeTextColorTouchLister);
			becomePregnantCancelButton.setOnClickListener(becomePregnantCancelOnClickListener);
			
			return becomePregnantDialog;
			
	    // Same construction, for id 3 and R.string.thePregnancyURL.
	    case THE_PREGNANCY_DIALOG_LINK:
	    	Dialog thePregnancyDialog = new Dialog(PregnancyCalendarLinksViewActivity.this);
	    	
	    	thePregnancyDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			thePregnancyDialog.setCancelable(true);
			
			thePregnancyDialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
			thePregnancyDialog.getWindow().setGravity(Gravity.BOTTOM);
			
			TextView thePregnancyGoto = (TextView) thePregnancyDialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
			thePregnancyGoto.setText(getResources().getString(R.string.goTo) + " " + getResources().getString(R.string.thePregnancyURL));
			
			openWebBrowserButton = (Button) thePregnancyDialog.findViewById(R.id.openWebBrowserButton);
			Button thePregnancyCancelButton = (Button) thePregnancyDialog.findViewById(R.id.cancelButton);
			openWebBrowserButton.setOnClickListener(thePregnancyOnClickListener);
			openWebBrowserButton.setOnTouchListener(changeTextColorTouchLister);
			thePregnancyCancelButton.setOnClickListener(thePregnancyCancelOnClickListener);
			
			return thePregnancyDialog;
			
	    // Same construction, for id 4 and R.string.childBirthURL.
	    case CHILDBIRTH_DIALOG_LINK:
	    	Dialog childBirthDialog = new Dialog(PregnancyCalendarLinksViewActivity.this);
	    	
	    	childBirthDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			childBirthDialog.setCancelable(true);
			
			childBirthDialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
			childBirthDialog.getWindow().setGravity(Gravity.BOTTOM);
			
			TextView childBirthGoto = (TextView) childBirthDialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
			childBirthGoto.setText(getResources().getString(R.string.goTo) + " " + getResources().getString(R.string.childBirthURL));
			
			openWebBrowserButton = (Button) childBirthDialog.findViewById(R.id.openWebBrowserButton);
			Button childBirthCancelButton = (Button) childBirthDialog.findViewById(R.id.cancelButton);
			openWebBrowserButton.setOnClickListener(chldBirthOnClickListener);
			openWebBrowserButton.setOnTouchListener(changeTextColorTouchLister);
			childBirthCancelButton.setOnClickListener(childBirthCancelOnClickListener);
			
			return childBirthDialog;
			
	    // Same construction, for id 5 and R.string.theFirsttimeAfterChildBirthURL.
	    case THE_FIRST_TIME_AFTER_CHILDBIRTH_DIALOG_LINK:
	    	Dialog theFirsttimeAfterchildBirthDialog = new Dialog(PregnancyCalendarLinksViewActivity.this);
	    	
	    	theFirsttimeAfterchildBirthDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			theFirsttimeAfterchildBirthDialog.setCancelable(true);
			
			theFirsttimeAfterchildBirthDialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
			theFirsttimeAfterchildBirthDialog.getWindow().setGravity(Gravity.BOTTOM);
			
			TextView theFirstTimeAfterChildBirthGoto = (TextView) theFirsttimeAfterchildBirthDialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
			theFirstTimeAfterChildBirthGoto.setText(getResources().getString(R.string.goTo) + " " + getResources().getString(R.string.theFirsttimeAfterChildBirthURL));
			
			openWebBrowserButton = (Button) theFirsttimeAfterchildBirthDialog.findViewById(R.id.openWebBrowserButton);
			Button theFirstTimeAfterChildBirthCancelButton = (Button) theFirsttimeAfterchildBirthDialog.findViewById(R.id.cancelButton);
			openWebBrowserButton.setOnClickListener(theFirsttimeAfterChildBirthOnClickListener);
			openWebBrowserButton.setOnTouchListener(changeTextColorTouchLister);
			theFirstTimeAfterChildBirthCancelButton.setOnClickListener(theFirstTimeAfterChildBirthCancelOnClickListener);
			
			return theFirsttimeAfterchildBirthDialog;
			
	    // Same construction, for id 6 and R.string.questionsAndAnswersAboutPregnancyURL.
	    case QUESTIONS_AND_ANSWERS_ABOUT_PREGNANCY_DIALOG_LINK:
	    	Dialog questionsAndAnswersAboutPregnancyDialog = new Dialog(PregnancyCalendarLinksViewActivity.this);
	    	
	    	questionsAndAnswersAboutPregnancyDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			questionsAndAnswersAboutPregnancyDialog.setCancelable(true);
			
			questionsAndAnswersAboutPregnancyDialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
			questionsAndAnswersAboutPregnancyDialog.getWindow().setGravity(Gravity.BOTTOM);
			
			TextView questionsAndAnswersAboutPregnancyGoto = (TextView) questionsAndAnswersAboutPregnancyDialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
			questionsAndAnswersAboutPregnancyGoto.setText(getResources().getString(R.string.goTo) + " " + getResources().getString(R.string.questionsAndAnswersAboutPregnancyURL));
			
			openWebBrowserButton = (Button) questionsAndAnswersAboutPregnancyDialog.findViewById(R.id.openWebBrowserButton);
			Button questionsAndAnswersAboutPregnancyCancelButton = (Button) questionsAndAnswersAboutPregnancyDialog.findViewById(R.id.cancelButton);
			openWebBrowserButton.setOnClickListener(questionsAndAnswersAboutPregnancyOnClickListener);
			openWebBrowserButton.setOnTouchListener(changeTextColorTouchLister);
			questionsAndAnswersAboutPregnancyCancelButton.setOnClickListener(questionsAndAnswersAboutPregnancyCancelOnClickListener);
			
			return questionsAndAnswersAboutPregnancyDialog;
			
	    // Same construction, for id 7 and R.string.themeChildrenAndParents.
	    case THEME_CHILDREN_AND_PARENTS_DIALOG_LINK:
	    	Dialog themeChilderenAndParentsDialog = new Dialog(PregnancyCalendarLinksViewActivity.this);
	    	
	    	themeChilderenAndParentsDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			themeChilderenAndParentsDialog.setCancelable(true);
			
			themeChilderenAndParentsDialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
			themeChilderenAndParentsDialog.getWindow().setGravity(Gravity.BOTTOM);
			
			TextView themeChildrenAndParentsGoto = (TextView) themeChilderenAndParentsDialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
			themeChildrenAndParentsGoto.setText(getResources().getString(R.string.goTo) + " " + getResources().getString(R.string.themeChildrenAndParents));
			
			openWebBrowserButton = (Button) themeChilderenAndParentsDialog.findViewById(R.id.openWebBrowserButton);
			Button themeChildrenAndParentsCancelButton = (Button) themeChilderenAndParentsDialog.findViewById(R.id.cancelButton);
			openWebBrowserButton.setOnClickListener(themeChildrenAndParentsOnClickListener);
			openWebBrowserButton.setOnTouchListener(changeTextColorTouchLister);
			themeChildrenAndParentsCancelButton.setOnClickListener(themeChildrenAndParentsCancelOnClickListener);
			
			return themeChilderenAndParentsDialog;
	        
	    default:
	    	// Reached for any id other than 1 to 7, and the Activity then gets no dialog to show.
	    	return null;
	    }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate has to run first. setContentView must come before every findViewById
		// below, which would otherwise return null and make the listener calls fail.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pregnancy_calendar_links_view);
		
		// Each cast assumes the layout declares a view of the matching type under that id.
		transparentLinkBoard = (ImageView) this.findViewById(R.id.transparentLinkBoard);
		backButton = (Button) this.findViewById(R.id.backButton);
		becomePregnantButton = (Button) this.findViewById(R.id.becomePregnant);
		thePregnancyButton = (Button) this.findViewById(R.id.thePregnancy);
		childBirthButton = (Button) this.findViewById(R.id.childBirth);
		theFirsttimeAfterChildBirthButton = (Button) this.findViewById(R.id.theFirsttimeAfterChildBirth);
		questionsAndAnswersAboutPregnancyButton = (Button) this.findViewById(R.id.questionsAndAnswersAboutPregnancy);
		themeChildrenAndParentsButton = (Button) this.findViewById(R.id.themeChildrenAndParents);
		
		// Each trigger only calls showDialog, so no dialog exists until its button or the image is
		// first tapped.
		transparentLinkBoard.setOnClickListener(transparentLinkBoardAlertDialogOnClickListener);
		becomePregnantButton.setOnClickListener(becomePregnantAlertDialogOnClickListener);
		thePregnancyButton.setOnClickListener(thePregnancyAlertDialogOnClickListener);
		childBirthButton.setOnClickListener(childBirthAlertDialogOnClickListener);
		theFirsttimeAfterChildBirthButton.setOnClickListener(theFirstTimeAfterChildBirthAlertDialogOnClickListener);
		questionsAndAnswersAboutPregnancyButton.setOnClickListener(questionsAndAnswersAboutPregnancyAlertDialogOnClickListener);
		themeChildrenAndParentsButton.setOnClickListener(themeParentsAndChildrenAlertDialogOnClickListener);
		
		// The back button shares its action with onBackPressed, so both exits use the same
		// animation.
		backButton.setOnClickListener(backOnClickListener);

	}
	
	/**
	 * Replaces the default back handling without calling super. finish() closes the activity, and
	 * the overridePendingTransition right after it gives the same slide-out as backButton.
	 */
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.in_left, R.anim.out_right);
	}

}
