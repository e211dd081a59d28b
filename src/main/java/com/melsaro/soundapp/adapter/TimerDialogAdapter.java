/*
 * Shows each TimerModel as a one-TextView row labelled with its minutes or Off, and passes a
 * tapped row's model to the listener given to setOnItemClick.
 */
package com.melsaro.soundapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melsaro.soundapp.model.TimerModel;
import com.melsaro.sparrow.sounds.R;

import java.util.ArrayList;

/**
 * Rows of the timer dialog; a tap on a row hands its TimerModel to the listener.
 */
public class TimerDialogAdapter extends ArrayAdapter<TimerModel> {
    private onItemClick mListener;

    public interface onItemClick {
        void selectedTimer(TimerModel model);
    }

    public TimerDialogAdapter(Context context, ArrayList<TimerModel> list) {
        super(context, R.layout.item_timer, list);
    }

    public void setOnItemClick(onItemClick listener) {
        mListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one. item_timer must inflate to a bare TextView,
        // or the cast throws ClassCastException.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_timer, parent, false));
        final TimerModel model = getItem(position);
        // Minute 0 reads Off; any other value, e.g. 15, reads "15 min".
        row.setText(model.minute == 0 ? "Off" : model.minute + " min");
        // A new listener is set on every bind, so a recycled row always reports the model now at
        // its position. setOnItemClick must have been called before the first tap, because
        // mListener is used without a null check.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.selectedTimer(model);
            }
        });
        return row;
    }
}
