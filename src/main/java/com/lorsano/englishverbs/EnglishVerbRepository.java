/*
 * Loads every verb once from three bundled text assets and keeps them in one shared list. getAll
 * creates the lazily built singleton and, on its first call, runs loadVerbs with the caller's
 * Context. Later calls return the same list object, so any change made to a verb is seen by every
 * caller. loadVerbs reads the irregular verbs, then the regular ones, marks favourites, copies
 * learning progress from EnglishVerbOpenHelper, attaches Polish translations by line position, and
 * finally sorts. The sort must stay last because translations are matched to list indexes that
 * sorting would reorder.
 */
package com.lorsano.englishverbs;

import android.content.Context;
import android.content.res.AssetManager;

import com.lorsano.englishverbs.objects.DifficultyLevel;
import com.lorsano.englishverbs.objects.EnglishVerb;
import com.lorsano.englishverbs.objects.IncorrectForm;
import com.lorsano.englishverbs.objects.VerbType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class EnglishVerbRepository {
    private static final String VERBS_FILE_NAME = "Verbs.txt";
    private static final String VERBS_FILE_NAME_PL = "Verbs-pl.txt";
    private static final String VERBS_REGULAR_FILE_NAME = "RegularVerbs.txt";

    private static EnglishVerbRepository mInstance;

    /**
     * Stays null until the first getAll. Once filled, nothing here reloads it.
     */
    private ArrayList<EnglishVerb> mAllItems;

    private EnglishVerbRepository() {
    }

    /**
     * The Context is used only on the first call, when the assets and database are read. Read or
     * parse failures surface as RuntimeException.
     */
    public static ArrayList<EnglishVerb> getAll(Context context) {
        if (getInstance().mAllItems == null) {
            getInstance().loadVerbs(context);
        }
        return getInstance().mAllItems;
    }

    private static EnglishVerbRepository getInstance() {
        if (mInstance == null) {
            mInstance = new EnglishVerbRepository();
        }
        return mInstance;
    }

    private void loadVerbs(Context context){
        // Each irregular line is comma-separated: id, present form with an optional explanation,
        // past forms split by "/", past participle forms split by "/", difficulty level, and
        // optionally the incorrect forms.
        mAllItems = new ArrayList<EnglishVerb>();
        int position = 0;

        AssetManager assetManager = context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(VERBS_FILE_NAME);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        try {
            while ((line = reader.readLine()) != null) {
                String[] data = line.split(",");
                EnglishVerb englishVerb = new EnglishVerb();
                englishVerb.verbType = VerbType.Irregular;
                englishVerb.id = Integer.parseInt(data[0]);

                //start split off the explanation in parentheses from the present tense
                if (data[1].contains("(")) {
                    // Only reached when the field contains "(". The explanation keeps everything
                    // from the found position to the end. The present form stops one character
                    // earlier, so the character just before that position is dropped.
                    int index = data[1].indexOf(40);
                    englishVerb.present = data[1].substring(0, index - 1);
                    englishVerb.explanation = data[1].substring(index, data[1].length());
                } else {
                    englishVerb.present = data[1];
                }//end explanation of present tense

                //start deal with past and past participle form
                String[] past_tmp = data[2].split("/");
                // For example, "was/were" gives two past entries, and a field without "/" gives a
                // one-element list.
                for (int i = 0; i < past_tmp.length; i++)
                    englishVerb.past.add(past_tmp[i]);
                String[] past_participle_tmp = data[3].split("/");
                for (int i = 0; i < past_participle_tmp.length; i++)
                    englishVerb.pastParticiple.add(past_participle_tmp[i]);//end past and past participle

                //DifficultyLevel
                switch (Integer.parseInt(data[4])) {
                    case 1:
                        englishVerb.difficultyLevel = DifficultyLevel.Basic;
                        break;
                    case 2:
                        englishVerb.difficultyLevel = DifficultyLevel.Advanced;
                        break;
                }

                //start deal with predefined incorrect forms
                if (data.length > 5) {
                    // Incorrect forms are separated by ";". Each entry holds two "/"-separated
                    // parts, which become the first two IncorrectForm arguments, with false as the
                    // third. An entry without "/" throws ArrayIndexOutOfBoundsException.
                    String[] incorrectForms = data[5].split(";");
                    for (String incorrect : incorrectForms) {
                        String[] incorrectData = incorrect.split("/");
                        IncorrectForm incorrectForm = new IncorrectForm(incorrectData[0], incorrectData[1], false);
                        englishVerb.incorrect.add(incorrectForm);
                    }
                }//end incorrect forms

                //add incorrect forms and read to finish
                englishVerb.addIncorrectForms();
                // A verb is kept only when it has at least three incorrect forms after
                // addIncorrectForms. Any other verb is parsed and then dropped.
                if (englishVerb.incorrect.size() > 2)
                    mAllItems.add(englishVerb);
            }
        } catch (NumberFormatException e) {
            throw new RuntimeException(e);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        finally {
            try {
                // inputStream cannot be null here, because a failed open has already thrown before
                // this try.
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
        //Load regular verbs
        assetManager = context.getAssets();
        inputStream = null;
        try {
            // Regular lines hold only id, present form, difficulty level and optional incorrect
            // forms. The past forms are derived, not read.
            inputStream = assetManager.open(VERBS_REGULAR_FILE_NAME);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        reader = new BufferedReader(new InputStreamReader(inputStream));
        line = "";
        try {
            while ((line = reader.readLine()) != null) {
                String[] data = line.split(",");
                EnglishVerb englishVerb = new EnglishVerb();
                englishVerb.verbType = VerbType.Regular;
                englishVerb.id = Integer.parseInt(data[0]);

                englishVerb.present = data[1];

                //start deal with past and past participle form
                String pastForm = englishVerb.getPastFormForRegular();
                englishVerb.past.add(pastForm);
                englishVerb.pastParticiple.add(pastForm);
                //end deal with past and past participle

                //DifficultyLevel
                switch (Integer.parseInt(data[2])) {
                    case 1:
                        englishVerb.difficultyLevel = DifficultyLevel.Basic;
                        break;
                    case 2:
                        englishVerb.difficultyLevel = DifficultyLevel.Advanced;
                        break;
                }

                //start deal with predefined incorrect forms
                if (data.length > 3) {
                    // Here the incorrect forms sit in the fourth field, in the same format as the
                    // irregular file.
                    String[] incorrectForms = data[3].split(";");
                    for (String incorrect : incorrectForms) {
                        String[] incorrectData = incorrect.split("/");
                        IncorrectForm incorrectForm = new IncorrectForm(incorrectData[0], incorrectData[1], false);
                        englishVerb.incorrect.add(incorrectForm);
                    }
                }//end incorrect forms

                //add incorrect forms and read to finish
                englishVerb.addIncorrectForms();
                if (englishVerb.incorrect.size() > 2)
                    mAllItems.add(englishVerb);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        //start check if item is favourite
        ArrayList<Integer> favourites = EnglishVerbOpenHelper.getAllFavourites(context);
        // Every verb's isFavourite is set explicitly, so the flag matches the database at load
        // time even for verbs that are not favourites.
        for(EnglishVerb e : mAllItems)
            if (favourites.contains(e.id))
                e.isFavourite = true;
            else
                e.isFavourite = false;
        //check if item is favourite

        //start check if item is learningProgress

        // the helper returns the verb ids and fills the passed list with their progress values
        ArrayList<Float> arrayList = new ArrayList<Float>();
        ArrayList<Integer> learningProgressIds = EnglishVerbOpenHelper.getAllLearningProgress(context, arrayList);
        // Verbs whose id is missing from the result keep their initial learningProgress. indexOf
        // finds the first matching id, and that verb's progress sits at the same index in
        // arrayList.
        for(EnglishVerb e : mAllItems)
            if (learningProgressIds.contains(e.id)) {
                e.learningProgress = arrayList.get(learningProgressIds.indexOf(e.id));
            }

        //check if item is learningProgress

        //load polish translation always
        assetManager = context.getAssets();
        // The Polish file is read whatever the translation setting.
        inputStream = null;
        try {
            inputStream = assetManager.open(VERBS_FILE_NAME_PL);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        reader = new BufferedReader(new InputStreamReader(inputStream));
        line = "";
        try {
            while ((line = reader.readLine()) != null) {
                // The first field is skipped, and each later field is appended as a translation to
                // the verb at index position. Line n therefore goes to the n-th verb kept above,
                // in load order: irregular verbs first, then regular. A line beyond the end of the
                // list throws IndexOutOfBoundsException.
                String[] data = line.split(",");
                for(int i = 1; i < data.length; i++) {
                    mAllItems.get(position).translation.add(data[i]);
                }
                position++;
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        // Uses EnglishVerb's natural ordering, and must run after the translation step because
        // that step relies on load order.
        Collections.sort(mAllItems);
    }
}
