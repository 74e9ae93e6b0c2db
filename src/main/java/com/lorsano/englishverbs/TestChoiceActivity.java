/*
 * Runs a fixed-length verb quiz in which each question goes through a question stage and then an
 * answer stage. Settings from the launching Intent decide which verbs are drawn and whether
 * answers are typed (FreeEntryAnswerFragment) or picked (ChoiceAnswerFragment). Either fragment
 * sits behind mAnswerFragment and generates, checks and shows the answers. The action bar's
 * next/check item calls nextQuestion, which scores the answer and stores the verb's learning
 * progress; the next press moves on through getNextQuestion, and skip moves on at once. Counters,
 * the stage and the current verb survive recreation through the saved state, and onResume rebuilds
 * the screen from them.
 */
package com.lorsano.englishverbs;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.EnglishVerb;
import com.lorsano.englishverbs.objects.VerbType;

import java.util.Calendar;
import java.util.Random;

public class TestChoiceActivity extends AdsActivity {

    /**
     * Keys for the counters, the stage and the current verb in the saved instance state bundle.
     */
    public static final String STATE_QUESTIONCOUNT = "STATE_QUESTIONCOUNT";
    public static final String STATE_CORRECTCOUNT = "STATE_CORRECTCOUNT";
    public static final String STATE_QUESTIONSTAGE = "STATE_QUESTIONSTAGE";
    public static final String STATE_QUESTIONVERB = "STATE_QUESTIONVERB";
    public static final String STATE_ANSWEREDCOUNT = "STATE_ANSWEREDCOUNT";
    /**
     * Intent extra keys that onCreate reads to configure the test.
     */
    public static final String BUNDLE_FAVOURITES_ONLY = "BUNDLE_FAVOURITES_ONLY";
    public static final String BUNDLE_USE_LEARNING_PROGRESS = "BUNDLE_USE_LEARNING_PROGRESS";
    public static final String BUNDLE_SHOW_PRESENT = "BUNDLE_SHOW_PRESENT";
    public static final String BUNDLE_DONT_USE_5_STAR = "BUNDLE_DONT_USE_5_STAR";
    public static final String BUNDLE_NUMBER_OF_QUESTIONS = "BUNDLE_NUMBER_OF_QUESTIONS";
    public static final String BUNDLE_TEST_TYPE_MANUAL = "BUNDLE_TEST_TYPE_MANUAL";
    public static final String BUNDLE_DIFFICULTY = "BUNDLE_DIFFICULTY";
    public static final String BUNDLE_VERB_TYPE = "BUNDLE_VERB_TYPE";
    private Menu mMenu;
    /**
     * One-based number of the current question. getNextQuestion increments it before the end
     * check, so it can reach mNumberOfQuestions + 1.
     */
    private int mQuestionCount = 1;
    private int mNumberOfQuestions = 20;
    private int mCorrectCount = 0;
    private int mAnsweredCount = 0;
    /**
     * True while waiting for an answer, and false once the answer has been checked and the correct
     * one is shown.
     */
    private boolean mQuestionStage = true;
    private boolean mFavouritesOnly;
    private boolean mUseLearningProgress;
    private boolean mShowPresent;
    private boolean mDontUse5Star;
    private boolean mTestTypeManual;
    private DifficultyLevel mDifficultyLevel;
    private VerbType mVerbType;
    private EnglishVerb mQuestionVerb;
    private TextView mQuestionCountTextView;
    private TextView mVerbTextView;
    private TextView mVerbExplanationTextView;
    private RatingBar mVerbRatingBarWithFavourite;
    private RatingBar mVerbRatingBarWithoutFavourite;
    private ImageView mVerbFavouriteImageView;
    private TextView mAnswerCorrectTextView;
    private TextView mCorrectCountTextView;
    private TextView mSkippedCountTextView;
    /**
     * Holds either answer fragment type; onCreate casts it to Fragment when adding it to the
     * container.
     */
    private AnswerFragment mAnswerFragment = null;
    private Random mRandom;


    /**
     * Does nothing until the menu exists, which is why onCreateOptionsMenu calls it again. In the
     * question stage the next item means "check" and skip is offered; in the answer stage skip is
     * hidden because the answer is already counted.
     */
    private void displayActionBar() {
        if (mMenu != null) {
            if (mQuestionStage) {
                mMenu.findItem(R.id.action_skip).setVisible(true);
                MenuItem mi = mMenu.findItem(R.id.action_next);
                mi.setIcon(R.drawable.ic_check);
                mi.setTitle(getResources().getString(R.string.action_check));
            } else {
                mMenu.findItem(R.id.action_skip).setVisible(false);
                MenuItem mi = mMenu.findItem(R.id.action_next);
                mi.setIcon(R.drawable.ic_forward);
                mi.setTitle(getResources().getString(R.string.action_next));

            }
        }
    }

    private void displayCorrectCount() {

        // Avoids dividing by zero before anything is answered. Example: 7 correct of 9 answered
        // gives 7/9*100 = 77.8, shown as "7/9 (78%)".
        if (mAnsweredCount > 0) {
            mCorrectCountTextView
                    .setText(getResources().getString(R.string.correctCount) + " " + mCorrectCount + "/" + mAnsweredCount + " ("
                            + Math.round((float) mCorrectCount / mAnsweredCount * 100.0) + "%)");
        }
        // Skipped questions are the questions reached minus those answered. In the question stage
        // the current question is neither, so it is taken off. Example: on question 5, still
        // unanswered, with 3 answered, the result is 5 - 3 - 1 = 1.
        Integer skipped = mQuestionCount - mAnsweredCount;
        if (mQuestionStage) {
            skipped--;
        }
        // The correct-count view is only shown or hidden in this branch; when nothing was skipped
        // its visibility stays as it was.
        if (skipped > 0) {
            mSkippedCountTextView.setText(getResources().getString(R.string.skippedCount) + " " + skipped.toString());

            mSkippedCountTextView.setVisibility(View.VISIBLE);
            if (mAnsweredCount > 0) {
                mCorrectCountTextView.setVisibility(View.VISIBLE);
            } else {
                mCorrectCountTextView.setVisibility(View.GONE);
            }
        } else {
            mSkippedCountTextView.setVisibility(View.GONE);
        }
    }

    private void displayQuestion() {
        if (mQuestionVerb != null) {
            // With the "pl" translation setting the translations, joined by ", ", are asked
            // instead of the English present form, and the explanation view is left untouched.
            if (!Helper.getTranslationSetting(getApplicationContext()).equals("pl")) {
                mVerbTextView.setText(mQuestionVerb.present);
                if (mQuestionVerb.explanation != null) {
                    mVerbExplanationTextView.setText(mQuestionVerb.explanation);
                    mVerbExplanationTextView.setVisibility(View.VISIBLE);
                } else {
                    mVerbExplanationTextView.setVisibility(View.GONE);
                }
            } else {
                mVerbTextView.setText(Helper.getCommaDelimited(mQuestionVerb.translation, ", "));

            }
            // Both bars get the rating, but only one is visible: the one laid out beside the
            // favourite icon, or the other.
            mVerbRatingBarWithFavourite.setRating(mQuestionVerb.learningProgress);
            mVerbRatingBarWithoutFavourite.setRating(mQuestionVerb.learningProgress);
            if (mQuestionVerb.isFavourite) {
                mVerbFavouriteImageView.setVisibility(View.VISIBLE);
                mVerbRatingBarWithFavourite.setVisibility(View.VISIBLE);
                mVerbRatingBarWithoutFavourite.setVisibility(View.INVISIBLE);
            } else {
                mVerbFavouriteImageView.setVisibility(View.INVISIBLE);
                mVerbRatingBarWithFavourite.setVisibility(View.INVISIBLE);
                mVerbRatingBarWithoutFavourite.setVisibility(View.VISIBLE);
            }
        }
    }

    private void displayQuestionCount() {
        mQuestionCountTextView.setText(getResources().getString(R.string.questionCount) + " " + mQuestionCount + "/" + mNumberOfQuestions);
    }

    private void getNextQuestion() {
        // Clearing the verb makes processQuestionStage draw a new one.
        mQuestionVerb = null;
        mQuestionCount++;
        // Only a favourites-only test can run out of verbs to ask
        boolean atLeastOneFavourites = !mFavouritesOnly;
        if (mFavouritesOnly) {
            // Looks for at least one favourite among all verbs and stops at the first one found.
            for (EnglishVerb verb : EnglishVerbRepository.getAll(getApplicationContext())) {
                if (verb.isFavourite) {
                    atLeastOneFavourites = true;
                    break;
                }
            }
        }
        // The test ends after the last question, or early when a favourites-only test has no
        // favourites left to ask.
        if (mQuestionCount > mNumberOfQuestions || !atLeastOneFavourites) {
            // The summary string gets correct count, answered count and rounded percentage.
            String endStatus = String.format(getResources().getString(R.string.statsEndTrain), mCorrectCount, mAnsweredCount, Math.round((float) mCorrectCount / mAnsweredCount * 100.0));
            if (!atLeastOneFavourites) {
                Helper.toast(TestChoiceActivity.this, getResources().getString(R.string.actionErrorNoMarkFav) + endStatus);
            } else {
                Helper.toast(TestChoiceActivity.this, endStatus);
            }

            // Questions that were never answered are stored as skipped. Example: a 20-question
            // test ending with 12 answered stores 8.
            EnglishVerbOpenHelper.insertQuizResult(this, Calendar.getInstance().getTime(), mCorrectCount, mAnsweredCount, mNumberOfQuestions - mAnsweredCount);
            Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TOP returns to an existing MainActivity and finishes the activities above it,
            // this quiz among them.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 0);
        } else {
            displayQuestionCount();
            // The stage is reset before processQuestionStage so that displayActionBar shows the
            // check item again.
            mQuestionStage = true;
            mAnswerFragment.clearAnswer();
            processQuestionStage();
        }
    }

    /**
     * Toggles the favourite flag on the in-memory verb and in the database, then redraws the icon
     * and rating bars.
     */
    private void markAsFavourite() {
        if (mQuestionVerb != null) {
            mQuestionVerb.isFavourite = !mQuestionVerb.isFavourite;
            if (mQuestionVerb.isFavourite) {
                EnglishVerbOpenHelper.addFavourite(this, mQuestionVerb.id);
            } else {
                EnglishVerbOpenHelper.removeFavourite(this, mQuestionVerb.id);
            }
            displayQuestion();
        }
    }

    /**
     * Only displays the result; scoring is done in nextQuestion. onResume also calls it to rebuild
     * a restored answer stage.
     */
    private void processAnswerStage() {
        if (mAnswerFragment.isAnswerCorrect(mQuestionVerb)) {
            mAnswerCorrectTextView.setText(R.string.correctMessage);
        } else {
            mAnswerCorrectTextView.setText(R.string.incorrectMessage);
        }
        displayCorrectCount();
        displayActionBar();
        mAnswerFragment.displayCorrectAnswer(mQuestionVerb);
    }

    private void processQuestionStage() {
        // A new verb is drawn only when none is held, so a verb restored after recreation keeps
        // its question. Answers are generated only for a new verb, but they are displayed every
        // time.
        if (mQuestionVerb == null) {
            // Passes the test's filters (5-star exclusion, learning progress weighting,
            // favourites, difficulty, verb type) to the random pick.
            mQuestionVerb = EnglishVerb.getRandomVerb(EnglishVerbRepository.getAll(this.getBaseContext()), mRandom, mDontUse5Star, mUseLearningProgress, mFavouritesOnly, mDifficultyLevel, mVerbType);
            displayQuestion();
            mAnswerFragment.generateAnswer(mQuestionVerb);
        }
        displayActionBar();
        mAnswerFragment.displayAnswers(mQuestionVerb);
        mAnswerCorrectTextView.setText(R.string.whatIsTheCorrectAnswer);
    }

    private void skipQuestion() {
        // A skip never touches mAnsweredCount, so the skipped count shown by displayCorrectCount
        // goes up by one.
        getNextQuestion();
        displayCorrectCount();
    }

    private void updateLearningProgress(boolean answerCorrect) {
        // A correct answer adds one star, capped at 5; a wrong one removes half a star, floored at
        // 0. Example: 4.5 correct becomes 5.5 and then 5.0; 0.3 wrong becomes -0.2 and then 0.
        if (answerCorrect) {
            mQuestionVerb.learningProgress++;
            if (mQuestionVerb.learningProgress > 5) {
                mQuestionVerb.learningProgress = 5.0f;
            }
        } else {
            mQuestionVerb.learningProgress -= 0.5;
            if (mQuestionVerb.learningProgress < 0) {
                mQuestionVerb.learningProgress = 0.0f;
            }
        }
        // Progress is written at once so it survives the quiz ending early.
        EnglishVerbOpenHelper.addOrUpdateLearningProgress(getBaseContext(), mQuestionVerb.id, mQuestionVerb.learningProgress);
        mVerbRatingBarWithFavourite.setRating(mQuestionVerb.learningProgress);
        mVerbRatingBarWithoutFavourite.setRating(mQuestionVerb.learningProgress);
    }

    public void nextQuestion() {
        // The first press checks the answer, or asks for one if none is given; the press after
        // that, in the answer stage, moves to the next question.
        if (mQuestionStage) {
            if (mAnswerFragment.isAnswerGiven()) {
                // The stage flips before processAnswerStage so the action bar switches to the
                // forward icon.
                mQuestionStage = false;
                boolean answerCorrect = mAnswerFragment.isAnswerCorrect(mQuestionVerb);
                if (answerCorrect) {
                    mCorrectCount++;
                }
                mAnsweredCount++;
                updateLearningProgress(answerCorrect);
                processAnswerStage();
            } else {
                Helper.toast(getBaseContext(), R.string.pleaseGenerateAnswer);
            }
        } else {
            getNextQuestion();
        }
    }

    /**
     * Click handler for the layout's answer buttons; the cast only holds when the choice fragment
     * is in use.
     */
    public void onAnswerButtonClick(View v) {
        ((ChoiceAnswerFragment)mAnswerFragment).onAnswerButtonClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_choice);
        mAdViewParent = (LinearLayout) findViewById(R.id.adTopLayout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mFavouritesOnly = getIntent().getBooleanExtra(BUNDLE_FAVOURITES_ONLY, false);
        mUseLearningProgress = getIntent().getBooleanExtra(BUNDLE_USE_LEARNING_PROGRESS, false);
        mDontUse5Star = getIntent().getBooleanExtra(BUNDLE_DONT_USE_5_STAR, false);
        mTestTypeManual = getIntent().getBooleanExtra(BUNDLE_TEST_TYPE_MANUAL, false);
        mNumberOfQuestions = getIntent().getIntExtra(BUNDLE_NUMBER_OF_QUESTIONS, 20);
        // getSerializableExtra returns null when the extra is absent, and that null is passed on
        // to the verb picker.
        mDifficultyLevel =(DifficultyLevel)getIntent().getSerializableExtra(BUNDLE_DIFFICULTY);
        mVerbType = (VerbType)getIntent().getSerializableExtra(BUNDLE_VERB_TYPE);
        mShowPresent = getIntent().getBooleanExtra(BUNDLE_SHOW_PRESENT, false);

        // Restores the quiz counters; the answer fragment restores its own state from the same
        // bundle below.
        if (savedInstanceState != null) {
            mQuestionCount = savedInstanceState.getInt(STATE_QUESTIONCOUNT);
            mCorrectCount = savedInstanceState.getInt(STATE_CORRECTCOUNT);
            mQuestionStage = savedInstanceState.getBoolean(STATE_QUESTIONSTAGE);
            mQuestionVerb = (EnglishVerb) savedInstanceState.getSerializable(STATE_QUESTIONVERB);
            mAnsweredCount = savedInstanceState.getInt(STATE_ANSWEREDCOUNT);
        }


        mRandom = new Random();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mTestTypeManual){
            mAnswerFragment = new FreeEntryAnswerFragment();
            ((FreeEntryAnswerFragment)mAnswerFragment).showPresent = mShowPresent;
        } else {
            mAnswerFragment = new ChoiceAnswerFragment();
        }
        // Gets the bundle that saveInstanceState filled, so a typed or chosen answer can come back
        // after recreation.
        mAnswerFragment.restoreInstanceState(savedInstanceState);
        // A new fragment instance replaces whatever is in the container on every create.
        ft.replace(R.id.test_fragment_container, (Fragment) mAnswerFragment);
        ft.commit();
        // The ad area is hidden for typed answers.
        if(mTestTypeManual){
            mAdViewParent.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test, menu);
        // Kept so displayActionBar can change the items whenever the stage changes.
        mMenu = menu;
        displayActionBar();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Items handled here return true; any other item, such as Home, goes to the superclass.
        boolean callSuperclass = true;
        switch (item.getItemId()) {

            case R.id.action_markFav:
                markAsFavourite();
                callSuperclass = false;
                break;
            case R.id.action_skip:
                skipQuestion();
                callSuperclass = false;
                break;
            case R.id.action_next:
                nextQuestion();
                callSuperclass = false;
                break;
            case R.id.action_settings:
                Helper.showSettings(this);
                callSuperclass = false;
                break;
            case R.id.action_feedback:
                Helper.feedback(this);
                callSuperclass = false;
                break;

        }

        if (callSuperclass) {
            return super.onOptionsItemSelected(item);
        } else {
            return true;
        }
    }


    @Override
    protected void onResume() {
        // Views are looked up here, each just before the display call that first needs it, so any
        // code using them must run after onResume.
        mQuestionCountTextView = (TextView) findViewById(R.id.questionCountText);
        displayQuestionCount();
        mCorrectCountTextView = (TextView) findViewById(R.id.correctCountText);
        mSkippedCountTextView = (TextView) findViewById(R.id.skippedCountText);
        displayCorrectCount();
        mVerbTextView = (TextView) findViewById(R.id.verbTextView);
        mVerbExplanationTextView = (TextView) findViewById(R.id.verbExplanationTextView);
        mVerbRatingBarWithFavourite = (RatingBar) findViewById(R.id.ratingBarWithFavourite);
        mVerbRatingBarWithoutFavourite = (RatingBar) findViewById(R.id.ratingBarWithoutFavourite);
        mVerbFavouriteImageView = (ImageView) findViewById(R.id.favouriteIconImage);
        mAnswerCorrectTextView = (TextView) findViewById(R.id.answerCorrectText);
        displayQuestion();
        // Rebuilds whichever stage was active, using the restored verb.
        if (mQuestionStage) {
            processQuestionStage();
        } else {
            processAnswerStage();
        }
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt(STATE_QUESTIONCOUNT, mQuestionCount);
        savedInstanceState.putInt(STATE_CORRECTCOUNT, mCorrectCount);
        savedInstanceState.putBoolean(STATE_QUESTIONSTAGE, mQuestionStage);
        // The verb is serialized so the same question is shown after recreation.
        savedInstanceState.putSerializable(STATE_QUESTIONVERB, mQuestionVerb);
        savedInstanceState.putInt(STATE_ANSWEREDCOUNT, mAnsweredCount);
        // Lets the answer fragment add its own state to the same bundle.
        if (mAnswerFragment != null) {
            mAnswerFragment.saveInstanceState(savedInstanceState);
        }
        super.onSaveInstanceState(savedInstanceState);
    }
}
