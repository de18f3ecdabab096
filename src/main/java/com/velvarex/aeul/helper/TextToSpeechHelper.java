/*
 * Wraps one Android TextToSpeech engine shared by the app's screens. initialize creates the engine
 * once, and onInit reports to the latest iTtsListener; on success it also sets US English and
 * picks two US voices by name. Speaking, stopping and voice changes do nothing while no engine
 * exists. Utterance progress goes to the listener of the activity that last called
 * setTextToSpeechListener, on that activity's UI thread. shutDownTts releases the engine, so a
 * later initialize starts afresh.
 */
package com.velvarex.aeul.helper;

import android.app.Activity;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import com.velvarex.aeul.language.freespeakingbook.urdudictionarytranslator.Global;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Locale;

/**
 * The app's one text-to-speech engine. Each utterance's id is the text spoken, and the listener
 * hears of its start, end and errors on the main thread of the screen that set it.
 */
public class TextToSpeechHelper implements TextToSpeech.OnInitListener {

    private static TextToSpeechHelper sInstance;

    private final Context mContext;
    private TextToSpeech mTextToSpeech;
    /**
     * True only between a successful onInit and shutDownTts; initialize uses it to answer at once
     * instead of waiting.
     */
    private boolean mIsInitialized = false;
    private iTtsListener mTtsListener;
    private Activity mActivity;
    private iTextToSpeechHelper mSpeechListener;

    /**
     * Two US English voices of the engine, when it has them: the first for male lines and the
     * second (or the first again) for female lines.
     */
    public Voice mMaleVoice1, mFemaleVoice2;

    private TextToSpeechHelper(Context context) {
        mContext = context;
    }

    public static TextToSpeechHelper getInstance() {
        // A fresh helper, with no engine and no listeners, is made whenever the global context
        // differs from the one held.
        if (sInstance == null || sInstance.mContext != Global.globalContext()) {
            sInstance = new TextToSpeechHelper(Global.globalContext());
        }
        return sInstance;
    }

    public interface iTtsListener {
        void onInitialized();

        void onInitializationError();
    }

    public interface iTextToSpeechHelper {
        void onSpeechStart(String utteranceId);

        void onSpeechComplete(String utteranceId);

        void onSpeechError(String utteranceId);
    }

    /**
     * Starts the engine, or reports at once when it is ready.
     */
    public void initialize(iTtsListener listener) {
        mTtsListener = listener;
        // Three cases. If the engine is ready, the listener hears at once. If there is no engine,
        // one is built and onInit calls back. If an engine is still starting, only the listener is
        // replaced, and the pending onInit reports to this newest one.
        if (mIsInitialized) {
            listener.onInitialized();
        } else if (mTextToSpeech == null) {
            mTextToSpeech = new TextToSpeech(mContext, this);
        }
    }

    @Override
    public void onInit(int status) {
        mIsInitialized = status == TextToSpeech.SUCCESS;
        if (mIsInitialized) {
            // These callbacks may arrive on another thread, so each one is posted to the
            // activity's UI thread. The listener is read when the event comes, so a screen that
            // sets itself mid-speech still gets the later events.
            mTextToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) {
                    final iTextToSpeechHelper listener = mSpeechListener;
                    onMainThread(() -> listener.onSpeechStart(utteranceId));
                }

                @Override
                public void onDone(String utteranceId) {
                    final iTextToSpeechHelper listener = mSpeechListener;
                    onMainThread(() -> listener.onSpeechComplete(utteranceId));
                }

                @Override
                public void onError(String utteranceId) {
                    final iTextToSpeechHelper listener = mSpeechListener;
                    onMainThread(() -> listener.onSpeechError(utteranceId));
                }
            });
            setLocale(Locale.US);
            findVoices();
        } else {
            // initialize only builds an engine when this field is null, so dropping a failed
            // engine lets the next call try again.
            mTextToSpeech = null;
        }
        if (mTtsListener != null) {
            if (mIsInitialized) {
                mTtsListener.onInitialized();
            } else {
                mTtsListener.onInitializationError();
            }
        }
    }

    private void findVoices() {
        ArrayList<Voice> voices = new ArrayList<>();
        if (mTextToSpeech.getVoices() != null) {
            for (Voice voice : mTextToSpeech.getVoices()) {
                if (Locale.US.equals(voice.getLocale())) {
                    voices.add(voice);
                }
            }
        }
        // Sorting by name makes the pick repeatable. With en-us-voice-b and en-us-voice-a, a
        // becomes the male voice and b the female one. With one voice, both roles share it. With
        // none, both are null, and setVoice leaves the engine's voice unchanged.
        voices.sort(Comparator.comparing(Voice::getName));
        mMaleVoice1 = voices.isEmpty() ? null : voices.get(0);
        mFemaleVoice2 = voices.size() > 1 ? voices.get(1) : mMaleVoice1;
    }

    private void onMainThread(Runnable callback) {
        // Events that come before a screen has set both an activity and a listener are dropped.
        if (mActivity != null && mSpeechListener != null) {
            mActivity.runOnUiThread(callback);
        }
    }

    public void setTextToSpeechListener(Activity activity, iTextToSpeechHelper listener) {
        mActivity = activity;
        mSpeechListener = listener;
    }

    public boolean isTtsInitialized() {
        return mIsInitialized;
    }

    public void setLocale(Locale locale) {
        if (mTextToSpeech != null) {
            mTextToSpeech.setLanguage(locale);
        }
    }

    /**
     * Sets the language, and puts the speech rate and the pitch back to normal where asked.
     */
    public void setLocale(Locale locale, boolean resetSpeechRate, boolean resetPitch) {
        setLocale(locale);
        if (mTextToSpeech != null) {
            if (resetSpeechRate) {
                mTextToSpeech.setSpeechRate(1.0f);
            }
            if (resetPitch) {
                mTextToSpeech.setPitch(1.0f);
            }
        }
    }

    public void setVoice(Voice voice) {
        if (mTextToSpeech != null && voice != null) {
            mTextToSpeech.setVoice(voice);
        }
    }

    public void setDefaultMaleVoice() {
        setVoice(mMaleVoice1);
    }

    public void setDefaultFemaleVoice() {
        setVoice(mFemaleVoice2);
    }

    public void speakData(String text) {
        if (mTextToSpeech != null && text != null) {
            // QUEUE_FLUSH cuts off whatever is playing or queued. The text also serves as the
            // utterance id, so speaking the same text twice reports the same id.
            mTextToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, text);
        }
    }

    public void stopSpeech() {
        if (mTextToSpeech != null) {
            mTextToSpeech.stop();
        }
    }

    public boolean isSpeaking() {
        return mTextToSpeech != null && mTextToSpeech.isSpeaking();
    }

    public void shutDownTts() {
        if (mTextToSpeech != null) {
            mTextToSpeech.shutdown();
        }
        mTextToSpeech = null;
        mIsInitialized = false;
    }
}
