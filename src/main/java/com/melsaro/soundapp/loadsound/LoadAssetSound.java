/*
 * Builds the app's list of playable sounds on a background thread by scanning every field of the
 * generated R.raw class with reflection. For each field named sparrow_1 through sparrow_25 it
 * creates a SoundObject with a readable title, an android.resource URI and the matching background
 * and icon drawables. A parallel list records each entry's number so both lists can be sorted
 * together, because Class.getFields returns fields in no particular order. When the work finishes,
 * onPostExecute hands the ordered list to the listener on the main thread.
 */
package com.melsaro.soundapp.loadsound;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.melsaro.soundapp.model.SoundObject;
import com.melsaro.sparrow.sounds.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class LoadAssetSound extends AsyncTask<Void, Void, Void> {
    /**
     * Collects the SoundObjects in discovery order until bubbleSort reorders them; it is the list
     * passed to the listener.
     */
    ArrayList<SoundObject> mList = new ArrayList<>();

    Context mContext;
    /**
     * Receives the finished list through loadSuccessfull once onPostExecute runs.
     */
    private onLoadSound mListener;

    public LoadAssetSound(Context context, onLoadSound listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Runs off the main thread, so it only reads resources and fills mList; any UI work belongs in
     * onPostExecute.
     */
    @Override
    protected Void doInBackground(Void... params) {
        // Each public static field of R.raw is one raw resource, and only its name is read here.
        Field[] fields= R.raw.class.getFields();
        // Holds the number of each added sound at the same index as its SoundObject in mList, so
        // listSort.get(i) is the sort key for mList.get(i).
        ArrayList<Integer> listSort = new ArrayList<>();

        for(int count=0; count < fields.length; count++) {
            try {
                final int resourceID;
                // Resolves the field name back to a resource id; 0 means no raw resource of that
                // name exists in this package, and that field is skipped.
                resourceID = mContext.getResources().getIdentifier(fields[count].getName(), "raw", mContext.getPackageName());

                if (resourceID != 0) {
                    SoundObject soundObject = new SoundObject();

                    // Underscores become spaces and the first letter is upper-cased, so sparrow_12
                    // gives the title "Sparrow 12".
                    String title = fields[count].getName().replace("_", " ");
                    soundObject.setmTitleSound(title.substring(0, 1).toUpperCase() + title.substring(1));

                    Uri uri = Uri.parse("android.resource://" + mContext.getPackageName() + "/" + resourceID);
                    soundObject.setmUriSound(uri.toString());

                    // Only the twenty-five sparrow names are added to mList; for any other raw
                    // file the SoundObject built above is dropped. Every case must add to mList
                    // and listSort together, or the two lists lose their index pairing and the
                    // sort moves the wrong objects.
                    switch (fields[count].getName()) {
                        case "sparrow_1":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_1);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_1);
                            mList.add(soundObject);
                            listSort.add(1);
                            break;
                        case "sparrow_2":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_2);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_2);
                            mList.add(soundObject);
                            listSort.add(2);
                            break;
                        case "sparrow_3":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_3);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_3);
                            mList.add(soundObject);
                            listSort.add(3);
                            break;
                        case "sparrow_4":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_4);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_4);
                            mList.add(soundObject);
                            listSort.add(4);
                            break;
                        case "sparrow_5":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_5);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_5);
                            mList.add(soundObject);
                            listSort.add(5);
                            break;
                        case "sparrow_6":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_6);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_6);
                            mList.add(soundObject);
                            listSort.add(6);
                            break;
                        case "sparrow_7":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_7);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_7);
                            mList.add(soundObject);
                            listSort.add(7);
                            break;
                        case "sparrow_8":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_8);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_8);
                            mList.add(soundObject);
                            listSort.add(8);
                            break;
                        case "sparrow_9":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_9);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_9);
                            mList.add(soundObject);
                            listSort.add(9);
                            break;
                        case "sparrow_10":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_10);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_10);
                            mList.add(soundObject);
                            listSort.add(10);
                            break;
                        case "sparrow_11":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_11);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_11);
                            mList.add(soundObject);
                            listSort.add(11);
                            break;
                        case "sparrow_12":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_12);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_12);
                            mList.add(soundObject);
                            listSort.add(12);
                            break;
                        case "sparrow_13":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_13);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_13);
                            mList.add(soundObject);
                            listSort.add(13);
                            break;
                        case "sparrow_14":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_14);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_14);
                            mList.add(soundObject);
                            listSort.add(14);
                            break;
                        case "sparrow_15":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_15);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_15);
                            mList.add(soundObject);
                            listSort.add(15);
                            break;
                        case "sparrow_16":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_16);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_16);
                            mList.add(soundObject);
                            listSort.add(16);
                            break;
                        case "sparrow_17":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_17);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_17);
                            mList.add(soundObject);
                            listSort.add(17);
                            break;
                        case "sparrow_18":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_18);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_18);
                            mList.add(soundObject);
                            listSort.add(18);
                            break;
                        case "sparrow_19":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_19);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_19);
                            mList.add(soundObject);
                            listSort.add(19);
                            break;
                        case "sparrow_20":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_20);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_20);
                            mList.add(soundObject);
                            listSort.add(20);
                            break;
                        case "sparrow_21":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_21);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_21);
                            mList.add(soundObject);
                            listSort.add(21);
                            break;
                        case "sparrow_22":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_22);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_22);
                            mList.add(soundObject);
                            listSort.add(22);
                            break;
                        case "sparrow_23":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_23);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_23);
                            mList.add(soundObject);
                            listSort.add(23);
                            break;
                        case "sparrow_24":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_24);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_24);
                            mList.add(soundObject);
                            listSort.add(24);
                            break;
                        case "sparrow_25":
                            soundObject.setResourceBackgroundId(R.drawable.bg_sparrow_25);
                            soundObject.setResourceIconId(R.drawable.circle_sparrow_25);
                            mList.add(soundObject);
                            listSort.add(25);
                            break;
                    }

                }
            } catch (Exception e) {
            }
        }

        // Sorting must finish here, before onPostExecute hands mList to the listener, so the
        // listener sees sparrow 1 first and sparrow 25 last.
        bubbleSort(listSort, mList);
        return null;
    }

    /**
     * Sorts numArray in ascending order and applies every swap to mListSound at the same indices,
     * so the sound objects end up in the order of their numbers; both lists must have the same
     * size.
     */
    public void bubbleSort(ArrayList<Integer> numArray, ArrayList<SoundObject> mListSound){
        int n = numArray.size();
        Integer temp = 0;
        SoundObject soundObject = new SoundObject();

        // After pass i, the i+1 largest keys already sit at the end, so the inner loop stops at
        // n-i. For keys [10, 2, 1], pass 0 gives [2, 10, 1], then [2, 1, 10], and pass 1 gives [1,
        // 2, 10].
        for(int i=0; i < n; i++){
            for(int j=1; j < (n-i); j++){
                // Uses a strict greater-than on the unboxed values, so equal numbers are never
                // swapped and keep their relative order.
                if(numArray.get(j-1) > numArray.get(j)){
                    //swap the elements!
                    temp = numArray.get(j-1);
                    numArray.set(j-1, numArray.get(j));
                    numArray.set(j, temp);

                    // The SoundObject at j-1 is held in a temporary so the pair can be exchanged
                    // in mListSound exactly as the keys were.
                    soundObject = mListSound.get(j-1);
                    mListSound.set(j-1, mListSound.get(j));
                    mListSound.set(j, soundObject);
                }
            }
        }
    }

    /**
     * Runs on the main thread after doInBackground returns, so the listener can update the UI with
     * the list directly.
     */
    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mListener.loadSuccessfull(mList);
    }
}
