/*
 * An array adapter that paints item text white, both in the closed view and in the drop-down list.
 */
package com.lorsano.englishverbs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class WhiteTextArrayAdapter extends ArrayAdapter {

    public WhiteTextArrayAdapter(Context context, int resource, Object[] objects) {
        super(context, resource, objects);
    }

    /**
     * Only TextView rows are recoloured; any other view is returned unchanged.
     */
    private View SetColourWhite(View v) {
        //change colour to white
        if(v instanceof TextView){
            ((TextView)v).setTextColor(Color.WHITE);
        }

        return v;
    }

    /**
     * Builds the adapter from a string-array resource, the way ArrayAdapter.createFromResource
     * does, but returns this subclass.
     */
    public static WhiteTextArrayAdapter createFromResource(Context context,
                                                             int textArrayResId, int textViewResId) {

        CharSequence[] strings = context.getResources().getTextArray(textArrayResId);
        return new WhiteTextArrayAdapter(context, textViewResId, strings);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Builds the row through getView, so drop-down rows use the same layout resource as the
        // closed view before being made white.
        return SetColourWhite(super.getView(position, convertView, parent));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return SetColourWhite(super.getView(position, convertView, parent));
    }
}
