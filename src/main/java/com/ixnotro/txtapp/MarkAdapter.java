/*
 * Binds each row of the mark list to one MarkVo and wires its remove control. A click deletes the
 * mark from the database through the MainActivity that owns the dialog. It then takes the mark out
 * of the shared list and rebuilds the list view through MarkDialog.setAdapter.
 */
package com.ixnotro.txtapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of MarkDialog: a mark's words and a control that removes the mark.
 */
public class MarkAdapter extends ArrayAdapter<MarkVo> {
    private final ArrayList<MarkVo> list;
    private final ListView popList;

    public MarkAdapter(Context context, ArrayList<MarkVo> list, ListView popList) {
        super(context, R.layout.mark_row, list);
        this.list = list;
        this.popList = popList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row gets its text and listener set again, so its remove control always acts
        // on the mark it now shows.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.mark_row, parent, false);
        final MarkVo mark = list.get(position);
        ((TextView) row.findViewById(R.id.markwords)).setText(mark.getWords());
        row.findViewById(R.id.markremove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is the MainActivity that opened the dialog and holds the database.
                ((MainActivity) getContext()).removeMark(mark);
                // MarkVo does not override equals, so this removes that exact object.
                list.remove(mark);
                MarkDialog.setAdapter(popList, getContext(), list);
            }
        });
        return row;
    }
}
