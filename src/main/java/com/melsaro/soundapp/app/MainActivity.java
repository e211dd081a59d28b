/*
 * Starts LoadAssetSound on creation and sets the list adapter only when the list comes back
 * through loadSuccessfull. It also keeps an in-memory list of effects, toggled by long press. A
 * tap writes the tapped sound and the current effects through SharePref, then opens ListenActivity
 * with a plain intent. Those stored values are therefore the only hand-over between the screens.
 * The effect list lives only as long as this activity instance.
 */
package com.melsaro.soundapp.app;

import android.app.ListActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melsaro.soundapp.loadsound.LoadAssetSound;
import com.melsaro.soundapp.loadsound.onLoadSound;
import com.melsaro.soundapp.model.SoundEffect;
import com.melsaro.soundapp.model.SoundObject;
import com.melsaro.soundapp.utils.Constants;
import com.melsaro.soundapp.utils.SharePref;
import com.melsaro.sparrow.sounds.R;

import java.util.ArrayList;

/**
 * Lists the sounds. A tap plays one with the chosen effects; a long press adds a sound as an
 * effect or takes it off again, three at most.
 */
public class MainActivity extends ListActivity implements onLoadSound {
    /**
     * Effects chosen so far, in the order added; toggleEffect keeps it at three entries or fewer,
     * with no two sharing a raw id.
     */
    ArrayList<SoundEffect> mListEffect = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list stays empty until the loader calls loadSuccessfull back with this activity as
        // the listener.
        new LoadAssetSound(this, this).execute();
    }

    @Override
    public void loadSuccessfull(ArrayList<SoundObject> mList) {
        final ArrayList<Integer> colors = Constants.getInstance(this).mListColor;
        setListAdapter(new ArrayAdapter<SoundObject>(this, R.layout.item_sound, mList) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_sound, parent, false);
                SoundObject sound = getItem(position);
                ((ImageView) row.findViewById(R.id.imgIcon)).setImageResource(sound.getResourceIconId());
                ((TextView) row.findViewById(R.id.tvTitle)).setText(sound.getmTitleSound());
                // Colours cycle by position: with four colours, position 5 takes colors.get(1).
                row.setBackgroundColor(getResources().getColor(colors.get(position % colors.size())));
                return row;
            }
        });
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                toggleEffect((SoundObject) parent.getItemAtPosition(position));
                // Returning true consumes the press, so a long press is not also handled as a tap.
                return true;
            }
        });
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Both values are written before startActivity, since the intent carries no extras.
        SharePref.addSoundObj((SoundObject) l.getItemAtPosition(position));
        SharePref.addSoundEffect(mListEffect);
        startActivity(new Intent(this, ListenActivity.class));
    }

    private void toggleEffect(SoundObject sound) {
        // The raw id is the last URI segment, e.g. a URI ending in /123 gives 123. A segment that
        // is not numeric throws NumberFormatException.
        int rawId = Integer.parseInt(Uri.parse(sound.getmUriSound()).getLastPathSegment());
        for (SoundEffect effect : mListEffect) {
            if (effect.getRawId() == rawId) {
                // Removing inside the for-each works only because the method returns at once;
                // going on with the loop would throw ConcurrentModificationException.
                mListEffect.remove(effect);
                Toast.makeText(this, sound.getmTitleSound() + " is no longer an effect", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Checked after the removal loop, so at the limit a long press can still take an effect
        // off but never add a fourth.
        if (mListEffect.size() >= 3) {
            Toast.makeText(this, "Three effects at most", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new effect starts at volume 50 of 100.
        mListEffect.add(new SoundEffect(rawId, sound.getmTitleSound(), sound.getResourceIconId(), 50));
        Toast.makeText(this, sound.getmTitleSound() + " added as effect", Toast.LENGTH_SHORT).show();
    }
}
