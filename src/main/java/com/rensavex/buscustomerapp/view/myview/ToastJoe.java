/*
 * Shows custom centered toasts through a shared instance that is created on first use and holds
 * one Toast object. ToastShowRight always builds a new toast from the right-hand layout and stores
 * it. ToastShow and ToastLongShow build a toast only when none is stored; otherwise they replace
 * the text in the stored toast's view, so the method that ran first decides the layout and
 * duration that later calls reuse. ToastCancel hides the stored toast but keeps it.
 */
package com.rensavex.buscustomerapp.view.myview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rensavex.buscustomerapp.R;

public class ToastJoe {
    public  static ToastJoe mToastJoe;
    private Toast toast;
    private ToastJoe()
    {

    }

    /**
     * Creates the shared instance on the first call and returns the same one after that; the field
     * is public, so other code can also assign it.
     */
    public static ToastJoe getmToastJoe()
    {
        if(mToastJoe==null)
        {
            mToastJoe=new ToastJoe();
        }
        return  mToastJoe;
    }
    public  void ToastShowRight(Context context, ViewGroup viewGroup,String str)
    {
        if(context!=null)
        {
            // With a non-null viewGroup, inflate attaches the layout to it and returns the parent,
            // so findViewById then searches the parent; the pay activity passes null, which
            // returns the inflated layout itself.
            View view = LayoutInflater.from(context).inflate(R.layout.toast_right_layout, viewGroup);
            TextView textView = view.findViewById(R.id.textToast);
            textView.setText(str);
            toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);

            toast.setView(view);
            toast.show();
        }

    }
    public  void ToastShow(Context context, ViewGroup viewGroup,String str)
    {
        if(context!=null)
        {
            // Only the first call that passes through here builds the view and sets the delete
            // icon; later calls reuse the stored toast.
            if(toast==null)
            {
                View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, viewGroup);
                TextView textView = view.findViewById(R.id.textToast);
                textView.setText(str);
                toast = new Toast(context);
                ImageView imageView=view.findViewById(R.id.imgToast);
                imageView.setImageResource(R.mipmap.icon_delete);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);

                toast.setView(view);
            }
            else
            {
                // The cached toast may come from ToastShowRight or ToastLongShow, so its
                // right-hand layout or long duration is kept here.
                View view=toast.getView();
                TextView textView = view.findViewById(R.id.textToast);
                textView.setText(str);
            }

            toast.show();

        }

    }
    @SuppressLint("WrongConstant")
    public  void ToastLongShow(Context context, ViewGroup viewGroup, String str)
    {
        if(context!=null)
        {
            // This follows the same steps as ToastShow but sets LENGTH_LONG and no icon; if
            // ToastShow or ToastShowRight stored the toast first, this call shows it with the
            // short duration.
            if(toast==null)
            {
                View view = LayoutInflater.from(context).inflate(R.layout.toast_layout, viewGroup);
                TextView textView = view.findViewById(R.id.textToast);
                textView.setText(str);
                toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(view);
            }
            else {
                View view=toast.getView();
                TextView textView = view.findViewById(R.id.textToast);
                textView.setText(str);
            }
            toast.show();
        }
    }
    /**
     * Hides the stored toast but keeps the reference, so the next ToastShow or ToastLongShow
     * updates that same object and shows it again.
     */
    public void ToastCancel()
    {
        if(toast!=null)
        {
            toast.cancel();
        }
    }
}
