/*
 * Shows a list of saved marks in a dialog and reports the chosen mark's begin offset to the
 * caller's Handler as a message with what=0 and arg1 set to the offset. The static dialog field
 * points at the live instance from construction until onStop. This lets the static setAdapter
 * rebind the list from outside and dismiss the dialog once the list becomes empty.
 */
package com.ixnotro.txtapp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MarkDialog extends android.app.Dialog implements AdapterView.OnItemClickListener{

    private Context context;
    private ArrayList<MarkVo> list;
    private ArrayList<HashMap<String, String>> aList = null;
    private Handler mHandler;
    /**
     * Holds the MarkDialog from its construction until it stops. The static setAdapter acts on
     * this instance.
     */
    private static android.app.Dialog dialog;


    public MarkDialog(Context context, ArrayList<MarkVo> markList, Handler handler, int theme) {
        super(context, theme);
        this.context = context;
        list = markList;
        mHandler = handler;
        dialog=this;
    }

    /**
     * With an empty list it dismisses the tracked dialog instead of showing an empty list;
     * otherwise it binds a new MarkAdapter to popList.
     */
    static void setAdapter(ListView popList,Context context,ArrayList<MarkVo> list)
    {
        if(list.size()==0)
            dialog.dismiss();
        else
        popList.setAdapter(new MarkAdapter(context,list,popList));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mymark);

        ListView popList = findViewById(R.id.markid);
        MarkAdapter adapter=new MarkAdapter(context,list,popList);
        popList.setAdapter(adapter);
        popList.setOnItemClickListener(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        dialog = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            dismiss();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is dismissed first. The begin offset of the mark at the tapped position is
        // then sent to mHandler.
        dismiss();
        int offset = list.get(position).getBegin();
        System.out.println(offset);
        Message m = new Message();
        m.what=0;
        m.arg1=offset;
        mHandler.sendMessage(m);
    }
}
