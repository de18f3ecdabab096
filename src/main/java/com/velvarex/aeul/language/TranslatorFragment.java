/*
 * A two-way English and Urdu translation screen: isOther selects the direction (false means
 * English input and Urdu output, true the reverse), and changeView shows the matching input field
 * and result view. Typed, pasted or spoken text goes through getTextForTranslation and
 * translateSentence to a Translator, and onGetTranslation shows the result. It then saves a
 * TranslatorRecord and swaps in the after-translation buttons, which any later edit in either
 * field swaps back. The two speaker buttons share the singleton TextToSpeechHelper, and
 * mIsTopPlaying records which speaker icon its callbacks should update. The parent
 * TranslatorTabFragment supplies the Urdu keyboard and is told to refresh history and favourites.
 */
package com.velvarex.aeul.language;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvarex.aeul.R;
import com.velvarex.aeul.helper.TextToSpeechHelper;
import com.velvarex.aeul.listener.SelectedItemListener;
import com.velvarex.aeul.model.Record;
import com.velvarex.aeul.model.TranslatorRecord;
import com.velvarex.aeul.sharedPreference.SharedPref;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One instance serves as the click listener for every button, the Translator callback and the
 * TextWatcher of both edit fields; the SelectedItemListener callback does nothing here.
 */
public class TranslatorFragment extends Fragment implements View.OnClickListener,
        Translator.TranslateListener, TextWatcher, SelectedItemListener {

    private View rootView;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and are null before that, which
     * is why several methods return early when etEngSearch is null.
     */
    @BindView(R.id.et_eng_search)       EditText etEngSearch;
    @BindView(R.id.et_other_search)     EditText etOtherSearch;
    @BindView(R.id.lbl_translation_txtv)   TextView lblTranslation_txtv;
    @BindView(R.id.lbl_translated_txtv)   TextView lblTranslated_txtv;
    @BindView(R.id.eng_trans_txtv)   TextView engTrans_txtv;
    @BindView(R.id.other_trans_txtv)   TextView otherTrans_txtv;
    @BindView(R.id.translate_btn)       Button translate_btn;
    @BindView(R.id.top_speaker_imgbtn)       ImageButton top_speaker_imgbtn;
    @BindView(R.id.bottom_speaker_imgbtn)       ImageButton bottom_speaker_imgbtn;
    @BindView(R.id.favorite_imgbtn)     ImageButton favorite_imgbtn;
    @BindView(R.id.mic_imgbtn)      ImageButton mic_imgbtn;
    @BindView(R.id.reset_imgbtn)    ImageButton reset_imgbtn;
    @BindView(R.id.paste_imgbtn)    ImageButton paste_imgbtn;
    @BindView(R.id.top_copy_imgbtn)    ImageButton topCopy_imgbtn;
    @BindView(R.id.bottom_copy_imgbtn)    ImageButton bottomCopy_imgbtn;
    /**
     * topBtnsBt_ll is visible before a translation is saved; topBtnsAt_ll and bottomBtns_ll
     * replace it afterwards, and onGetTranslation and onTextChanged switch between the two states.
     */
    @BindView(R.id.btns_bt_ll)  LinearLayout topBtnsBt_ll;
    @BindView(R.id.btns_at_ll)  LinearLayout topBtnsAt_ll;
    @BindView(R.id.bottom_btns_ll)  LinearLayout bottomBtns_ll;

    /**
     * Created in onActivityCreated, shown by translateSentence and dismissed in onGetTranslation.
     */
    private ProgressDialog mProgressDialog;

    /**
     * 0 means no speaker button has been pressed yet, 1 the top one and 2 the bottom one;
     * changeSpeakerImage changes only that button's icon and none while the value is 0.
     */
    private int mIsTopPlaying = 0;

    /**
     * Record of the last saved translation: cleared before each new request, created in
     * onGetTranslation and updated by changeFavorite.
     */
    private TranslatorRecord mRecord;
    private boolean mIsFavorite = false;

    /**
     * Translation direction: true for Urdu to English, false for English to Urdu.
     */
    private boolean isOther = false;

    private TranslatorTabFragment mTranslatorTabFragment;
    private Locale mLocale_other;

    /**
     * Latest English and Urdu text, whether typed input or a received translation; the speaker
     * buttons read these, and they build the saved record.
     */
    private String engSentence;
    private String otherSentence;

    public TranslatorFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, including its sentences and record, across configuration changes;
        // the views are still inflated and bound again.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_translator, container, false);
        // The returned Unbinder is not kept, so these bindings are never explicitly cleared here.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Null when the fragment is not nested; a parent of any other type would make this cast
        // throw.
        mTranslatorTabFragment = (TranslatorTabFragment) getParentFragment();

        if(mTranslatorTabFragment!=null)
            mTranslatorTabFragment.initializeUrduKeyboard(etOtherSearch);

        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setCancelable(false);
        // Both spans cover the whole message, from 0 to its length, making it black and 1.2 times
        // the normal size.
        SpannableString ss = new SpannableString("Fetching Translation. Please Wait...");
        ss.setSpan(new ForegroundColorSpan(Color.BLACK), 0, ss.length(), 0);
        ss.setSpan(new RelativeSizeSpan(1.2f), 0, ss.length(), 0);
        mProgressDialog.setMessage(ss);

        mLocale_other = new Locale("ur", "PK");

        // Null locale and sentence mean the init callback speaks nothing; it only prepares the
        // shared engine for a later speaker press.
        if(!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            initializeTts(null, null);
        }

        // Both fields share onTextChanged, so editing either one resets the after-translation
        // buttons.
        etOtherSearch.addTextChangedListener(this);
        etEngSearch.addTextChangedListener(this);

        otherTrans_txtv.setMovementMethod(new ScrollingMovementMethod());
        engTrans_txtv.setMovementMethod(new ScrollingMovementMethod());

        translate_btn.setOnClickListener(this);
        top_speaker_imgbtn.setOnClickListener(this);
        topCopy_imgbtn.setOnClickListener(this);
        mic_imgbtn.setOnClickListener(this);
        paste_imgbtn.setOnClickListener(this);
        favorite_imgbtn.setOnClickListener(this);
        bottomCopy_imgbtn.setOnClickListener(this);
        bottom_speaker_imgbtn.setOnClickListener(this);
        reset_imgbtn.setOnClickListener(this);

        // Starts in English-to-Urdu mode with every field and result empty.
        changeView(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on each resume because the helper is a shared singleton; its callbacks drive
        // this fragment's speaker icons.
        TextToSpeechHelper.getInstance().setTextToSpeechListener(getActivity(),
                iTextToSpeechHelper);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Speech stops when the fragment leaves the foreground.
        TextToSpeechHelper.getInstance().stopSpeech();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.translate_btn:
                getTextForTranslation();
                break;
            // The top speaker reads the input side: Urdu text when isOther, English otherwise.
            // Nothing playing means speak. If speech is playing it stops and start becomes false,
            // so pressing top twice acts as play then stop; but when the bottom button was pressed
            // last (value 2), start is set true again and playback switches to the top text.
            case R.id.top_speaker_imgbtn:
                if(mIsTopPlaying==0) {
                    mIsTopPlaying = 1;
                }
                boolean start = true;
                if(TextToSpeechHelper.getInstance().isSpeaking()) {
                    TextToSpeechHelper.getInstance().stopSpeech();
                    // mIsTopPlaying still holds the previous button here, so this grey icon goes
                    // on whichever speaker was playing.
                    changeSpeakerImage(R.drawable.ic_speaker_grey);
                    start = false;
                }

                if(mIsTopPlaying==2) start = true;
                if(start) {
                    if(isOther)
                        speakData(mLocale_other, otherSentence);
                    else
                        speakData(Locale.US, engSentence);
                }
                mIsTopPlaying = 1;
                break;
            // Mirror of the top button for the result side: English when isOther, Urdu otherwise;
            // a press after the top button (value 1) switches playback instead of only stopping.
            case R.id.bottom_speaker_imgbtn:
                if(mIsTopPlaying==0) {
                    mIsTopPlaying = 2;
                }
                start = true;
                if(TextToSpeechHelper.getInstance().isSpeaking()) {
                    TextToSpeechHelper.getInstance().stopSpeech();
                    changeSpeakerImage(R.drawable.ic_speaker_grey);
                    start = false;
                }

                if(mIsTopPlaying==1) start = true;
                if(start) {
                    if(isOther)
                        speakData(Locale.US, engSentence);
                    else
                        speakData(mLocale_other, otherSentence);
                }
                mIsTopPlaying = 2;
                break;

            case R.id.favorite_imgbtn:
                changeFavorite();
                break;
            case R.id.mic_imgbtn:
                promptSpeechInput();
                break;
            case R.id.paste_imgbtn:
                // Clipboard text is appended at the end of whichever input field is visible.
                String text = Constants.getClipboardText(getActivity());
                if(isOther)
                    etOtherSearch.append(text);
                else
                    etEngSearch.append(text);
                break;
            // Copies the input field of the current direction; an empty field gives a toast, and
            // the copy label names the language.
            case R.id.top_copy_imgbtn:
                String copyText;
                if(isOther) {
                    copyText = etOtherSearch.getText().toString();
                    if(copyText.equals("")) {
                        Constants.showToast(getActivity(), "Nothing to copy!");
                    }else {
                        Constants.copyText(getActivity(), "copy_other", copyText);
                    }
                }
                else {
                    copyText = etEngSearch.getText().toString();
                    if(copyText.equals("")) {
                        Constants.showToast(getActivity(), "Nothing to copy!");
                    }else {
                        Constants.copyText(getActivity(), "copy_en", copyText);
                    }
                }
                break;
            // Copies the translation result view of the current direction.
            case R.id.bottom_copy_imgbtn:
                if(isOther) {
                    copyText = engTrans_txtv.getText().toString();
                    if(copyText.equals("")) {
                        Constants.showToast(getActivity(), "Nothing to copy!");
                    }else {
                        Constants.copyText(getActivity(), "copy_en", copyText);
                    }
                }
                else {
                    copyText = otherTrans_txtv.getText().toString();
                    if(copyText.equals("")) {
                        Constants.showToast(getActivity(), "Nothing to copy!");
                    }else {
                        Constants.copyText(getActivity(), "copy_other", copyText);
                    }
                }
                break;
            // Clearing the fields fires onTextChanged, which also returns the buttons to their
            // before-translation state.
            case R.id.reset_imgbtn:
                TextToSpeechHelper.getInstance().stopSpeech();
                etOtherSearch.setText("");
                etEngSearch.setText("");
                engTrans_txtv.setText("");
                otherTrans_txtv.setText("");
                break;
        }
    }

    /**
     * Called with the new direction and returns early while there is no activity or the views are
     * unbound. It stops speech, clears both inputs and both results, hides both keyboards and
     * shows only the input field and result view for that direction.
     */
    public void changeView(boolean isOther) {
        if(getActivity()==null || etEngSearch==null) return;
        TextToSpeechHelper.getInstance().stopSpeech();
        this.isOther = isOther;
        etOtherSearch.setText("");
        etEngSearch.setText("");
        engTrans_txtv.setText("");
        otherTrans_txtv.setText("");
        if(mTranslatorTabFragment!=null)
            mTranslatorTabFragment.hideInAppKeyboard();
        Constants.hideSoftKeyboard(getActivity(), etEngSearch);
        if(this.isOther) {
            // Focus is requested only for the Urdu field.
            etOtherSearch.requestFocus();
            lblTranslation_txtv.setText(getString(R.string.urdu));
            lblTranslated_txtv.setText(getString(R.string.english));

            etOtherSearch.setVisibility(View.VISIBLE);
            engTrans_txtv.setVisibility(View.VISIBLE);

            etEngSearch.setVisibility(View.GONE);
            otherTrans_txtv.setVisibility(View.GONE);
        }
        else {
            lblTranslation_txtv.setText(getString(R.string.english));
            lblTranslated_txtv.setText(getString(R.string.urdu));

            etEngSearch.setVisibility(View.VISIBLE);
            otherTrans_txtv.setVisibility(View.VISIBLE);

            etOtherSearch.setVisibility(View.GONE);
            engTrans_txtv.setVisibility(View.GONE);
        }
    }

    private void changeSpeakerImage(int res) {
        if(getActivity()==null) return;
        if(mIsTopPlaying==1) {
            top_speaker_imgbtn.setImageResource(res);
        } else if(mIsTopPlaying==2) {
            bottom_speaker_imgbtn.setImageResource(res);
        }
    }

    /**
     * Speech start turns the last-pressed speaker blue; completion or error turns it grey again.
     */
    TextToSpeechHelper.iTextToSpeechHelper iTextToSpeechHelper = new TextToSpeechHelper.iTextToSpeechHelper() {
        @Override
        public void onSpeechStart(String utteranceId) {
            changeSpeakerImage(R.drawable.ic_speaker_selected_blue);
        }

        @Override
        public void onSpeechComplete(String utteranceId) {
            changeSpeakerImage(R.drawable.ic_speaker_grey);
        }

        @Override
        public void onSpeechError(String utteranceId) {
            changeSpeakerImage(R.drawable.ic_speaker_grey);
        }
    };

    /**
     * When the engine is not ready, speaking is deferred to the init callback, which calls this
     * method again with the same locale and sentence.
     */
    private void speakData(Locale locale, String sentence) {
        if(!TextToSpeechHelper.getInstance().isTtsInitialized()) {
            initializeTts(locale, sentence);
        } else {
            TextToSpeechHelper.getInstance().setLocale(locale, true, false);
            TextToSpeechHelper.getInstance().speakData(sentence);
        }
    }

    /**
     * The callback speaks only when both a locale and a non-empty sentence were given; an
     * initialisation error is ignored.
     */
    private void initializeTts(final Locale locale, final String sentence) {
        if(getActivity()==null) return;
        TextToSpeechHelper.getInstance().initialize(new TextToSpeechHelper.iTtsListener() {
            @Override
            public void onInitialized() {
                if(locale!=null && !TextUtils.isEmpty(sentence))
                    speakData(locale, sentence);
            }

            @Override
            public void onInitializationError() {
            }
        });
    }

    /**
     * Requires network access; the recognition language is en_US or ur_PK, taken from
     * locale.toString(), according to the direction.
     */
    private void promptSpeechInput() {
        if(getActivity()==null || etEngSearch ==null) return;

        if (!Constants.isNetworkConnected(getActivity())) {
            Constants.showToast(getActivity(), getString(R.string.internet_required));
            return;
        }

        Locale locale = Locale.US;
        if(isOther)
            locale = mLocale_other;

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, locale.toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));

        try {
            // The recognised text comes back in onActivityResult under REQ_CODE_SPEECH_INPUT; a
            // device with no recognizer activity only gets a toast.
            startActivityForResult(intent, Constants.REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Constants.showToast(getActivity(), getString(R.string.speech_not_supported));
        }
    }

    /**
     * Receiving speech input
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.REQ_CODE_SPEECH_INPUT: {
                // A cancelled request or one without data is ignored; otherwise only the first
                // candidate is used.
                if (resultCode == Activity.RESULT_OK && null != data) {

                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);

                    String speechText = result.get(0);

                    if (TextUtils.isEmpty(speechText)) {
                        Constants.showToast(getActivity(), getString(R.string.speech_error));
                    } else {
                        if(isOther)
                            etOtherSearch.setText(speechText);
                        else
                            etEngSearch.setText(speechText);
                        // Triggers the same path as tapping translate, so the spoken text is
                        // trimmed, checked and sent for translation.
                        translate_btn.performClick();
                    }
                }
                break;
            }
        }
    }

    /**
     * The record gets the toggled flag first; the local flag, the icon and the parent's favourites
     * list change only when updateRecord returns a positive count. Example: false becomes true,
     * updateRecord returns 1, and the icon switches to ic_favrt_h.
     */
    private void changeFavorite() {
        if(getActivity()==null || etEngSearch ==null) return;
        mRecord.setFavorite(!mIsFavorite);
        int result = mRecord.updateRecord(getActivity());

        if(result>0) {
            mIsFavorite = !mIsFavorite;
            if(mIsFavorite) {
                favorite_imgbtn.setImageResource(R.drawable.ic_favrt_h);
            } else {
                favorite_imgbtn.setImageResource(R.drawable.ic_favrt_r);
            }
            if(mTranslatorTabFragment!=null)
                mTranslatorTabFragment.refreshFavorites();
        }
    }

    /**
     * The trimmed input of the current direction is stored as that side's sentence for the
     * speakers. Empty input after trimming only shows a toast; otherwise the parent gets
     * onSelect(0, -1) and the old record is dropped before the request.
     */
    private void getTextForTranslation() {
        if(getActivity()==null || etEngSearch ==null) return;
        String sentence;
        if(isOther) {
            sentence = etOtherSearch.getText().toString().trim();
            otherSentence = sentence;
            if(mTranslatorTabFragment!=null)
                mTranslatorTabFragment.hideInAppKeyboard();
        }
        else {
            sentence = etEngSearch.getText().toString().trim();
            engSentence = sentence;
            Constants.hideSoftKeyboard(getActivity(), etEngSearch);
        }

        if(sentence.equals("")) {
            Constants.showToast(getActivity(),
                    "Please enter word/sentence to search!");
        }
        else {
            if(mTranslatorTabFragment!=null)
                mTranslatorTabFragment.onSelect(0, -1);
            mRecord = null;
            translateSentence(sentence);
        }
    }

    /**
     * The network check comes before the dialog is shown, so a failed check leaves no dialog open.
     * Codes go source then target: "ur","en" when isOther, else "en","ur"; a new Translator is
     * built per request with this fragment as its listener.
     */
    public void translateSentence(String sentence) {
        if(getActivity()==null || etEngSearch ==null) return;

        if (!Constants.isNetworkConnected(getActivity())) {
            Constants.showToast(getActivity(), getString(R.string.internet_required));
            return;
        }
        mProgressDialog.show();
        Translator translator = new Translator(getActivity(), this);
        translator.setRequest(sentence, isOther ? "ur" : "en", isOther ? "en" : "ur");
        translator.execute("");
    }

    @Override
    public void onGetTranslation(String translationText) {
        // The dialog is dismissed first, so even an empty result, which only shows a toast and
        // saves nothing, leaves no dialog showing.
        if(getActivity()==null || etEngSearch ==null) return;
        try {
            if(mProgressDialog.isShowing()) mProgressDialog.dismiss();

            if(translationText.equals("")) {
                Constants.showToast(getActivity(), "No translation found!");
                return;
            }

            if(isOther) {
                engSentence = translationText;
                engTrans_txtv.setText(translationText);
            }
            else {
                otherSentence = translationText;
                otherTrans_txtv.setText(translationText);
            }

            // History stays on by default; the "is_keep_history" preference, defaulting to true,
            // is read only when a parent fragment exists.
            boolean isKeepHistory = true;
            if(mTranslatorTabFragment!=null)
                isKeepHistory = SharedPref.getInstance(getActivity()).
                        getBooleanPref("is_keep_history", true);
            // The record holds both sentences and the direction and starts as not favourite.
            mRecord = new TranslatorRecord(otherSentence, engSentence, isOther,
                    false, isKeepHistory);
            long wordId = mRecord.saveRecord(getActivity());

            // -1 from saveRecord means nothing was saved and the buttons stay in their
            // before-translation state; otherwise the id is kept on the record for later updates
            // such as changeFavorite.
            if(wordId != -1) {
                mRecord.setWordId(wordId);
                topBtnsBt_ll.setVisibility(View.GONE);
                topBtnsAt_ll.setVisibility(View.VISIBLE);
                bottomBtns_ll.setVisibility(View.VISIBLE);
                if(isKeepHistory) {
                    if(mTranslatorTabFragment!=null)
                        mTranslatorTabFragment.refreshHistory();
                }
            }

        }catch (IllegalArgumentException iae) {
            // An IllegalArgumentException from any step above is only printed; any later steps are
            // skipped.
            iae.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Once a translation has been saved, any edit resets the favourite flag and icon and restores
     * the before-translation buttons; at other times edits change nothing.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if(topBtnsAt_ll.getVisibility()==View.VISIBLE) {
            mIsFavorite = false;
            topBtnsBt_ll.setVisibility(View.VISIBLE);
            topBtnsAt_ll.setVisibility(View.GONE);
            bottomBtns_ll.setVisibility(View.GONE);
            favorite_imgbtn.setImageResource(R.drawable.ic_favrt_r);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void selectedItem(boolean isIndex, int position, Record data, TranslatorRecord record) {

    }
}
