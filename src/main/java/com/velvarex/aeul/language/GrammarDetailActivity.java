/*
 * Shows the detail screen for one grammar or tense entry. initData reads the type, title and
 * record from the launching intent, and initViews sets up the toolbar, an optional banner ad, an
 * analytics event and three list views. It then calls initializeData, which loads each section
 * from DBManager using the record's English text and a section label. Tapping the first-section
 * row or any list item stops current speech, stores that section in mSelectedContent and speaks
 * the entry's English text through the shared TextToSpeechHelper. When speech ends or fails,
 * resetAdapterPosition schedules sendUpdatesToUI, which clears the highlight unless a new tap has
 * set mIsSelected in the meantime.
 */
package com.velvarex.aeul.language;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.velvarex.aeul.R;
import com.velvarex.aeul.adapter.GrammarDetailDataAdapter;
import com.velvarex.aeul.helper.DBManager;
import com.velvarex.aeul.helper.TextToSpeechHelper;
import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;
import com.velvarex.aeul.model.VocabularyMainRecord;

import java.util.ArrayList;
import java.util.Locale;

public class GrammarDetailActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar						mToolBar;

	@BindView(R.id.title_eng_tv)
	TextView					mEngTitle_tv;
	@BindView(R.id.title_urdu_tv)
	TextView					mUrduTitle_tv;

	@BindView(R.id.tv_first_header_title)
	TextView					mFirstHeaderTitle_tv;
	@BindView(R.id.tv_first_header_eng)
	TextView					mFirstHeaderEng_tv;
	@BindView(R.id.tv_first_header_urdu)
	TextView					mFirstHeaderUr_tv;

	@BindView(R.id.tv_second_header_title)
	TextView					mSecondHeaderTitle_tv;

	@BindView(R.id.tv_third_header_title)
	TextView					mThirdHeaderTitle_tv;

	@BindView(R.id.tv_fourth_header_title)
	TextView					mFourthHeaderTitle_tv;

	@BindView(R.id.first_header_rl)
	RelativeLayout				mFirstHeader_rl;

	@BindView(R.id.rv_second_header)
	RecyclerView				mSecondHeader_rv;

	@BindView(R.id.rv_third_header)
	RecyclerView				mThirdHeader_rv;

	@BindView(R.id.rv_fourth_header)
	RecyclerView				mFourthHeader_rv;

	@BindView(R.id.fourth_content_ll)
	LinearLayout				mFourthContent_ll;

	@BindView(R.id.nested_sv)
	NestedScrollView			mNested_sv;

	/**
	 * Section labels for the Grammar type. Each label is shown as the header text with a colon
	 * appended and is also passed to the DBManager query for that section, so changing a label
	 * changes what is looked up as well as what is shown.
	 */
	private static final String[]	GRAMMAR_HEADER_ARR	= { "Function or Job", "Example Words", "Example Sentences" };
	/**
	 * Tenses has four labels, and only this type makes the fourth block visible and fills
	 * mFourthDataList.
	 */
	private static final String[]	TENSES_HEADER_ARR	= { "Definition", "Affirmative Sentence", "Negative Sentence", "Interrogative Sentence" };

	private VocabularyMainRecord	mVocabularyMainRecord;
	private GrammarDetailDataAdapter mSecondDataAdapter, mThirdDataAdapter, mFourthDataAdapter;
	private ArrayList<VocabularyMainRecord> mFirstDataList, mSecondDataList, mThirdDataList, mFourthDataList;
	private String					mType, mTitle;
	/**
	 * 0 means no section is highlighted, and sendUpdatesToUI sets it back to 0 after clearing a
	 * highlight.
	 */
	private int						mSelectedContent	= 0;	// 1 for first content, 2 for second, 3 for third & 4 for fourth content
	/**
	 * Each tap sets this to true and resetAdapterPosition sets it to false. sendUpdatesToUI clears
	 * the highlight only while it is still false, so a tap within the 250 ms delay keeps the new
	 * selection highlighted.
	 */
	private boolean					mIsSelected			= false;

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_grammar_detail;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mContext = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mType = bundle.getString("type");
			mTitle = bundle.getString("title", "");
			mVocabularyMainRecord = bundle.getParcelable("data");
		}
		// A missing bundle and a missing parcelable both leave the record null, so either case
		// ends here with a toast and finish().
		if (mVocabularyMainRecord == null) {
			Toast.makeText(this, "Error occurred. Please try again.", Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		if (mToolBar != null) {
			setSupportActionBar(mToolBar);

			// Both the action bar title and the toolbar title are blanked, because the English and
			// Urdu titles are set on their own text views just below.
			getSupportActionBar().setTitle(null);
			mToolBar.setTitle("");

			mEngTitle_tv.setText(mVocabularyMainRecord.getEnglish());
			mUrduTitle_tv.setText(mVocabularyMainRecord.getUrdu());

			mToolBar.setNavigationIcon(R.drawable.ic_back);

			mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
		bannerContainer = findViewById(R.id.bannerContainer);
		// Constants.mbanner gates the ad, and when it is false no AdView is created or added.
		if (Constants.mbanner) {
			loadBannerAd();
		}
		// Logs a view_item event whose item_name is the intent title plus " Screen", e.g. "Nouns
		// Screen" for the title "Nouns".
		Bundle bundle = new Bundle();
		bundle.putString("item_name", mTitle + " Screen");
		((Global) getApplication()).mFirebaseAnalytics.logEvent("view_item", bundle);
		mSecondHeader_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
		mThirdHeader_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
		mFourthHeader_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
		mSecondHeader_rv.setItemAnimator(new DefaultItemAnimator());
		mThirdHeader_rv.setItemAnimator(new DefaultItemAnimator());
		mFourthHeader_rv.setItemAnimator(new DefaultItemAnimator());

		// If the shared TTS engine is already initialized, only the locale and voice are set.
		// Otherwise initialization starts with a null record, so nothing is spoken when it
		// completes.
		if (TextToSpeechHelper.getInstance().isTtsInitialized()) {
			TextToSpeechHelper.getInstance().setLocale(Locale.US);
			TextToSpeechHelper.getInstance().setDefaultFemaleVoice();
		} else {
			initializeTts(null);
		}
		initializeData();
	}

	/**
	 * Fills the sections according to mType. "Tenses" uses four labels and shows the fourth block,
	 * while "Grammar" uses three. Any other type sets no titles and loads no lists, so every
	 * section stays empty.
	 */
	private void initializeData() {
		String[] headerArr;
		if (mType.equals("Tenses")) {
			mFourthContent_ll.setVisibility(View.VISIBLE);
			headerArr = TENSES_HEADER_ARR;
			mFirstHeaderTitle_tv.setText(headerArr[0] + ":");
			mSecondHeaderTitle_tv.setText(headerArr[1] + ":");
			mThirdHeaderTitle_tv.setText(headerArr[2] + ":");
			mFourthHeaderTitle_tv.setText(headerArr[3] + ":");

			mFirstDataList = DBManager.getInstance(mContext).getEnglishDataList(mVocabularyMainRecord.getEnglish(), headerArr[0], null);
			mSecondDataList = DBManager.getInstance(mContext).getEnglishDataList(mVocabularyMainRecord.getEnglish(), headerArr[1], null);
			mThirdDataList = DBManager.getInstance(mContext).getEnglishDataList(mVocabularyMainRecord.getEnglish(), headerArr[2], null);
			mFourthDataList = DBManager.getInstance(mContext).getEnglishDataList(mVocabularyMainRecord.getEnglish(), headerArr[3], null);

		} else if (mType.equals("Grammar")) {
			headerArr = GRAMMAR_HEADER_ARR;
			mFirstHeaderTitle_tv.setText(headerArr[0] + ":");
			mSecondHeaderTitle_tv.setText(headerArr[1] + ":");
			mThirdHeaderTitle_tv.setText(headerArr[2] + ":");

			mFirstDataList = DBManager.getInstance(mContext).getEnglishDataList(mVocabularyMainRecord.getEnglish(), headerArr[0], null);
			mSecondDataList = DBManager.getInstance(mContext).getEnglishDataList(mVocabularyMainRecord.getEnglish(), headerArr[1], null);
			mThirdDataList = DBManager.getInstance(mContext).getEnglishDataList(mVocabularyMainRecord.getEnglish(), headerArr[2], null);
		}

		// Only the first item of the first list is shown, as a single tappable row. A null or
		// empty list leaves the row with no click listener.
		if (mFirstDataList != null && mFirstDataList.size() > 0) {
			mFirstHeaderEng_tv.setText(mFirstDataList.get(0).getEnglish());
			mFirstHeaderUr_tv.setText(mFirstDataList.get(0).getUrdu());
			mFirstHeader_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears whichever section was highlighted before, then greys this row and
					// marks section 1 before speaking.
					stopSpeech(true);
					mFirstHeader_rl.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_grey_bottom_round));
					mSelectedContent = 1;
					mIsSelected = true;
					speakData(mFirstDataList.get(0));
				}
			});
		}

		if (mSecondDataList != null && mSecondDataList.size() > 0) {
			mSecondDataAdapter = new GrammarDetailDataAdapter(mContext, mSecondDataList, new GrammarDetailDataAdapter.iSelection() {
				@Override
				public void onSelected(int position, VocabularyMainRecord record) {
					// A repeat tap in the same section only stops speech and does not call
					// resetPosition(-1) on this adapter. A tap arriving from another section also
					// clears that section's highlight through stopSpeech(true).
					if (mSelectedContent == 2) {
						stopSpeech(false);
					} else {
						stopSpeech(true);
					}
					mSelectedContent = 2;
					mIsSelected = true;
					speakData(record);
				}
			});
			mSecondHeader_rv.setAdapter(mSecondDataAdapter);
		}

		if (mThirdDataList != null && mThirdDataList.size() > 0) {
			mThirdDataAdapter = new GrammarDetailDataAdapter(mContext, mThirdDataList, new GrammarDetailDataAdapter.iSelection() {
				@Override
				public void onSelected(int position, VocabularyMainRecord record) {
					// Follows the same rule as the second section, with 3 as this section's id.
					if (mSelectedContent == 3) {
						stopSpeech(false);
					} else {
						stopSpeech(true);
					}
					mSelectedContent = 3;
					mIsSelected = true;
					speakData(record);
				}
			});
			mThirdHeader_rv.setAdapter(mThirdDataAdapter);
		}

		if (mFourthDataList != null && mFourthDataList.size() > 0) {
			mFourthDataAdapter = new GrammarDetailDataAdapter(mContext, mFourthDataList, new GrammarDetailDataAdapter.iSelection() {
				@Override
				public void onSelected(int position, VocabularyMainRecord record) {
					// Follows the same rule as the second section, with 4 as this section's id.
					if (mSelectedContent == 4) {
						stopSpeech(false);
					} else {
						stopSpeech(true);
					}
					mSelectedContent = 4;
					mIsSelected = true;
					speakData(record);
				}
			});
			mFourthHeader_rv.setAdapter(mFourthDataAdapter);
		}

		// set focus on top nested scroll view
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mNested_sv.fullScroll(View.FOCUS_UP);
				mNested_sv.scrollTo(0, 0);
			}
		}, 100);
	}

	/**
	 * Starts the shared TTS engine. When record is not null, it is spoken as soon as
	 * initialization finishes, so a tap made before TTS was ready still gets spoken. An
	 * initialization error goes through resetAdapterPosition so the tapped item's highlight is
	 * cleared.
	 */
	private void initializeTts(final VocabularyMainRecord record) {
		TextToSpeechHelper.getInstance().initialize(new TextToSpeechHelper.iTtsListener() {
			@Override
			public void onInitialized() {
				TextToSpeechHelper.getInstance().setLocale(Locale.US);
				TextToSpeechHelper.getInstance().setDefaultFemaleVoice();
				if (record != null) {
					stopSpeech(false);
					speakData(record);
				}
			}

			@Override
			public void onInitializationError() {
				resetAdapterPosition();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is registered again on every resume, so this screen's callbacks are set
		// back after another screen has been in front.
		TextToSpeechHelper.getInstance().setTextToSpeechListener(this, iTextToSpeechHelper);
	}

	/*
	 * TextToSpeechHelper.iTextToSpeechHelper
	 */
	TextToSpeechHelper.iTextToSpeechHelper	iTextToSpeechHelper	= new TextToSpeechHelper.iTextToSpeechHelper() {
		@Override
		public void onSpeechStart(String text) {
		}

		// Completion and error both only schedule the delayed highlight reset, and speech start
		// needs no action.
		@Override
		public void onSpeechComplete(String text) {
			resetAdapterPosition();
		}

		@Override
		public void onSpeechError(String text) {
			resetAdapterPosition();
		}
	};

	/**
	 * Speaks passed data
	 *
	 * @param vocabularyMainRecord Data to speak
	 */
	private void speakData(final VocabularyMainRecord vocabularyMainRecord) {
		// Before TTS is ready, the record is handed to initializeTts, which speaks it after setup.
		// Otherwise only its English text is spoken.
		if (!TextToSpeechHelper.getInstance().isTtsInitialized()) {
			initializeTts(vocabularyMainRecord);
		} else {
			TextToSpeechHelper.getInstance().speakData(vocabularyMainRecord.getEnglish());
		}
	}

	/**
	 * Stops tts speech & resets selected UI of related item
	 */
	public void stopSpeech(boolean resetAdapter) {
		// Removing a pending sendUpdatesToUI first keeps a delayed reset from clearing the
		// highlight that the caller is about to set.
		handler.removeCallbacks(sendUpdatesToUI);
		TextToSpeechHelper.getInstance().stopSpeech();

		// With resetAdapter true, the section in mSelectedContent loses its highlight: the first
		// row gets its white background back and a list adapter gets resetPosition(-1).
		// mSelectedContent itself is left unchanged here.
		if (resetAdapter) {
			if (mSelectedContent == 1) {
				mFirstHeader_rl.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_white_bottom_round));
			} else if (mSelectedContent == 2) {
				mSecondDataAdapter.resetPosition(-1);
			} else if (mSelectedContent == 3) {
				mThirdDataAdapter.resetPosition(-1);
			} else if (mSelectedContent == 4) {
				mFourthDataAdapter.resetPosition(-1);
			}
		}
	}

	/**
	 * Handler created with the activity on the thread that constructs it. stopSpeech and
	 * resetAdapterPosition both use it to cancel or post sendUpdatesToUI.
	 */
	private final Handler	handler				= new Handler();
	private Runnable		sendUpdatesToUI		= new Runnable() {
		public void run() {
			handler.removeCallbacks(sendUpdatesToUI);

			// Skips the reset when a tap after speech ended has set mIsSelected, so the new item
			// keeps its highlight. Otherwise the highlighted section is cleared and
			// mSelectedContent returns to 0.
			if (!mIsSelected) {
				if (mSelectedContent == 1) {
					mSelectedContent = 0;
					mFirstHeader_rl.setBackground(ContextCompat.getDrawable(mContext, R.drawable.selector_white_bottom_round));
				} else if (mSelectedContent == 2) {
					mSelectedContent = 0;
					mSecondDataAdapter.resetPosition(-1);
				} else if (mSelectedContent == 3) {
					mSelectedContent = 0;
					mThirdDataAdapter.resetPosition(-1);
				} else if (mSelectedContent == 4) {
					mSelectedContent = 0;
					mFourthDataAdapter.resetPosition(-1);
				}

			}
		}
	};

	/**
	 * Marks nothing as selected and restarts the 250 ms timer. Removing first means rapid
	 * callbacks leave only one pending reset.
	 */
	private void resetAdapterPosition() {
		mIsSelected = false;
		handler.removeCallbacks(sendUpdatesToUI);
		handler.postDelayed(sendUpdatesToUI, 250);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Stopping speech and clearing the highlight on pause keeps audio from playing on while
		// the screen is hidden.
		stopSpeech(true);
	}

	AdView		adView;
	LinearLayout bannerContainer;

	/**
	 * Creates a banner with the size from getAdSize, requests it as a bottom collapsible banner
	 * through the AdMob network extras bundle, and adds it to bannerContainer before loading.
	 * bannerContainer must already be looked up, as it is in initViews just before this call.
	 */
	private void loadBannerAd() {
		adView = new AdView(this);
		adView.setAdUnitId(getString(R.string.admob_banner_id));
		AdSize adSize = getAdSize();
		adView.setAdSize(adSize);

// Request a collapsible banner anchored at the bottom.
		Bundle extras = new Bundle();
		extras.putString("collapsible", "bottom");
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

// Add the banner ad into the container.

		bannerContainer.addView(adView);

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
	}

	/**
	 * Returns an anchored adaptive size whose width in dp is a pixel width divided by screen
	 * density. From Android R on, the container's width is used, falling back to the window bounds
	 * width when the container is not laid out yet (width 0). Before R, the display width is
	 * always used. For example, 1080 px at density 2.75 gives 392 dp after the int cast.
	 */
	private AdSize getAdSize() {
		// Determine the screen width (less decorations) to use for the ad width.
		WindowMetrics windowMetrics = null;
		DisplayMetrics display = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			windowMetrics = this.getWindowManager().getCurrentWindowMetrics();
		} else {
			display = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(display);
		}
		Rect bounds = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			bounds = windowMetrics.getBounds();
		}

		float adWidthPixels = bannerContainer.getWidth();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			// If the ad hasn't been laid out, default to the full window width.
			if (adWidthPixels == 0) {
				adWidthPixels = bounds.width();
			}
		} else {
			adWidthPixels = display.widthPixels;
		}

		int adWidth = (int) (adWidthPixels / getResources().getDisplayMetrics().density);
		return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
	}


}
